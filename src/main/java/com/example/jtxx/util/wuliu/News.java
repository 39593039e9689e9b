/*
 * Holds one country or region entry for the phone-code picker; it is Serializable so it can travel
 * as an Intent extra between screens.
 */
package com.example.jtxx.util.wuliu;

import java.io.Serializable;

/**
 * 国家/地区区号，CountryListActivity 选中后以 "news" 返回给 LoginActivity
 */
public class News implements Serializable {

    private String name;            //国家名称
    private String abbreviation;    //国家缩写，如 CN
    private String code;            //显示的区号，如 +86
    private String areaCode;        //发送的区号，如 86

    /**
     * All four fields are set here and there are no setters, so an entry never changes after it is
     * created.
     */
    public News(String name, String abbreviation, String code, String areaCode) {
        this.name = name;
        this.abbreviation = abbreviation;
        this.code = code;
        this.areaCode = areaCode;
    }

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getCode() {
        return code;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
