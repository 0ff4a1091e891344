/*
 * Binds Ttx models into a two-column grid of cards. Each card shows an image set as a view
 * background, a colored dim layer over it and a title. Paging, the data filter and the source id
 * come from MoreCurationAdapter. This class supplies the holder, the binding and the grid layout
 * manager that MoreFragment installs.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.TtxModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.holder.PreferenceTtxHolder;

public class MoreCardBackground1NoIconAdapter extends MoreCurationAdapter<PreferenceTtxHolder> {

    public MoreCardBackground1NoIconAdapter(BaseActivity activity, DataFilter filter, String sourceId) {
        super(activity, filter, sourceId);
    }

    @Override
    public PreferenceTtxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceTtxHolder(parent);
    }

    @Override
    public void onBindViewHolder(final PreferenceTtxHolder holder, final int position) {
        // The cast assumes every loaded item is a TtxModel; any other type throws
        // ClassCastException.
        final TtxModel model = (TtxModel) get(position);

        // The selection marker and loading indicator are hidden on every bind, because this grid
        // uses neither.
        holder.imgSelected.setVisibility(View.GONE);
        holder.loading.setVisibility(View.GONE);

        // A ViewTarget on the background view is used because the image becomes a view background
        // rather than an ImageView source; binding the view again replaces its earlier request.
        Glide.with(holder.item.getContext())
                .load(model.getImages().getImage300())
                .into(new ViewTarget<View, GlideDrawable>(holder.viewBackground) {
                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // Reporting the original size lets Glide load without waiting for the
                        // background view to be measured.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // View.setBackground exists only from API 16 (Jelly Bean), so on older
                        // devices the loaded image is never applied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.viewBackground.setBackground(resource.getCurrent());
                        }
                    }
                });
        // The model's color must be a string Color.parseColor accepts, such as "#RRGGBB";
        // otherwise it throws IllegalArgumentException. An alpha of 0.4 lets the background image
        // show through the tint.
        holder.viewDim.setBackgroundColor(Color.parseColor(model.getColor()));
        holder.viewDim.setAlpha((float) 0.4);
        holder.txtTitle.setText(model.getT().getName());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns with vertical scrolling. Because this is a GridLayoutManager, MoreFragment
        // attaches the grid form of the endless scroll listener.
        return new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
    }

}
