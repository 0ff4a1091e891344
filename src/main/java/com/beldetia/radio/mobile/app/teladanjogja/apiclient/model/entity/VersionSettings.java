/*
 * Holds two integer version numbers, one for menus and one for features, both starting at zero and
 * read or set through plain accessors.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

public class VersionSettings {


    private int menuVersion = 0;
    private int featureVersion = 0;


    public int getMenuVersion() {
        return menuVersion;
    }

    public void setMenuVersion(int menuVersion) {
        this.menuVersion = menuVersion;
    }

    public int getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(int featureVersion) {
        this.featureVersion = featureVersion;
    }


}
