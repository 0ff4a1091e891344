/*
 * Shows curation items as a vertical list of one-line rows, each with a cover image, a title made
 * from the item's first two text lines, and click and long-click handling. onCreateViewHolder
 * styles a new row by its view type, and onBindViewHolder fills it from the model at that
 * position. onBindViewHolder also updates that model in place before handing it to the listeners.
 * getItemViewType reports DARK_VIEW for every position, so every row here gets the dark styling.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.ListOneLineViewHolder;

public class MoreCurationListTwoConcatAdapter extends MoreCurationAdapter<ListOneLineViewHolder> {
    private static final int LIGHT_VIEW = 0;
    private static final int DARK_VIEW = 1;

    public MoreCurationListTwoConcatAdapter(BaseActivity activity, DataFilter filter, String sourceContentId) {
        super(activity, filter, sourceContentId);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public ListOneLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListOneLineViewHolder vh = new ListOneLineViewHolder(parent);

        // Dark rows get a grey background and white title text; other rows get only a white
        // background and keep the title colour they were inflated with.
        if (viewType == DARK_VIEW) {
            vh.mRow.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.grey_700));
            vh.mTvTitle.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        } else {
            vh.mRow.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(ListOneLineViewHolder holder, int position) {
        // The model is changed in place on every bind: it is flagged free and tagged with this
        // adapter's source content id and the CurationPageContent type before the click listeners
        // below receive it.
        final ModelWithAction model = get(position);
        model.setFree(true);
        model.setSourceContentId(getSourceContentId());
        model.setSourceContentType("CurationPageContent");


        StringBuffer text = new StringBuffer(model.getLines().get(0).toString());

        if (model.getLines().get(1) != null && !model.getLines().get(1).toString().isEmpty()) {
            text.append(" - " + model.getLines().get(1));
        }

        holder.mTvTitle.setText(text.toString());


        String imageUrl = model.getCoverImageSmall();
        PlaceholderUtil.into(holder.mImgCover.getContext(), model.getPlaceholder(), imageUrl, holder.mImgCover);

        // The position is captured when the row is bound, so the listener keeps that value until
        // the row is bound again.
        holder.mRow.setOnClickListener(new CoverOnClick(model, holder.mRow, position));

        holder.mRow.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the row's normal click listener does
                // not also fire for it.
                model.onLongClick(getActivity());
                return true;
            }

        });


    }

    @Override
    public int getItemViewType(int position) {
        return DARK_VIEW;
    }
}
