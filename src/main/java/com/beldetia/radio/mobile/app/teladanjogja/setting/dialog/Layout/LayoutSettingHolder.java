/*
 * Holds one row's views for the home-tab dialog. The ViewGroup constructor inflates
 * row_setting_layout and passes it to the View constructor, which looks up the title, check mark
 * and icon once so binding need not search again.
 */
package com.beldetia.radio.mobile.app.teladanjogja.setting.dialog.Layout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class LayoutSettingHolder extends RecyclerView.ViewHolder {
    public View view;
    public TextView txtTitle;
    public ImageView imgCheck, imgIcon;

    public LayoutSettingHolder(View itemView) {
        super(itemView);
        view = itemView;
        txtTitle = (TextView) itemView.findViewById(R.id.txt_name);
        imgCheck = (ImageView) itemView.findViewById(R.id.img_added);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
    }

    public LayoutSettingHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_setting_layout, parent, false));
    }
}
