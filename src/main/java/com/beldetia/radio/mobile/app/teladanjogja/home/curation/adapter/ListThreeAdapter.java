/*
 * Binds curation items into three-line list rows with a cover, a title, two subtitles and an
 * offline marker. The page's CurationPagesMetadata chooses which item field fills each text line,
 * and the three-entry mDynamicFieldRows list sets how many lines each may wrap to. Small icons
 * beside the subtitles depend on the item's concrete class. A tap on the row goes to the parent
 * CurationAdapter's coverClick, while both a long press and the more button run the item's
 * long-click action. getItemViewType separates the playing item from the rest, but
 * onCreateViewHolder builds the same row for either type.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.CurationPagesMetadata;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.List;

public class ListThreeAdapter extends ListAdapter<ModelWithAction, Row3Line> {
    private BaseActivity mActivity;
    String mSourceContentId;
    /**
     * Maps each of the three text lines to a model field and is read on every bind.
     */
    private CurationPagesMetadata curationPagesMetadata;
    /**
     * Indexes 0, 1 and 2 are read on every bind, so a shorter list throws
     * IndexOutOfBoundsException while binding.
     */
    private List<Integer> mDynamicFieldRows;
    private CurationAdapter curationAdapter;

    /**
     * View type of the row whose item is currently playing; every other row gets DARK_VIEW.
     */
    private static final int LIGHT_VIEW = 0;
    private static final int DARK_VIEW = 1;

    /**
     * mDynamicFieldRows must hold three values: the max lines of the title, the upper subtitle and
     * the bottom subtitle.
     */
    public ListThreeAdapter(BaseActivity activity, String sourceContentId, CurationAdapter curationAdapter, CurationPagesMetadata curationPagesMetadata, List<Integer> mDynamicFieldRows) {
        mActivity = activity;
        mSourceContentId = sourceContentId;
        this.curationAdapter = curationAdapter;
        this.curationPagesMetadata = curationPagesMetadata;
        this.mDynamicFieldRows = mDynamicFieldRows;
    }

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line vh;
        vh = new Row3Line(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final ModelWithAction model = get(position);
        model.setFree(true);
        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");

        // Both branches set visibility because the holder may be recycled from a row whose offline
        // state differed.
        if(model.onOffline()){
            holder.imgOffline.setVisibility(View.VISIBLE);
        }else{
            holder.imgOffline.setVisibility(View.GONE);
        }

        // Example: with rows [2, 1, 1] the title may wrap to two lines and each subtitle is held
        // to one.
        holder.mTitle.setMaxLines(mDynamicFieldRows.get(0));
        holder.mSubtitleUpper.setMaxLines(mDynamicFieldRows.get(1));
        holder.mSubtitleBottom.setMaxLines(mDynamicFieldRows.get(2));

        // Each text comes from the model, using the field the metadata picked for that line, so
        // the same row layout can show different fields on different curation pages.
        holder.mTitle.setText(model.getDynamicField1(curationPagesMetadata.getmDynamicField1()));
        holder.mSubtitleUpper.setText(model.getDynamicField2(curationPagesMetadata.getmDynamicField2()));
        holder.mSubtitleBottom.setText(model.getDynamicField3(curationPagesMetadata.getmDynamicField3()));


        // The upper icon is made visible up front, so only the branches that hide it need to touch
        // it; the bottom icon and its container are set per branch.
        holder.icnSubtitleUpper.setVisibility(View.VISIBLE);
        // Music is the only class with a visible bottom subtitle row, using an artist icon above
        // and an album icon below. The checks run in order, so if one of these classes extends
        // another, the first matching instanceof wins.
        if (model instanceof Music) {
            Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
            Glide.with(mActivity).load(R.drawable.ic_album_content).into(holder.icnSubtitleBottom);
            holder.icnSubtitleBottom.setVisibility(View.VISIBLE);
            holder.viewSubBot.setVisibility(View.VISIBLE);
        } else if (model instanceof Upload) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        } else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof Playlist) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof Artist) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }else if (model instanceof Album) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof Radio) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        } else {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }

        // The tint is applied after the branch so that whichever icon was loaded is drawn in the
        // secondary text colour.
        holder.icnSubtitleUpper.setColorFilter(mActivity.getResources().getColor(R.color.secondary_dark_text));
        holder.icnSubtitleBottom.setColorFilter(mActivity.getResources().getColor(R.color.secondary_dark_text));

        // Here the cover path first goes through UrlUtil.appendApiUrl, whereas the other adapters
        // here pass the cover value straight to PlaceholderUtil.
        String imageUrl = UrlUtil.appendApiUrl(model.getCoverImageMedium());
        PlaceholderUtil.into(holder.mImg.getContext(), model.getPlaceholder(), imageUrl, holder.mImg);

        holder.mLayout.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(), mSourceContentId));
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick((BaseActivity) mActivity);
                return true;
            }
        });

        // The more button reuses the long-press action, so the same action is also reachable with
        // a plain tap.
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.onLongClick((BaseActivity) mActivity);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        ModelWithAction model = get(position);
        // A row is LIGHT_VIEW only when the activity's current playing id equals this item's id. A
        // null id or the literal "NAN" never matches, so while neither names an item every row is
        // DARK_VIEW.
        if (mActivity.getCurrentPlaying() != null && !mActivity.getCurrentPlaying().equals("NAN") && model.getId().equals(mActivity.getCurrentPlaying())) {
            return LIGHT_VIEW;
        } else {
            return DARK_VIEW;
        }
    }
}
