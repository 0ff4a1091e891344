/*
 * Binds radio content items into three-line rows showing the content name, the owning radio's name
 * and a cover image. Tapping a row plays the whole list as a queue that starts at that row, and a
 * long press or the more button opens the item's own long-click action.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.ArrayList;
import java.util.List;

public class RadioContentAdapter extends ListAdapter<RadioContent, Row3Line> {

    private BaseActivity mActivity;

    public RadioContentAdapter(BaseActivity baseActivity) {
        mActivity = baseActivity;
    }

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line holder = new Row3Line(parent);
        // The bottom subtitle, its icon and the offline marker are hidden once per holder because
        // radio content rows never use them.
        holder.mSubtitleBottom.setVisibility(View.GONE);
        holder.icnSubtitleBottom.setVisibility(View.GONE);
        holder.imgOffline.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Row3Line holder, final int position) {
        final RadioContent radioContent = get(position);

        holder.mTitle.setText(radioContent.getName());
        holder.mSubtitleUpper.setText(radioContent.getRadio().getName());

        String imageUrl = radioContent.getCoverImageSmall();
        // PlaceholderUtil loads the small cover image into the row, using the item's placeholder
        // value.
        PlaceholderUtil.into(holder.mImg.getContext(), radioContent.getPlaceholder(), imageUrl, holder.mImg);

        Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        // Tints the radio icon beside the upper subtitle with the secondary dark text colour.
        holder.icnSubtitleUpper.setColorFilter(mActivity.getResources().getColor(R.color.secondary_dark_text));

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play radio content track
                List<MediaWrapper> mediaWrappers = new ArrayList<>();
                // Builds a queue from every item in the adapter, in list order, so playback can
                // continue past the tapped row.
                for (int i = 0; i < getAll().size(); i++) {
                    mediaWrappers.add(get(i).getMediaWrapper());
                }
                // Starts the queue at this row's bind-time position, with "RadioProfile" as the
                // source label.
                mActivity.playAudio(mediaWrappers, position, "RadioProfile", false);
            }
        });

        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                radioContent.onLongClick(mActivity);
                // Returning true consumes the long press, so the plain click listener does not
                // also start playback.
                return true;
            }
        });

        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens the same action as a long press on the row.
                radioContent.onLongClick(mActivity);
            }
        });
    }

}
