/*
 * Binds curated items into the same two-line wide cards as the other card adapter, in a vertical
 * list, but hides the button area of every card when the card is created. The bind step tags the
 * model with this page's source id and type, fills both text lines and loads the wide cover
 * through PlaceholderUtil with the model's wide placeholder. It then attaches click and long-click
 * handlers that capture that model.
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
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.CardViewHolder;

public class MoreCurationCardTwoNoIconAdapter extends MoreCurationAdapter<CardViewHolder> {
    public MoreCurationCardTwoNoIconAdapter(BaseActivity activity, DataFilter dataFilter, String sourceContentId) {
        super(activity, dataFilter, sourceContentId);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder viewHolder = new CardViewHolder(parent);
        // The button area is hidden once per holder, and onBindViewHolder never shows it again, so
        // it stays hidden on every recycled card even though btnPlay is still set up below.
        viewHolder.mBtnLayout.setVisibility(View.GONE);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        final ModelWithAction model = get(position);
        model.setSourceContentId(getSourceContentId());
        model.setSourceContentType("CurationPageContent");
        Glide.with(getActivity())
                .load(R.drawable.ic_play_circle_mini_mini)
                .fitCenter()
                .into(holder.btnPlay);

        switch (ModelContract.getCategoryInt(model.getContentTypeString())) {
            case ModelContract.ACCOUNT:
            case ModelContract.ARTIST:
                holder.btnPlay.setVisibility(View.GONE);
                break;
            default:
                holder.btnPlay.setVisibility(View.VISIBLE);
                holder.btnPlay.setOnClickListener(new MoreCurationAdapter.PlayOnClick(mActivity, position, getAll()));
        }

        // Index 0 feeds the upper line and index 1 the lower line, so each model needs at least
        // two lines.
        holder.mUpperText.setText(model.getLines().get(0));
        holder.mLowerText.setText(model.getLines().get(1));

        String imageUrl = model.getCoverImageWide();
        // Unlike the other card adapter, this one does not pass the URL through verifyUrl first;
        // PlaceholderUtil receives the wide placeholder and the URL together.
        PlaceholderUtil.into(holder.mCoverArt.getContext(), model.getImages().getPlaceholderWide(), imageUrl, holder.mCoverArt);

        holder.mLayout.setOnClickListener(new CoverOnClick(model, holder.mLayout, position));
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick(getActivity());
                return true;
            }
        });
    }
}
