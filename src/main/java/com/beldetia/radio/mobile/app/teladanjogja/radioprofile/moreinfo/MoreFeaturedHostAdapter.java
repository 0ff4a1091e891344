/*
 * Shows hosts in circular tiles built by ScrollFlatCircleViewHolder. The host name is the only
 * text. The lower text and the play button are hidden on every bind. Each host's image URL is
 * chosen with a fallback, checked by verifyUrl, and loaded center-cropped with Glide.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.moreinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.ScrollFlatCircleViewHolder;

public class MoreFeaturedHostAdapter extends ListAdapter<Host, ScrollFlatCircleViewHolder> {

    private Context mContext;

    public MoreFeaturedHostAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ScrollFlatCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScrollFlatCircleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ScrollFlatCircleViewHolder holder, int position) {
        final Host host = get(position);
        holder.mUpperText.setText(host.getName());
        // Hidden on each bind because this list uses only the name and the image of the shared
        // holder.
        holder.mLowerText.setVisibility(View.GONE);
        holder.btnPlay.setVisibility(View.GONE);

        final String imageUrl;
        // Prefers image300 and falls back to getPicture when images are null or image300 is null
        // or empty. The image is cleared if verifyUrl rejects the result.
        if (host.getImages() != null && host.getImages().getImage300() != null && !host.getImages().getImage300().equals("")) {
            imageUrl = UrlUtil.appendApiUrl(host.getImages().getImage300());
        } else {
            imageUrl = UrlUtil.appendApiUrl(host.getPicture());
        }

        // When the URL is rejected, loading null through Glide clears the view, so a recycled tile
        // doesn't keep another host's picture.
        Glide.with(mContext).load(UrlUtil.verifyUrl(imageUrl) ? imageUrl : null).centerCrop().into(holder.mImage);
    }
}
