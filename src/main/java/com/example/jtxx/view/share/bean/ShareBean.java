package com.example.jtxx.view.share.bean;

/**
 * One share target of the share sheet: its icon and its label.
 */
public class ShareBean {
    private int icon;
    private String name;

    public ShareBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
