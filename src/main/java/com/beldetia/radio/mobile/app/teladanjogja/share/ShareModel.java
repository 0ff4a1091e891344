package com.beldetia.radio.mobile.app.teladanjogja.share;

import android.graphics.drawable.Drawable;

/**
 * One share target row: an installed app (its package, label and launcher icon) or one of the
 * markers ShareAdapter.FEED_PACKAGE / MORE_PACKAGE with an icon resource.
 */
public class ShareModel {
    private int icon;
    private String name;
    private String appPackage;
    /**
     * The app's own icon; when null the row shows the icon resource instead.
     */
    private Drawable drawable;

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

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
