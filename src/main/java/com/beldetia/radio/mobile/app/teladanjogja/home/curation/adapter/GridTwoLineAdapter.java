/*
 * Binds curation items into grid cells that show a cover image, two text lines and an optional
 * play button. On each bind the item is tagged with this section's source id and the
 * "CurationPageContent" source type. Taps are then wired to the parent CurationAdapter's inner
 * click handlers, which receive the whole item list and the tapped position. A long press on the
 * cell runs the item's own long-click action.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.GridViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridTwoLineAdapter extends ListAdapter<ModelWithAction, GridViewHolder> {
    private BaseActivity mActivity;
    private List<Integer> mInNetworkQueue;
    /**
     * Source content id written onto every bound item and passed to both click handlers. It is
     * package-private, so other classes in this package can read it directly.
     */
    String mSourceContentId;
    /**
     * Owning adapter, needed because PlayOnClick and coverClick are inner classes and can only be
     * created through an instance of it.
     */
    private CurationAdapter curationAdapter;

    public GridTwoLineAdapter(BaseActivity activity, CurationAdapter curationAdapter, String sourceContentId) {
        mActivity = activity;
        mSourceContentId = sourceContentId;
        this.curationAdapter = curationAdapter;
        mInNetworkQueue = new ArrayList<>();
    }

    @Override
    public GridViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        GridViewHolder vh;
        vh = new GridViewHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        final ModelWithAction model = get(position);
        Glide.with(mActivity).load(R.drawable.ic_play_circle_mini_mini).fitCenter().into(holder.btnPlay);
        int modelType = ModelContract.getCategoryInt(model.getContentTypeString());
        // The global CustomProject flag is checked first: when it is off, the button is hidden for
        // every item whatever its type.
        if (!CustomProject.isShowButtonPlay) {
            holder.btnPlay.setVisibility(View.GONE);
        } else if (modelType == ModelContract.ACCOUNT || modelType == ModelContract.CURATION_PAGE) {
            holder.btnPlay.setVisibility(View.GONE);
        } else {
            // Visibility is set in every branch because a recycled holder keeps the previous
            // item's state; a button hidden for an account cell would otherwise stay hidden for
            // the next song.
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.btnPlay.setOnClickListener(curationAdapter.new PlayOnClick(mActivity, position, getAll(), mSourceContentId));
        }
        // These setters change the model object itself, so the tags remain on it after the cell
        // scrolls away.
        model.setFree(true);
        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");
        holder.mPosition = position;
        // The upper text shows the second line and the lower text the first, so getLines() must
        // supply index 1 as well as index 0.
        holder.mUpperText.setText(model.getLines().get(1));
        holder.mLowerText.setText(model.getLines().get(0));
        String imageUrl = model.getCoverImageMedium();
        PlaceholderUtil.into(holder.mImage.getContext(), model.getPlaceholder(), imageUrl, holder.mImage);
        // Passing getAll() with the position hands the handler the whole list rather than just the
        // tapped item.
        holder.mBtn.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(), mSourceContentId));
        holder.mBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick((BaseActivity) mActivity);
                // Returning true consumes the long press, so the cell's normal click listener does
                // not also fire.
                return true;
            }
        });
    }
}
