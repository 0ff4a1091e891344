/*
 * Shows curated items as a vertical list of three-line rows. Each row has a cover, an offline
 * marker, a more button and small icons beside the two subtitle lines, with the icons chosen by
 * the item's concrete type. Every bind takes the model from the parent adapter and tags it with
 * this page's source id and type. It then resets and sets the icon and bottom-row visibility,
 * fills the three lines and the cover, and wires the row click, the long press and the more
 * button.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

public class MoreCurationListThreeAdapter extends MoreCurationAdapter<Row3Line> {

    /**
     * onCreateViewHolder ignores viewType, and getItemViewType answers DARK_VIEW for every
     * position, so all rows come from one holder pool and get the same tint.
     */
    private static final int LIGHT_VIEW = 0;
    private static final int DARK_VIEW = 1;

    public MoreCurationListThreeAdapter(BaseActivity activity, DataFilter dataFilter, String sourceContentId) {
        super(activity, dataFilter, sourceContentId);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line vh = new Row3Line(parent);

            // The tint is applied once per holder at creation rather than on each bind; bind only
            // changes the icon images and their visibility.
            vh.icnSubtitleUpper.setColorFilter(mActivity.getResources().getColor(R.color.secondary_dark_text));
            vh.icnSubtitleBottom.setColorFilter(mActivity.getResources().getColor(R.color.secondary_dark_text));

        return vh;
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final ModelWithAction model = get(position);
        model.setSourceContentId(getSourceContentId());
        model.setSourceContentType("CurationPageContent");

        // Set in both branches because holders are recycled and may still show the previous item's
        // marker.
        if (model.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }

        // Both icons are made visible first because the type branches below only ever hide them.
        // Without this reset, a holder reused from an Artist row or an unrecognised item would
        // keep its icons hidden for a Music row.
        holder.icnSubtitleUpper.setVisibility(View.VISIBLE);
        holder.icnSubtitleBottom.setVisibility(View.VISIBLE);

        // The first matching instanceof wins, and every branch sets viewSubBot, so a recycled row
        // never keeps the previous item's bottom row. Only Music shows the bottom row, with artist
        // and album icons. Upload, RadioContent, Playlist and Album set a single upper icon,
        // Artist and Radio hide the upper icon, and any other type hides both icons.
        if (model instanceof Music) {
            Glide.with(mActivity)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);
            Glide.with(mActivity)
                    .load(R.drawable.ic_album_content)
                    .into(holder.icnSubtitleBottom);
            holder.viewSubBot.setVisibility(View.VISIBLE);
        } else if (model instanceof Upload) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof Playlist) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof Artist) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        } else if (model instanceof Album) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof Radio) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        } else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        } else {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }

        // Three entries are read from getLines() even when the bottom row is hidden, so each model
        // needs at least three.
        holder.mTitle.setText(model.getLines().get(0));
        holder.mSubtitleUpper.setText(model.getLines().get(1));
        holder.mSubtitleBottom.setText(model.getLines().get(2));

        String imageUrl = UrlUtil.appendApiUrl(model.getCoverImageMedium());
        PlaceholderUtil.into(holder.mImg.getContext(), model.getPlaceholder(), imageUrl, holder.mImg);

        holder.mLayout.setOnClickListener(new CoverOnClick(model, holder.mLayout, position));
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick(getActivity());
                return true;
            }
        });
        // The more button runs the same action as a long press on the row.
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.onLongClick(getActivity());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return DARK_VIEW;
    }
}
