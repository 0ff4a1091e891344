/*
 * Holds one row_image_rectangle row with upper and lower text, a buttons area and a main layout,
 * plus the context given by the caller.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowImageRectangleViewHolder extends RecyclerView.ViewHolder{

    /**
     * Set from the constructor argument rather than read from the item view, so it is whatever
     * context the caller passed in.
     */
    public Context mContext;

    public View mLayout;

    public TextView mUpporText;
    public TextView mLowerText;
    public View mBtnLayout;


    public RowImageRectangleViewHolder(View itemView, Context ctx) {
        super(itemView);

        mUpporText = (TextView) itemView.findViewById(R.id.tv_upper);
        mLowerText = (TextView) itemView.findViewById(R.id.tv_below);
        mBtnLayout = (View) itemView.findViewById(R.id.layout_buttons);
        mLayout = (View) itemView.findViewById(R.id.layout_main);

        mContext = ctx;
    }


    /**
     * Inflates with the given context instead of the parent's and passes the same context on to be
     * stored.
     */
    public RowImageRectangleViewHolder(Context ctx, ViewGroup parent) {
        this(LayoutInflater
                .from(ctx)
                .inflate(R.layout.row_image_rectangle, parent, false)
                ,ctx);
    }
}
