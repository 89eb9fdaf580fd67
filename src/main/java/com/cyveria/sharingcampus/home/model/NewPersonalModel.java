package com.cyveria.sharingcampus.home.model;

/**
 * One entry of the personal centre's menu grid: icon, label and the new-message marker.
 */
public class NewPersonalModel {
    private int icon;
    private String name;
    private boolean newMsg;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }
}
