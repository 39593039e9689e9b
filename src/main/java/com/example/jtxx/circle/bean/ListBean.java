/*
 * Local item for a flow of tags, holding the text, the item's position and a selected flag. Only
 * the flag can change after construction.
 */
package com.example.jtxx.circle.bean;

/**
 * 标签（发布页的流式标签，本地数据，不来自接口）：content 文字，isclick 是否选中，pst 在列表中的位置
 */
public class ListBean {
    private String content;
    private boolean isclick;
    private int pst;

    public ListBean(String content, boolean isclick, int pst) {
        this.content = content;
        this.isclick = isclick;
        this.pst = pst;
    }

    /**
     * The two-argument form leaves isclick at false, so a tag made this way starts unselected.
     */
    public ListBean(String content, int pst) {
        this.content = content;
        this.pst = pst;
    }

    public String getContent() {
        return content;
    }

    public boolean isclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public int getPst() {
        return pst;
    }
}
