/*
 * Binds curation items into square grid cells, each with a cover image, up to two text lines and
 * an optional play button. The parent CurationAdapter supplies the listener classes PlayOnClick
 * and coverClick, which handle taps. sourceContentId is stamped onto each model as it is bound.
 * The page metadata chooses which dynamic fields fill the two text views. mLineNumber decides how
 * many of the two text views are visible, and mDynamicFieldRows gives their maximum line counts.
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
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.GridSingleFlatSquareViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleFlatSquareAdapter extends ListAdapter<ModelWithAction, GridSingleFlatSquareViewHolder> {

    private BaseActivity mActivity;
    private CurationAdapter curationAdapter;
    String mSourceContentId;
    private int mLineNumber = 0;
    private CurationPagesMetadata curationPagesMetadata;
    /**
     * Maximum line counts for the text views: index 0 is the upper text and index 1 the lower. The
     * list needs at least two entries, or binding throws IndexOutOfBoundsException.
     */
    private List<Integer> mDynamicFieldRows;

    public SingleFlatSquareAdapter(BaseActivity activity, CurationAdapter curationAdapter, String sourceContentId, int mLineNumber, CurationPagesMetadata curationPagesMetadata, List<Integer> mDynamicFieldRows) {
        super();
        mActivity = activity;
        mSourceContentId = sourceContentId;
        this.curationAdapter = curationAdapter;
        mInNetworkQueue = new ArrayList<>();
        this.mLineNumber = mLineNumber;
        this.curationPagesMetadata = curationPagesMetadata;
        this.mDynamicFieldRows = mDynamicFieldRows;
    }

    private List<Integer> mInNetworkQueue;

    @Override
    public GridSingleFlatSquareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridSingleFlatSquareViewHolder vh = new GridSingleFlatSquareViewHolder(parent);
        return vh;
    }
    @Override
    public void onBindViewHolder(GridSingleFlatSquareViewHolder holder, final int position) {
        final ModelWithAction model = get(position);

        // The play icon is loaded on every bind, even when the button is then hidden.
        Glide.with(mActivity).load(R.drawable.ic_play_circle_mini_mini)
                .fitCenter()
                .into(holder.btnPlay);
        int modelType = ModelContract.getCategoryInt(model.getContentTypeString());
        // The button is hidden when the project flag turns play buttons off. Accounts, curation
        // pages and artists also get no play button.
        if (!CustomProject.isShowButtonPlay) {
            holder.btnPlay.setVisibility(View.GONE);
        }else if(modelType == ModelContract.ACCOUNT|| modelType == ModelContract.CURATION_PAGE|| modelType == ModelContract.ARTIST) {
             holder.btnPlay.setVisibility(View.GONE);
        } else {
            holder.btnPlay.setVisibility(View.VISIBLE);
            // The listener gets the whole list from getAll() plus this position, so playback can
            // start at this item within the row's list.
            holder.btnPlay.setOnClickListener(curationAdapter.new PlayOnClick(mActivity, position, getAll(), mSourceContentId));
        }
        // The shared model is changed on each bind so that later playback or click handling
        // carries this curation page as its source.
        model.setFree(true);
        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");
        holder.mPosition = position;
        // Both max-line values are applied before the text is set, on every bind, because holders
        // are recycled.
        holder.mUpperText.setMaxLines(mDynamicFieldRows.get(0));
        holder.mLowerText.setMaxLines(mDynamicFieldRows.get(1));
        holder.mUpperText.setText(model.getDynamicField1(curationPagesMetadata.getmDynamicField1()));
        holder.mLowerText.setText(model.getDynamicField2(curationPagesMetadata.getmDynamicField2()));
        String imageUrl = model.getCoverImageExtraLargeTransparent();
        PlaceholderUtil.into(holder.mImage.getContext(), model.getPlaceholder(),
                imageUrl, holder.mImage);
        // Taps on the cover go to the parent adapter's coverClick, with the same position and list
        // as the play button.
        holder.mBtn.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(), mSourceContentId));

        // A long press is passed to the model and returns true, so the press is consumed and not
        // also treated as a click.
        holder.mBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick(mActivity);
                return true;
            }
        });

        // mLineNumber 0 hides both text views, 1 shows only the upper one, and 2 or any other
        // value shows both. Visibility is set in every branch so that a recycled holder never
        // keeps an earlier row's state.
        switch (mLineNumber){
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
