/*
 * Binds curation items into GridFlatCircleViewHolder tiles with an image, up to two configurable
 * text lines and an optional play button. The constructor fixes how many text lines show, which
 * metadata fields supply the text and the maximum rows for each line, and onBindViewHolder applies
 * these to every item. The global CustomProject.isShowButtonPlay flag overrides the per-category
 * play-button choice. Tap, play and long-press handlers come from CurationAdapter's inner classes
 * with the position, full list and source content id. Each bound item is also marked free and
 * tagged with the source id and "CurationPageContent" type, so binding changes the shared model
 * objects.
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
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.GridFlatCircleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridFlatCircleAdapter extends ListAdapter<ModelWithAction, GridFlatCircleViewHolder> {
    /**
     * Number of text lines to show: 0 hides both, 1 shows only the upper line, and any other value
     * shows both.
     */
    private int mLineNumber = 0;
    private List<Integer> mInNetworkQueue;
    private CurationAdapter curationAdapter;
    private CurationPagesMetadata curationPagesMetadata;
    /**
     * Maximum line counts for the upper and lower text; the list must hold at least two non-null
     * entries, read at index 0 and 1.
     */
    private List<Integer> mDynamicFieldRows;
    private BaseActivity mActivity;
    String mSourceContentId;
    public GridFlatCircleAdapter(BaseActivity activity, CurationAdapter adapter,  String sourceContentId, int lineNumber, CurationPagesMetadata curationPage, List<Integer> rows) {
        mActivity = activity;
        mSourceContentId = sourceContentId;
        curationAdapter = adapter;
        mInNetworkQueue = new ArrayList<Integer>();
        mLineNumber = lineNumber;
        curationPagesMetadata = curationPage;
        mDynamicFieldRows = rows;
    }

    @Override
    public GridFlatCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridFlatCircleViewHolder viewHolder = new GridFlatCircleViewHolder(parent);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GridFlatCircleViewHolder holder, int position) {
        final ModelWithAction model = get(position);
        Glide.with(mActivity).load(R.drawable.ic_play_circle_mini_mini).fitCenter().into(holder.btnPlay);
        int modelType = ModelContract.getCategoryInt(model.getContentTypeString());
        // When the global flag is off, the button is hidden for every item and no click listener
        // is set.
        if (!CustomProject.isShowButtonPlay) {
            holder.btnPlay.setVisibility(View.GONE);
        } else {
            // content categories 2, 5 and 12 get no play button
            switch (modelType){
                case ModelContract.CURATION_PAGE:
                case ModelContract.ACCOUNT:
                case ModelContract.ARTIST:
                    holder.btnPlay.setVisibility(View.GONE);
                    break;
                default:
                    holder.btnPlay.setVisibility(View.VISIBLE);
                    holder.btnPlay.setOnClickListener(curationAdapter.new PlayOnClick(mActivity, position,getAll(),mSourceContentId));
            }
        }

        // Every item bound here is marked free, whatever value the model had before.
        model.setFree(true);
        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");
        holder.mPosition = position;
        holder.mUpperText.setMaxLines(mDynamicFieldRows.get(0));
        holder.mLowerText.setMaxLines(mDynamicFieldRows.get(1));
        // The metadata's two dynamic field settings choose which model value fills the upper and
        // lower text.
        holder.mUpperText.setText(model.getDynamicField1(curationPagesMetadata.getmDynamicField1()));
        holder.mLowerText.setText(model.getDynamicField2(curationPagesMetadata.getmDynamicField2()));
        String imageUrl = model.getCoverImageLarge();
        PlaceholderUtil.into(holder.mImage.getContext(), model.getPlaceholder(), imageUrl, holder.mImage);
        holder.mBtn.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(),mSourceContentId));
        holder.mBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                model.onLongClick(mActivity);
                return true;
            }
        });

        // number of text lines shown under the image
        switch (mLineNumber){
            // With mLineNumber 0 the text views are hidden after being filled, so they take no
            // space.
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
            // Values above 2, and negative values, show both lines, the same as 2.
            default:
                holder.mLowerText.setVisibility(View.VISIBLE);
                holder.mUpperText.setVisibility(View.VISIBLE);
        }
    }
}
