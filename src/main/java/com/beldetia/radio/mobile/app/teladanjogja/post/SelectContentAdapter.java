/*
 * Pages a user's favorites of one content kind from the favorites web service into a recycler
 * list, and shows each item as a three-line row with icons, an offline marker and a cover image.
 * The constructor fixes the kind and builds an authenticated service. The endless-scroll base
 * class calls onLoadMore as the list grows, and each successful page is appended through
 * onLoadFinished, followed by onNoMoreData once a short page arrives. After every response the
 * optional load-state listener learns whether the list holds anything, or, on a network failure,
 * that the connection failed. Tapping a row passes its item to the listener given at construction.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SelectContentAdapter extends EndlessScrollAdapter<ModelWithAction, Row3Line> {
    /**
     * Page size sent with every request; a page holding fewer items than this is treated as the
     * last one.
     */
    private static final int ITEM_PER_PAGE = 30;
    private FavoritesService mFavoritesService;

    private Context mContext;
    private OnItemSelectedListener mListener;
    private ContentType mContentType;
    /**
     * Kept so the owner can attach this adapter's own layout manager, and a scroll listener built
     * on it, whenever it swaps this adapter in.
     */
    private LinearLayoutManager mLayoutManager;

    public SelectContentAdapter(Context context, ContentType contentFilter, LinearLayoutManager layoutManager, OnItemSelectedListener listener) {
        mContext = context;
        // The service is created once per adapter, with authentication taken from the context, and
        // is reused for every page.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mContext);
        mListener = listener;
        mContentType = contentFilter;
        mLayoutManager = layoutManager;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // Stays null for a content type with no favorites endpoint (search), in which case no
        // request is made and no load-state callback fires.
        Call<DataListModel> apiCall = null;
        switch (mContentType){
            case music:
                // totalItemCount serves as the offset: after two full pages of 30, the next
                // request asks for 30 items starting at offset 60.
                apiCall = mFavoritesService.getFavoritesMusic(totalItemCount, ITEM_PER_PAGE);
                break;
            case playlist:
                apiCall = mFavoritesService.getFavoritesPlaylist(totalItemCount, ITEM_PER_PAGE);
                break;
            case artist:
                apiCall = mFavoritesService.getFavoritesArtist(totalItemCount, ITEM_PER_PAGE);
                break;
            case album:
                apiCall = mFavoritesService.getFavoritesAlbum(totalItemCount, ITEM_PER_PAGE);
                break;
            case radio:
                apiCall = mFavoritesService.getFavoritesRadio(totalItemCount, ITEM_PER_PAGE);
                break;
            case upload:
                apiCall = mFavoritesService.getFavoritesUpload(totalItemCount, ITEM_PER_PAGE);
                break;
            default:
                Timber.e("Type not supported");
        }

        if(apiCall != null){
            apiCall.enqueue(new Callback<DataListModel>() {
                @Override
                public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                    if(response.isSuccessful()){
                        // The body's list is cast unchecked so its rows can be bound as
                        // ModelWithAction.
                        List<ModelWithAction> data = (List<ModelWithAction>) response.body().getDataList();
                        onLoadFinished(data);
                        // A page of 12 after earlier pages of 30 tells the base adapter to stop
                        // loading; a page of exactly 30 lets one more request go out, which may
                        // come back empty.
                        if(data.size() < ITEM_PER_PAGE){
                            onNoMoreData();
                        }
                    } else {
                        // On an HTTP error nothing is appended, but the load-state listener below
                        // is still told the outcome.
                        Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                    }

                    // Tests the adapter's total count, not this page's: an empty later page after
                    // earlier data still reports onLoadFinish rather than onEmpty.
                    if(mOnLoadFinishState != null) {
                        if (getItemCount() > 0){
                            mOnLoadFinishState.onLoadFinish();
                        }else{
                            mOnLoadFinishState.onEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataListModel> call, Throwable t) {
                    Timber.e("Failed to connect");

                    if(mOnLoadFinishState != null) {
                        mOnLoadFinishState.onConectionError();
                    }
                }
            });
        }
    }

    @Override
    public
    @NonNull
    Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line holder;
        // Both branches build the same row type, so the view type does not change the layout.
        if(viewType == LAYOUT_DEFAULT){
            holder = new Row3Line(parent);
        } else {
            holder = new Row3Line(parent);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final ModelWithAction item = get(position);

        // Requires getLines() to hold at least three entries: title, upper subtitle and bottom
        // subtitle, in that order.
        holder.mTitle.setText(item.getLines().get(0));
        holder.mSubtitleUpper.setText(item.getLines().get(1));
        holder.mSubtitleBottom.setText(item.getLines().get(2));

        String imageUrl = UrlUtil.appendApiUrl(item.getCoverImageMedium());

        // The first matching instanceof decides the icons, so a subtype placed later in the chain
        // is only reached when no earlier test matches it.
        if(item instanceof Music){
            Glide.with(mContext).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
            Glide.with(mContext).load(R.drawable.ic_album_content).into(holder.icnSubtitleBottom);
            holder.viewSubBot.setVisibility(View.VISIBLE);
        } else if(item instanceof Upload){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        } else if(item instanceof RadioContent){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        } else if(item instanceof Playlist){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);

        } else if(item instanceof Artist){
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);

        } else if(item instanceof Album){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);

        } else if(item instanceof Radio){
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }else if(item instanceof RadioContent){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        } else {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }

        // Opens the default Realm for this bind, looks for locally stored MusicData with the
        // item's id, and closes the Realm again; any match shows the offline marker.
        Realm refRealm = Realm.getDefaultInstance();
        RealmResults<MusicData> mMusicDatas = refRealm.where(MusicData.class).equalTo("id", item.getId()).findAll();
        if(mMusicDatas.size() > 0){
            holder.imgOffline.setVisibility(View.VISIBLE);
        }else{
            holder.imgOffline.setVisibility(View.GONE);
        }
        refRealm.close();

        // When the URL fails verification, Glide.clear cancels any pending load into the image and
        // clears it, so a recycled row does not keep the previous item's cover.
        if (UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(mContext)
                    .load(imageUrl)
                    .centerCrop()
                    .into(holder.mImg);
        } else {
            Glide.clear(holder.mImg);
        }

        // A new listener is set on every bind, capturing this position's item, so a recycled row
        // reports the item it now shows.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemSelected(item);
            }
        });
    }

    public LinearLayoutManager getLayoutManager(){
        return mLayoutManager;
    }

    /**
     * search has no branch in onLoadMore, so an adapter of that type never requests anything.
     */
    public enum ContentType{
        music, playlist, artist, album, radio, upload, search
    }

    public interface OnItemSelectedListener{
        void onItemSelected(ModelWithAction item);
    }
}
