/*
 * Binds curation items into rows with a single title, built by joining each item's first and
 * second lines, next to a small cover. The view type separates the currently playing item, drawn
 * on white, from all other rows, which are grey with white title text. Colours are set once when a
 * holder is created, and RecyclerView reuses holders per view type, so they carry over. Source
 * tagging, taps and long presses follow the same pattern as the other curation adapters.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.ListOneLineViewHolder;

public class ListTwoLinesConcat extends ListAdapter<ModelWithAction, ListOneLineViewHolder> {
    private BaseActivity mActivity;
    String mSourceContentId;
    private static final int LIGHT_VIEW = 0;
    private static final int DARK_VIEW = 1;
    private CurationAdapter curationAdapter;

    public ListTwoLinesConcat(BaseActivity activity, String sourceContentId, CurationAdapter curationAdapter) {
        mActivity = activity;
        mSourceContentId = sourceContentId;
        this.curationAdapter = curationAdapter;
    }

    @Override
    public ListOneLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListOneLineViewHolder vh;
        vh = new ListOneLineViewHolder(parent);
        // Colours depend only on the view type, so they are applied at creation rather than on
        // each bind; the white branch leaves the title colour at the layout default.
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
        final ModelWithAction model = get(position);
        // Tags the model object itself with the free flag, this section's source id and the page
        // content type before the title is built.
        model.setFree(true);
        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");

        // Example: lines "Song" and "Singer" give "Song - Singer", and a null or empty second line
        // leaves just "Song". The first line is converted with toString(), so it must not be null.
        StringBuffer text = new StringBuffer(model.getLines().get(0).toString());

        if( model.getLines().get(1) != null && !model.getLines().get(1).toString().isEmpty() ){
            text.append(" - "+model.getLines().get(1));
        }

        holder.mTvTitle.setText(text.toString());
        String imageUrl = model.getCoverImageSmall();
        // The small cover size is passed, unlike the medium and large sizes used by the other
        // adapters.
        PlaceholderUtil.into(holder.mImgCover.getContext(), model.getPlaceholder(), imageUrl, holder.mImgCover);
        // Passing getAll() with the position hands coverClick the whole list, not just the tapped
        // item.
        holder.mRow.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(), mSourceContentId));
        holder.mRow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick((BaseActivity)mActivity);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        ModelWithAction model = get(position);
        // Same playing-item test as ListThreeAdapter: when the current id is null or "NAN", every
        // row takes the grey DARK_VIEW style.
        if (mActivity.getCurrentPlaying() != null && !mActivity.getCurrentPlaying().equals("NAN") && model.getId().equals(mActivity.getCurrentPlaying())) {
            return LIGHT_VIEW;
        } else {
            return DARK_VIEW;
        }
    }
}
