/*
 * Binds curation items as tiles whose cover image becomes a background, darkened by a translucent
 * tint, with the item name on top. Each item is cast to TtxModel, and tapping a tile opens a
 * TtxFragment for it through the activity.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.TtxModel;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.TtxFragment;
import com.beldetia.radio.mobile.app.teladanjogja.preference.holder.PreferenceTtxHolder;

import java.util.ArrayList;
import java.util.List;

public class CardBackground1NoIconAdapter extends ListAdapter<ModelWithAction, PreferenceTtxHolder>{
    private List<Integer> mInNetworkQueue;
    private CurationAdapter curationAdapter;
    private BaseActivity mActivity;
    String mSourceContentId;
    public CardBackground1NoIconAdapter(BaseActivity activity, CurationAdapter adapter, String sourceContentId) {
        mActivity = activity;
        mSourceContentId = sourceContentId;
        curationAdapter = adapter;
        mInNetworkQueue = new ArrayList<Integer>();
    }

    @Override
    public PreferenceTtxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceTtxHolder(parent);
    }

    @Override
    public void onBindViewHolder(final PreferenceTtxHolder holder, int position) {
        // The cast throws ClassCastException if the list holds any other ModelWithAction subtype.
        final TtxModel model = (TtxModel) get(position);

        // Both indicators are hidden on every bind, so a recycled holder never shows a leftover
        // selection or loading state.
        holder.imgSelected.setVisibility(View.GONE);
        holder.loading.setVisibility(View.GONE);

        Glide.with(holder.item.getContext())
                .load(model.getImages().getImage300())
                .into(new ViewTarget<View, GlideDrawable>(holder.viewBackground) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // setBackground exists only from API 16; on older devices the loaded image
                        // is not applied and the background stays as it was.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                            holder.viewBackground.setBackground(resource.getCurrent());
                        }
                    }
                });
        // A color string of length 0 or 1 falls back to black, so "#" gives black, while "#3366CC"
        // is parsed to that blue; Color.parseColor throws on a malformed longer value.
        holder.viewDim.setBackgroundColor(model.getColor().length() > 1 ? Color.parseColor(model.getColor()) : Color.BLACK);
        // At 0.4 alpha the tint covers the image at 40 percent opacity, leaving the image visible
        // beneath it.
        holder.viewDim.setAlpha(.4f);
        holder.txtTitle.setText(model.getT().getName());


        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startFragment(TtxFragment.newInstance(model));
            }
        });
    }
}
