/*
 * Binds curation items into CardViewHolder cards, hiding the button area once, when each holder is
 * created. Play, tap and long-press handlers come from CurationAdapter's inner classes with the
 * position, full list and source content id. Every bound item is tagged with that id and the
 * "CurationPageContent" type before its two text lines and wide cover are filled, changing the
 * shared model objects.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.CardViewHolder;

public class CardTwoNoIconAdapter extends ListAdapter<ModelWithAction, CardViewHolder> {
    private CurationAdapter curationAdapter;
    private BaseActivity mActivity;
    String mSourceContentId;
    public CardTwoNoIconAdapter(BaseActivity activity, CurationAdapter adapter, String sourceContentId) {
        mActivity = activity;
        mSourceContentId = sourceContentId;
        curationAdapter = adapter;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder cardViewHolder = new CardViewHolder(parent);
        // The area is hidden once at creation rather than on each bind; nothing in this class
        // shows it again, so recycled holders keep it hidden.
        cardViewHolder.mBtnLayout.setVisibility(View.GONE);
        return cardViewHolder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        final ModelWithAction model = get(position);

        Glide.with(mActivity).load(R.drawable.ic_play_circle_mini_mini).fitCenter().into(holder.btnPlay);
        // content categories 5 and 12 get no play button
        switch (ModelContract.getCategoryInt(model.getContentTypeString())){
            case ModelContract.ACCOUNT:
            case ModelContract.CURATION_PAGE:
                // Setting GONE here and VISIBLE below keeps a recycled holder from carrying the
                // previous item's visibility.
                holder.btnPlay.setVisibility(View.GONE);
                break;
            default:
                holder.btnPlay.setVisibility(View.VISIBLE);
                holder.btnPlay.setOnClickListener(curationAdapter.new PlayOnClick(mActivity, position,getAll(),mSourceContentId));
        }

        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");

        // Throws IndexOutOfBoundsException if the model has fewer than two lines.
        holder.mUpperText.setText(model.getLines().get(0));
        holder.mLowerText.setText(model.getLines().get(1));
        String imageUrl = model.getCoverImageWide();
        PlaceholderUtil.into(holder.mCoverArt.getContext(), model.getImages().getPlaceholderWide(), imageUrl, holder.mCoverArt);
        holder.mLayout.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(),mSourceContentId));
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press is handed to the model itself and reported as consumed by
                // returning true.
                model.onLongClick(mActivity);
                return true;
            }
        });

    }
}
