/*
 * Builds the rows of the home-tab dialog from two fixed arrays, where index i of each describes
 * tab i. init turns the names into ModelLayout items and marks the one whose index equals the
 * stored home tab position. onBindViewHolder then draws the tinted icon, the name and a check
 * mark, and takes the click listener from the model, passing it the dialog.
 */
package com.beldetia.radio.mobile.app.teladanjogja.setting.dialog.Layout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

public class LayoutSettingAdapter extends ListAdapter<ModelLayout, LayoutSettingHolder> {
    /**
     * The names and icons are matched by index, and onBindViewHolder reads mResId[position], so
     * the list must never hold more items than mResId has entries.
     */
    private static final String[] stringList = {"Sosial", "Discover", "Hits", "Radio", "Library"};
    private static final int[] mResId = {R.drawable.ic_peoples, R.drawable.ic_discover, R.drawable.ic_star, R.drawable.ic_radio, R.drawable.ic_playlist};

    Context mContext;
    /**
     * mContext and baseActivity always hold the same activity, typed two ways.
     */
    BaseActivity baseActivity;
    LayoutSetting layoutSetting;

    public LayoutSettingAdapter(BaseActivity context, LayoutSetting settings) {
        mContext = context;
        baseActivity = context;
        layoutSetting = settings;
    }


    @Override
    public LayoutSettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutSettingHolder layoutSettingHolder = new LayoutSettingHolder(parent);
        return layoutSettingHolder;
    }

    @Override
    public void onBindViewHolder(LayoutSettingHolder holder, final int position) {
        Drawable drawable = ContextCompat.getDrawable(baseActivity, mResId[position]);
        // SRC_ATOP paints the primary colour only over the icon's opaque pixels, so each icon
        // keeps its shape in one colour.
        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(baseActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
        holder.imgIcon.setImageDrawable(drawable);

        holder.txtTitle.setText(get(position).getName());

        if (get(position).isSelected()) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space in the row.
            holder.imgCheck.setVisibility(View.INVISIBLE);
        }

        // The model builds the listener from the context, the row position and the dialog, so the
        // chosen index and the dialog are available to it.
        holder.view.setOnClickListener(get(position).onClick(mContext, position, layoutSetting));

    }

    public void init() {
        // A stored value of 2 checks "Hits"; a value outside 0 to 4 leaves no row checked.
        int selected = SettingUtil.getHomeTabPosition(mContext);

        for (int i = 0; i < stringList.length; i++) {
            ModelLayout modelLayout = new ModelLayout();
            modelLayout.setName(stringList[i]);

            if (selected == i) {
                modelLayout.setSelected(true);
            } else {
                modelLayout.setSelected(false);
            }

            add(modelLayout);
        }
    }

}
