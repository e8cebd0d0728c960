// Stand-in for com.ab.global.AbMenuItem from the AndBase library (not served by any registry):
// only the members this app calls.
package com.ab.global;

public class AbMenuItem {
    private int id;
    private String text;

    public AbMenuItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
