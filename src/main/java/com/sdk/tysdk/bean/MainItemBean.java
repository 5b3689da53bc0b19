/*
 * Describes one user-centre menu entry: its text, the backgrounds and text colours for the normal
 * and the selected state, and an action with its URL. Every field but selected is a String kept as
 * set. Because the class is Serializable, an item can travel in a Bundle or Intent extra.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/** An item of the user centre's menu (mainitem / otheritem of sdk.init). */
public class MainItemBean implements Serializable {

    private String content;
    private String normalbg;
    private String selectbg;
    private String nortextcolor;
    private String seltextcolor;
    private String action;
    private String actionurl;
    /**
     * Defaults to false. Drawing code picks selectbg and seltextcolor over normalbg and
     * nortextcolor by this flag.
     */
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNormalbg() {
        return normalbg;
    }

    public void setNormalbg(String normalbg) {
        this.normalbg = normalbg;
    }

    public String getSelectbg() {
        return selectbg;
    }

    public void setSelectbg(String selectbg) {
        this.selectbg = selectbg;
    }

    public String getNortextcolor() {
        return nortextcolor;
    }

    public void setNortextcolor(String nortextcolor) {
        this.nortextcolor = nortextcolor;
    }

    public String getSeltextcolor() {
        return seltextcolor;
    }

    public void setSeltextcolor(String seltextcolor) {
        this.seltextcolor = seltextcolor;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionurl() {
        return actionurl;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
