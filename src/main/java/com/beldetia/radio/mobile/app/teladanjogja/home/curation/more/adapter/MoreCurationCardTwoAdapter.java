/*
 * Binds curated items into cards in a vertical list, each with two text lines, a wide cover image
 * and a play button. Each bind takes the model at the position from the parent MoreCurationAdapter
 * and tags it with this page's source id and the fixed source type "CurationPageContent". It then
 * fills the card and attaches click, long-click and play handlers that capture that same model and
 * the full list from getAll().
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.CardViewHolder;

public class MoreCurationCardTwoAdapter extends MoreCurationAdapter<CardViewHolder> {
    public MoreCurationCardTwoAdapter(BaseActivity activity, DataFilter dataFilter, String sourceContentId) {
        super(activity, dataFilter, sourceContentId);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder viewHolder = new CardViewHolder(parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // The source tags are written onto the model before any listener is built, so the
        // CoverOnClick and long-click handlers below receive a model that already carries this
        // page as its origin.
        final ModelWithAction model = get(position);
        model.setSourceContentId(getSourceContentId());
        model.setSourceContentType("CurationPageContent");
        Glide.with(getActivity())
                .load(R.drawable.ic_play_circle_mini_mini)
                .fitCenter()
                .into(holder.btnPlay);

        // Holders are recycled, so visibility is set in both branches. Accounts and artists hide
        // the play button; every other category shows it, with a PlayOnClick built from this
        // position and the whole list.
        switch (ModelContract.getCategoryInt(model.getContentTypeString())) {
            case ModelContract.ACCOUNT:
            case ModelContract.ARTIST:
                holder.btnPlay.setVisibility(View.GONE);
                break;
            default:
                holder.btnPlay.setVisibility(View.VISIBLE);
                holder.btnPlay.setOnClickListener(new MoreCurationAdapter.PlayOnClick(mActivity, position, getAll()));
        }

        // Both index 0 and index 1 are read, so getLines() must hold at least two entries for
        // every item.
        holder.mUpperText.setText(model.getLines().get(0));
        holder.mLowerText.setText(model.getLines().get(1));

        String imageUrl = model.getCoverImageWide();
        // The cover load starts only when verifyUrl accepts the URL; otherwise any earlier load
        // is cleared and the cover is left empty for this bind.
        if (UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(holder.mCoverArt.getContext())
                    .load(imageUrl)
                    .centerCrop()
                    .into(holder.mCoverArt);
        } else {
            Glide.clear(holder.mCoverArt);
            holder.mCoverArt.setImageDrawable(null);
        }

        holder.mLayout.setOnClickListener(new CoverOnClick(model, holder.mLayout, position));
        // Returning true consumes the long press, so the click listener on the same layout does
        // not also fire.
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick(getActivity());
                return true;
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
