package com.beldetia.radio.mobile.app.teladanjogja.setting.dialog.Layout;

import android.content.Context;
import android.view.View;

import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

/**
 * One home tab choice in the LayoutSetting dialog.
 */
public class ModelLayout {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Stores the row's position as the home tab opened first, then closes the dialog.
     */
    public View.OnClickListener onClick(final Context context, final int position, final LayoutSetting dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUtil.setHomeTabPosition(context, position);
                dialog.dismiss();
            }
        };
    }
}
