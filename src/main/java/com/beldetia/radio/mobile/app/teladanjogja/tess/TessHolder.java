/*
 * A RecyclerView holder that finds the text and image views in an item layout and makes both the
 * item and the image a square whose side is Tess.width. If Tess.onCreate has not run yet, that
 * width is 0.
 */
package com.beldetia.radio.mobile.app.teladanjogja.tess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class TessHolder extends RecyclerView.ViewHolder {

    public TextView tess;
    public ImageView imgTess;

    public TessHolder(View itemView) {
        super(itemView);
        tess = itemView.findViewById(R.id.tess);
        imgTess = itemView.findViewById(R.id.img_tess);

        // The layout params are changed in place, so requestLayout is needed for the new size to
        // take effect.
        itemView.getLayoutParams().width = Tess.width;
        itemView.getLayoutParams().height = Tess.width;
        itemView.requestLayout();

        imgTess.getLayoutParams().width = Tess.width;
        imgTess.getLayoutParams().height = Tess.width;
        imgTess.requestLayout();
    }
}
