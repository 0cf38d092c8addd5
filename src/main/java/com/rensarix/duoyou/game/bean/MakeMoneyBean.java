package com.rensarix.duoyou.game.bean;

/**
 * A tab of the find and record screens: its title and whether it is the selected one.
 */
public class MakeMoneyBean {

    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
