/*
 * Binds the cells of a preference grid. Each cell shows a title over the item's image, with a
 * tinted overlay and a check mark for selected items. A tap hands the item to onItemClick and
 * shows a spinner until the callback reports whether the item is now selected. Every item must be
 * a PreferenceTtxModel, because binding casts to it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.preference.PreferenceCallback;
import com.beldetia.radio.mobile.app.teladanjogja.preference.holder.PreferenceTtxHolder;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.BasePreferenceModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.PreferenceTtxModel;

public class PreferenceTtxAdapter
        extends ListAdapter<BasePreferenceModel, PreferenceTtxHolder> {

    Context context;

    public PreferenceTtxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PreferenceTtxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceTtxHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(final PreferenceTtxHolder holder, final int position) {
        final BasePreferenceModel model = get(position);

        final boolean isSelected = ((PreferenceTtxModel) model).isSelected();
        Log.e("is selected", isSelected + "");

        holder.imgSelected.setVisibility(View.GONE);
        holder.loading.setVisibility(View.GONE);

        // The image is drawn as the view's background through a custom target rather than into an
        // ImageView. View.setBackground needs API 16, so on older devices the cell shows no image.
        Glide.with(holder.item.getContext())
                .load(model.getImage())
                .into(new ViewTarget<View, GlideDrawable>(holder.viewBackground) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (Build.VERSION.SDK_INT >= 16) {
                            holder.viewBackground.setBackground(resource.getCurrent());
                        }
                    }
                });

        // Selected cells get a black overlay, and the rest get the model's color. That color must
        // be a string Color.parseColor accepts, such as "#RRGGBB", or binding throws. The 0.4
        // alpha lets the image show through.
        if(isSelected)
            holder.viewDim.setBackgroundColor(Color.BLACK);
        else
            holder.viewDim.setBackgroundColor(Color.parseColor(model.getColor()));
        holder.viewDim.setAlpha(0.4f);
        holder.txtTitle.setText(model.getTitle());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.imgSelected.setVisibility(View.GONE);
                holder.loading.setVisibility(View.VISIBLE);

                // The callback updates the check mark and spinner at once. Then notifyItemChanged
                // rebinds the cell at the position captured when it was bound, which redraws the
                // overlay from the model's state.
                model.onItemClick(context, new PreferenceCallback() {
                    @Override
                    public void onComplate(boolean isSelected) {
                        if (isSelected) {
                            holder.imgSelected.setVisibility(View.VISIBLE);
                            holder.loading.setVisibility(View.GONE);
                        } else {
                            holder.imgSelected.setVisibility(View.GONE);
                            holder.loading.setVisibility(View.GONE);
                        }
                        notifyItemChanged(position);
                    }
                });
            }
        });

        // Set last so the check mark follows the model, overriding the GONE set at the start of
        // the bind.
        holder.imgSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

}
