/*
 * Pages a user's favorite music, radio contents or uploads from FavoritesService into an
 * endless-scrolling list whose rows can be ticked for a new playlist. The content type given at
 * construction fixes which favorites endpoint onLoadMore calls. Each page is requested with the
 * current item count as offset and thirty as limit, and the rows are handed to the base adapter
 * through onLoadFinished. Selection lives in the list passed in by the caller, which this adapter
 * reads and edits in place. A row tap toggles membership, rebinds that row and then tells the
 * OnItemSelectedListener.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NewPlaylistMoreContentAdapter extends EndlessScrollAdapter<ModelWithAction, NewPlaylistMoreContentViewHolder> {
    /**
     * Chooses the favorites endpoint in onLoadMore; it is set only in the constructor, so one
     * adapter always pages a single kind of favorite.
     */
    public enum ContentType {
        music, radioContent, upload
    }
    /**
     * Serves both as the request limit and as the size of a full page: any page shorter than this
     * ends further loading.
     */
    private static final int ITEM_PER_PAGE = 30;

    private OnItemSelectedListener mListener;
    private FavoritesService mFavoritesService;
    private ContentType mContentType;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    /**
     * Held by reference, not copied, so toggles made here are seen by the caller, and changes made
     * by the caller show up on the next bind.
     */
    private List<ModelWithAction> mSelectedItems;

    public NewPlaylistMoreContentAdapter(Context context, ContentType contentType, LinearLayoutManager layoutManager,
                                      OnItemSelectedListener listener, @NonNull List<ModelWithAction> selectedItems) {
        super();
        mContext = context;
        // The authenticated service is built once per adapter from the given context and reused
        // for every page.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mContext);
        mListener = listener;
        mContentType = contentType;
        mLayoutManager = layoutManager;
        mSelectedItems = selectedItems;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        Call<DataListModel> apiCall = null;
        switch (mContentType) {
            case music:
                apiCall = mFavoritesService.getFavoritesMusic(totalItemCount, ITEM_PER_PAGE);
                break;
            case radioContent:
                apiCall = mFavoritesService.getFavoritesRadioContents(totalItemCount, ITEM_PER_PAGE);
                break;
            case upload:
                apiCall = mFavoritesService.getFavoritesUpload(totalItemCount, ITEM_PER_PAGE);
                break;
            default:
                Timber.e("Type not supported");
                break;
        }

        if (apiCall != null) {
            apiCall.enqueue(new Callback<DataListModel>() {
                @Override
                public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                    if (response.isSuccessful()) {
                        List<ModelWithAction> data = response.body().getDataList();
                        NewPlaylistMoreContentAdapter.this.onLoadFinished(data);
                        // A short page means the server has no more rows: 12 rows back on a limit
                        // of 30 appends those 12 and then stops further loads.
                        if (data.size() < ITEM_PER_PAGE) {
                            NewPlaylistMoreContentAdapter.this.onNoMoreData();
                        }
                    } else {
                        Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                        // An error is reported as a connection error only while the list is empty;
                        // once rows exist, the failed page falls through to onLoadFinish so the
                        // loaded rows stay shown.
                        if (mOnLoadFinishState != null && NewPlaylistMoreContentAdapter.this.getItemCount() == 0) {
                            mOnLoadFinishState.onConectionError();
                            return;
                        }
                    }

                    // This runs after a successful response, and after an unsuccessful one once
                    // rows are already loaded.
                    if (mOnLoadFinishState != null) {
                        if (NewPlaylistMoreContentAdapter.this.getItemCount() > 0) {
                            mOnLoadFinishState.onLoadFinish();
                        } else {
                            mOnLoadFinishState.onEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataListModel> call, Throwable t) {
                    Timber.e("Failed to connect");
                    // A network failure reports a connection error no matter how many rows are
                    // already loaded.
                    if (mOnLoadFinishState != null) {
                        mOnLoadFinishState.onConectionError();
                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public NewPlaylistMoreContentViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new NewPlaylistMoreContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(NewPlaylistMoreContentViewHolder holder, final int position) {
        final ModelWithAction item = get(position);

        holder.mTvTitle.setText(item.getLines().get(0));
        holder.mTvSubtitleUpper.setText(item.getLines().get(1));
        holder.mTvSubtitleBottom.setText(item.getLines().get(2));

        // The cover path goes through UrlUtil.appendApiUrl before PlaceholderUtil loads it, with
        // the item's own placeholder.
        String imageUrl = UrlUtil.appendApiUrl(item.getCoverImageMedium());
        PlaceholderUtil.into(holder.mImageCoverArt.getContext(), item.getPlaceholder(), imageUrl, holder.mImageCoverArt);

        // The badge is set in both directions because holders are reused, and a recycled row would
        // otherwise keep the last item's state.
        if (item.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgOffline.setVisibility(View.GONE);
        }

        // kondisional icon
        if (item instanceof Music) {
            // Music is the one type that shows the lower subtitle block, with an artist icon and
            // an album icon; the other types hide that block and show at most the upper icon.
            Glide.with(mContext)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);

            Glide.with(mContext)
                    .load(R.drawable.ic_album_content)
                    .into(holder.icnSubtitleBottom);

            holder.viewSubBot.setVisibility(View.VISIBLE);
        }
        else if (item instanceof Upload) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (item instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (item instanceof Playlist) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (item instanceof Artist) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }
        else if (item instanceof Album) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (item instanceof Radio) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }
        else if (item instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        }
        else {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }
        // kondisional icon

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership follows the list's contains and remove, so it rests on
                // ModelWithAction equality. notifyItemChanged rebinds the position captured at
                // bind time, which flips the added/add icons below.
                if (mSelectedItems.contains(item)) {
                    mSelectedItems.remove(item);
                } else {
                    mSelectedItems.add(item);
                }
                notifyItemChanged(position);
                // The listener runs after the list has changed, so it sees the new selection.
                mListener.onItemSelected(item);
            }
        });

        // Exactly one of the two icons is visible, chosen from the current selection on every
        // bind.
        if (mSelectedItems.contains(item)) {
            holder.mImageSongAdded.setVisibility(View.VISIBLE);
            holder.mImageAddSong.setVisibility(View.GONE);
        } else {
            holder.mImageSongAdded.setVisibility(View.GONE);
            holder.mImageAddSong.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Called once per tap, after the selection list has already been updated.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ModelWithAction item);
    }
}
