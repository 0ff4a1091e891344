/*
 * Binds curation items into cells with a large cover, two text lines and a play button, following
 * the same bind flow as ScrollFlatCircleAdapter. The cover comes from getCoverImageLarge. The play
 * button is first gated by the global CustomProject.isShowButtonPlay flag, then by the item's
 * category. Field choice from CurationPagesMetadata, line caps from mDynamicFieldRows and line
 * visibility from mLineNumber work the same way in both adapters. Each bind also tags the item
 * with the section's source id before wiring clicks to the parent CurationAdapter.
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
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.CurationPagesMetadata;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.ScrollFlatSquareViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScrollFlatSquareAdapter extends ListAdapter<ModelWithAction, ScrollFlatSquareViewHolder> {
    private BaseActivity mActivity;
    private List<Integer> mInNetworkQueue;
    /**
     * Source id written onto every bound item and passed to both click handlers; package-private.
     */
    String mSourceContentId;
    /**
     * Owning adapter, needed to create its inner PlayOnClick and coverClick listeners.
     */
    private CurationAdapter curationAdapter;
    /**
     * Number of visible text lines: 0 shows none, 1 only the upper text, and any other value shows
     * both.
     */
    private int mLineNumber = 0;
    private CurationPagesMetadata curationPagesMetadata;
    /**
     * Needs at least two entries: index 0 caps the upper text and index 1 the lower text.
     */
    private List<Integer> mDynamicFieldRows;

    public ScrollFlatSquareAdapter(BaseActivity activity, CurationAdapter curationAdapter, String sourceContentId, int lineNumber, CurationPagesMetadata curationPagesMetadata, List<Integer> mDynamicFieldRows) {
        mActivity = activity;
        mSourceContentId = sourceContentId;
        this.curationAdapter = curationAdapter;
        mInNetworkQueue = new ArrayList<>();
        mLineNumber = lineNumber;
        this.curationPagesMetadata = curationPagesMetadata;
        this.mDynamicFieldRows = mDynamicFieldRows;
    }

    @Override
    public ScrollFlatSquareViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ScrollFlatSquareViewHolder vh;
        vh = new ScrollFlatSquareViewHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ScrollFlatSquareViewHolder holder, int position) {
        final ModelWithAction model = get(position);
        Glide.with(mActivity).load(R.drawable.ic_play_circle_mini_mini).fitCenter().into(holder.btnPlay);
        int modelType = ModelContract.getCategoryInt(model.getContentTypeString());
        // The global flag wins: when it is off the button is hidden for every item, whatever its
        // category.
        if (!CustomProject.isShowButtonPlay) {
            holder.btnPlay.setVisibility(View.GONE);
        } else if (modelType == ModelContract.ACCOUNT || modelType == ModelContract.CURATION_PAGE || modelType == ModelContract.ARTIST) {
            holder.btnPlay.setVisibility(View.GONE);
        } else {
            // Visibility is set in every branch because a recycled holder keeps the previous
            // item's state.
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.btnPlay.setOnClickListener(curationAdapter.new PlayOnClick(mActivity, position, getAll(), mSourceContentId));
        }
        // These setters change the model object itself, so the tags stay on it after the cell is
        // recycled.
        model.setFree(true);
        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");
        holder.mPosition = position;
        // Max lines are applied before the switch below, so a hidden line still keeps its limit if
        // a later bind shows it.
        holder.mUpperText.setMaxLines(mDynamicFieldRows.get(0));
        holder.mLowerText.setMaxLines(mDynamicFieldRows.get(1));
        holder.mUpperText.setText(model.getDynamicField1(curationPagesMetadata.getmDynamicField1()));
        holder.mLowerText.setText(model.getDynamicField2(curationPagesMetadata.getmDynamicField2()));
        // The large cover is used here, while the circle variant loads the medium one.
        String imageUrl = model.getCoverImageLarge();
        PlaceholderUtil.into(holder.mImage.getContext(), model.getPlaceholder(), imageUrl, holder.mImage);
        // Passing getAll() with the position hands coverClick the whole list rather than the
        // single item.
        holder.mBtn.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(), mSourceContentId));
        holder.mBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick((BaseActivity) mActivity);
                // Returning true consumes the long press, so the click listener on the same view
                // does not also fire.
                return true;
            }
        });
        // Both lines are reset on every bind; example: lineNumber 2 or 5 shows both texts, filled
        // from dynamic fields 1 and 2.
        switch (mLineNumber) {
            case 0:
                holder.mLowerText.setVisibility(View.GONE);
                holder.mUpperText.setVisibility(View.GONE);
                break;
            case 1:
                holder.mLowerText.setVisibility(View.GONE);
                holder.mUpperText.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.mLowerText.setVisibility(View.VISIBLE);
                holder.mUpperText.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mLowerText.setVisibility(View.VISIBLE);
                holder.mUpperText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
