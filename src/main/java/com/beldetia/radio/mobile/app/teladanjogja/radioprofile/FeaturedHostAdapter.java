/*
 * Binds a list of hosts into circular scrolling item views that show only the host name and
 * picture, without the play button or lower text. Each host's image URL is taken from its 300-size
 * image, or from its picture field when that is missing or empty.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.ScrollFlatCircleViewHolder;

public class FeaturedHostAdapter extends ListAdapter<Host, ScrollFlatCircleViewHolder> {

    private Context mContext;

    public FeaturedHostAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ScrollFlatCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScrollFlatCircleViewHolder holder = new ScrollFlatCircleViewHolder(parent);
        // Hidden once when the holder is created, since host items are not playable.
        holder.btnPlay.setVisibility(View.GONE);

        return holder;
    }

    @Override
    public void onBindViewHolder(ScrollFlatCircleViewHolder holder, int position) {
        Host host = get(position);
        holder.mUpperText.setText(host.getName());
        holder.mLowerText.setVisibility(View.GONE);

        String imageUrl;
        // Prefers the 300-size image when it is non-null and non-empty, and falls back to the
        // picture field otherwise.
        if (host.getImages() != null && host.getImages().getImage300() != null && !host.getImages().getImage300().equals("")) {
            imageUrl = UrlUtil.appendApiUrl(host.getImages().getImage300());
        } else {
            imageUrl = UrlUtil.appendApiUrl(host.getPicture());
        }

        if (UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(mContext).load(imageUrl).centerCrop().into(holder.mImage);
        } else {
            // For a URL that fails verification, any pending Glide load is cancelled and the
            // drawable cleared, so a recycled holder does not keep showing the previous host's
            // image.
            Glide.clear(holder.mImage);
            holder.mImage.setImageDrawable(null);
        }
    }
}
