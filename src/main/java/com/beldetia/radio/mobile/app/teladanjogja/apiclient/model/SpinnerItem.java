package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

/**
 * One entry of a content-type drop-down; type is a ModelContract category code.
 */
public class SpinnerItem {

    private String name;

    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public SpinnerItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
