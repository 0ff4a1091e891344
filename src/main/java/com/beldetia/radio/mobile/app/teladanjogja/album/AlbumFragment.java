/*
 * Shows one album: a header with cover art, artist and title, a favourite toggle, the album's
 * songs and a list of similar albums. onCreate builds the authenticated services, reads the album
 * id and creates the adapter, so the adapter and its songs outlive view recreation. onCreateView
 * binds the views, then either redraws from an already fetched album or calls loadData, which
 * reads the album from the API or falls back to Realm. The online path calls loadFavorite and then
 * updateFavorite, which starts loadMusics; songs are requested in pages until a short page
 * arrives, and then similar albums are requested. Once the cover bitmap arrives, prominant
 * recolours the panels, list and toolbar from its dark vibrant colour.
 */
package com.beldetia.radio.mobile.app.teladanjogja.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.AlbumData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicAlbum;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AlbumService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Use the {@link AlbumFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AlbumFragment extends BaseFragment {
    /**
     * Page size for song requests. LoadMusicCallback compares each page's size with it: a page of
     * 30 asks for another, while a page of 12 ends the paging and loads similar albums.
     */
    private static final int MUSICS_PER_LOAD = 30;

    private LinearLayout mTopPanel;
    private LinearLayout mBottomPanel;

    /**
     * Null until loadData or getLocalData fills it. onCreateView checks it so that a recreated
     * view only redraws and does not fetch again.
     */
    private Album mAlbum;
    /**
     * Read from the arguments in onCreate. It is the key for every API call and Realm query here.
     */
    private String mAlbumId;
    /**
     * Null means the server has not been asked yet; true or false comes from loadFavorite or a
     * toggle. updateFavorite treats null the same as false.
     */
    private Boolean mIsFavorited;

    private AlbumService mService;
    private FavoritesService mFavoritesService;

    private RecyclerView mRvSong;
    private TextView mTvUsername;
    private TextView mTvCaption;
    private CircleImageView mProfilePicture;
    private ImageView mImageCover;
    private ImageView mBtnAdd;
    private ImageView mBtnRemove;
    private ImageView btnPlayAll;
    private ImageView btnShare;

    /**
     * Created in onCreate rather than onCreateView, so the songs it holds survive view recreation.
     * Each new RecyclerView gets this same instance.
     */
    private AlbumContentAdapter mAdapter;

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    public static final String EXTRA_ALBUM_ID = "album_id";


    public AlbumFragment() {
        // Required empty public constructor

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through a themed context, so it uses this style whatever the host
        // activity's theme is.
        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_AppTheme_Brown);

        // clone the inflater using the ContextThemeWrapper
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_album, container, false);
        // These fill the fields declared near getLocalData, which the load-state callbacks below
        // use.
        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        txtEmpty = (TextView) view.findViewById(R.id.text_empty);
        setActivityTitle(getFragmentTitle(getContext()));

        mTopPanel = (LinearLayout) view.findViewById(R.id.layout_top_panel);
        mBottomPanel = (LinearLayout) view.findViewById(R.id.layout_bottom_panel);
        mRvSong = (RecyclerView) view.findViewById(R.id.rv_song);
        mTvUsername = (TextView) view.findViewById(R.id.tv_username);
        mTvCaption = (TextView) view.findViewById(R.id.tv_caption);
        mProfilePicture = (CircleImageView) view.findViewById(R.id.img_profile);
        mImageCover = (ImageView) view.findViewById(R.id.img_cover_art);
        mBtnAdd = (ImageView) view.findViewById(R.id.btn_add);
        mBtnRemove = (ImageView) view.findViewById(R.id.btn_remove);
        btnPlayAll = (ImageView) view.findViewById(R.id.btn_play_cover);
        btnShare = (ImageView) view.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(OnShareClick);
        // Neutral grey for the header gradients until prominant replaces it with a colour taken
        // from the cover.
        int untracedColor = ContextCompat.getColor(getContext(), R.color.grey_500);
        // setBackground does not exist below API 16, so the older setBackgroundDrawable is used
        // there.
        if (Build.VERSION.SDK_INT < 16) {
            mTopPanel.setBackgroundDrawable(Util.toTransparantGradientTop(untracedColor));
            mBottomPanel.setBackgroundDrawable(Util.toTransparantGradientBot(untracedColor));
        } else {
            mTopPanel.setBackground(Util.toTransparantGradientTop(untracedColor));
            mBottomPanel.setBackground(Util.toTransparantGradientBot(untracedColor));
        }
        mRvSong.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSong.setAdapter(mAdapter);

        // A kept mAlbum means the album was already fetched, so only the header and favourite
        // state are refreshed. updateFavorite still calls loadMusics, and online that call returns
        // early once the adapter holds songs.
        if (mAlbum != null) {
            updateHeader();
            if (mIsFavorited == null) {
                loadFavorite();
            } else {
                updateFavorite();
            }
        } else {
            loadData();
        }

        // Both the avatar and the artist name open the album's first artist.
        mProfilePicture.setOnClickListener(new ArtistClickListener());
        mTvUsername.setOnClickListener(new ArtistClickListener());

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply branch below sets mIsFavorited and calls updateFavorite, which swaps
                // the add and remove buttons and then calls loadMusics.
                Call<Void> apiCall = mFavoritesService.addAlbumToFavorite(mAlbumId);
                apiCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful() || response.code() == 500) {
                            mIsFavorited = true;
                            updateFavorite();
                            getBaseActivity().showSnackBar(getString(R.string.dialog_success_favorite, mAlbum.getName()));
                        } else {
                            Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the add handler: the accepted reply sets mIsFavorited to false and
                // shows the add button again.
                Call<Void> apiCall = mFavoritesService.removeAlbumFromFavorite(mAlbumId);
                apiCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful() || response.code() == 500) {
                            mIsFavorited = false;
                            updateFavorite();
                            getBaseActivity().showSnackBar(getString(R.string.dialog_success_remove_favorite, mAlbum.getName()));
                        } else {
                            Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        btnPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing plays while the adapter holds no songs.
                if (mAdapter != null && mAdapter.getAll().size() > 0) {
                    List<MediaWrapper> mediaWrappers = new ArrayList<>();
                    for (ModelWithAction modelWithAction : mAdapter.getAll()) {
                        // Each song is tagged with this album as its playback source before its
                        // MediaWrapper is taken. Playback starts at index 0.
                        modelWithAction.setSourceContentType("Album");
                        modelWithAction.setSourceContentId(mAlbumId);
                        mediaWrappers.add(modelWithAction.getMediaWrapper());
                    }
                    getBaseActivity().playAudio(mediaWrappers, 0,"Album");
                }
            }
        });

        // Registered after loadData has started. Network replies come back later on the main
        // thread, and loadData and getLocalData check this listener for null before using it.
        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                // Called when songs loaded, so the empty or error overlay is hidden.
                noContentView.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                // Shows the no-content image and message in white. getContext can be null if the
                // fragment is detached by the time this runs.
                try {
                    noContentView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.no_content).into(imgEmpty);
                    txtEmpty.setText(getString(R.string.no_content_yet));
                    imgEmpty.setColorFilter(Color.WHITE);
                    txtEmpty.setTextColor(Color.WHITE);
                } catch (Exception e) {

                }
            }

            @Override
            public void onConectionError() {
                // Same overlay as onEmpty, but with the no-connection image and text.
                try {
                    noContentView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                    txtEmpty.setText(getString(R.string.no_connection));
                    imgEmpty.setColorFilter(Color.WHITE);
                    txtEmpty.setTextColor(Color.WHITE);
                } catch (Exception e) {

                }
            }
        });


        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both services are built here, before onCreateView attaches the button handlers that use
        // them.
        mService = ServiceGenerator.createServiceWithAuth(AlbumService.class, getContext());
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, getContext());
        // getArguments is non-null only if the fragment was built with setArguments, as
        // newInstance does.
        mAlbumId = getArguments().getString(EXTRA_ALBUM_ID);
        mAdapter = new AlbumContentAdapter(getBaseActivity(), mAlbumId);
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_album_title);
    }

    @Override
    public int getToolbarColor() {
        // toolbarColor is an inherited field; prominant overwrites it with the colour taken from
        // the cover.
        return toolbarColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Passes this fragment's adapter to the inherited removeCallbackFinishLoad.
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // The item is removed from the adapter before the RecyclerView is notified, so the removal
        // animates at the right position.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    private void loadData() {
        // Offline, it goes straight to the Realm copy; online, it asks the API and uses Realm only
        // when the request fails.
        if (!getBaseActivity().isOnline()) {
            getLocalData();
        } else {
            Call<Album> apiCall = mService.getAlbumInfo(mAlbumId);
            apiCall.enqueue(new Callback<Album>() {
                @Override
                public void onResponse(Call<Album> call, Response<Album> response) {
                    // The album fills the header. Then the favourite state is fetched or
                    // reapplied, and either way updateFavorite starts the song load. The empty or
                    // loaded overlay is decided from the adapter's item count at this moment.
                    if (response.isSuccessful()) {
                        mAlbum = response.body();
                        updateHeader();
                        if (mIsFavorited == null) {
                            loadFavorite();
                        } else {
                            updateFavorite();
                        }
                        if (mAdapter.getOnLoadFinishState() != null) {
                            if (mAdapter.getItemCount() > 0) {
                                mAdapter.getOnLoadFinishState().onLoadFinish();
                            } else {
                                mAdapter.getOnLoadFinishState().onEmpty();
                            }
                        }
                    } else {
                        // A non-2xx reply and a network failure both fall back to the locally
                        // stored album.
                        getLocalData();
                    }
                }

                @Override
                public void onFailure(Call<Album> call, Throwable t) {
                    getLocalData();
                }
            });
        }
    }

    /**
     * Views for the empty and connection-error overlay. They are set in onCreateView and used by
     * the load-state callbacks.
     */
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    /**
     * Looks up the AlbumData row with this id. When there is none, it shows the connection-error
     * overlay and stops. Otherwise it takes the album, closes Realm and draws the header. It calls
     * loadMusics directly and does not look up the favourite state.
     */
    private void getLocalData() {
        Realm realm = Realm.getDefaultInstance();
        AlbumData albumData = realm.where(AlbumData.class).equalTo("id", mAlbumId).findFirst();
        if (albumData == null) {
            realm.close();
            if (mAdapter.getOnLoadFinishState() != null) {
                mAdapter.getOnLoadFinishState().onConectionError();
            }
            return;
        }
        mAlbum = albumData.getAlbum();
        realm.close();
        updateHeader();
        loadMusics();
    }

    /**
     * A 2xx reply means favourited, 404 means not favourited, and any other code leaves
     * mIsFavorited null after showing the code. Every branch calls updateFavorite, so the song
     * load goes ahead whatever the result.
     */
    private void loadFavorite() {
        Call<Void> apiCall = mFavoritesService.isAlbumFavorited(mAlbumId);
        apiCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    mIsFavorited = true;
                    updateFavorite();
                } else if (response.code() == 404) {
                    mIsFavorited = false;
                    updateFavorite();
                } else {
                    // The reply can arrive after the fragment has been detached, when getContext
                    // is null.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Error" + response.code(), Toast.LENGTH_SHORT).show();
                    updateFavorite();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (getContext() != null)
                    Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                updateFavorite();
            }
        });
    }

    /**
     * The request is skipped when similar albums are already in the adapter, so a repeat of the
     * paging chain does not add them twice.
     */
    private void loadSimilarAlbum() {
        if (mAdapter.getSimilarAlbumCount() == 0) {
            Call<DataListModel> apiCall = mService.getSimilarAlbum(mAlbumId);
            apiCall.enqueue(new LoadSimilarAlbumCallback());
        }
    }

    /**
     * Does nothing when the fragment has no activity. Offline, it reads songs from Realm. Online,
     * it asks only for the first page and only while the adapter has no songs; later pages are
     * requested by LoadMusicCallback.
     */
    private void loadMusics() {
        if (getBaseActivity() != null) {
            if (!getBaseActivity().isOnline()) {
                getLocalMusic();
            } else {
                // This guard makes later updateFavorite calls, such as each favourite toggle,
                // no-ops for loading.
                if (mAdapter.getMusicCount() == 0) {
                    Log.e("Album", "Load music");
                    Call<DataListModel> apiCall = mService.getMusics(mAlbumId, 0, MUSICS_PER_LOAD);
                    apiCall.enqueue(new LoadMusicCallback());
                }
            }
        }
    }

    /**
     * Shows the remove button only when the album is known to be a favourite. Null or false shows
     * the add button.
     */
    private void updateFavorite() {
        if (mIsFavorited != null && mIsFavorited) {
            mBtnAdd.setVisibility(View.GONE);
            mBtnRemove.setVisibility(View.VISIBLE);
        } else {
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnRemove.setVisibility(View.GONE);
        }
        // On the online path, this is where the song load begins.
        loadMusics();
    }

    /**
     * Runs only while attached. It tries to load the album's placeholder first. Either way, the
     * extra-large cover is then loaded as a bitmap and handed to prominant. The listeners return
     * false, so Glide still puts the image into mImageCover.
     */
    private void updateHeader() {
        if (getContext() != null) {
            PlaceholderUtil.load(getContext(), mAlbum.getImages().getPlaceholder(), new PlaceholderUtil.CallbackPH() {
                @Override
                public void onFailed() {
                    // No placeholder is available here, so the cover loads without one.
                    final String coverImageUrl = UrlUtil.appendApiUrl(mAlbum.getCoverImageExtraLarge());
                    if (UrlUtil.verifyUrl(coverImageUrl)) {
                        Glide.with(getContext()).load(coverImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                prominant(resource);
                                return false;
                            }
                        }).centerCrop().into(mImageCover);
                    }
                }

                @Override
                public void onPlaceholderReady(Drawable placeholder) {
                    // The loaded placeholder is shown while the cover downloads.
                    final String coverImageUrl = UrlUtil.appendApiUrl(mAlbum.getCoverImageExtraLarge());
                    if (UrlUtil.verifyUrl(coverImageUrl)) {
                        Glide.with(getContext()).load(coverImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                prominant(resource);
                                return false;
                            }
                        }).placeholder(placeholder).dontTransform().centerCrop().into(mImageCover);
                    }
                }
            });


            // Uses the first artist's small cover, or an empty string when the album has no
            // artists. verifyUrl decides whether anything is loaded.
            final String artistCoverUrl = (mAlbum.getArtists().size() > 0) ? UrlUtil.appendApiUrl(mAlbum.getArtists().get(0).getCoverImageSmall()) : "";
            if (UrlUtil.verifyUrl(artistCoverUrl)) {
                Glide.with(getContext())
                        .load(artistCoverUrl)
                        .centerCrop()
                        .into(mProfilePicture);
            }
            mTvUsername.setText(mAlbum.getArtistFormatted());
            mTvCaption.setText(mAlbum.getName());
        }
    }

    /**
     * Stores the id in the arguments bundle, where onCreate reads it back into mAlbumId.
     */
    public static AlbumFragment newInstance(final String albumId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ALBUM_ID, albumId);

        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skipped once the fragment has no activity. Util.getVibrant extracts the cover's palette. The
     * dark vibrant colour becomes the panel gradients, list background, toolbar and active text
     * colour, and the text colour is derived from it by toBlackWhite.
     */
    private void prominant(Bitmap resource) {
        if (this.getBaseActivity()!=null) {
            Util.getVibrant(getContext(), resource,new Util.vibrantCallback() {
                @Override
                public void res(Util.vibrant vibrant) {
                    int vibrantDark = vibrant.getVibrantDark();
                    setTextColor(Util.toBlackWhite(vibrantDark));
                    setTextActiveColor(vibrantDark);
                    if (Build.VERSION.SDK_INT < 16) {
                        mTopPanel.setBackgroundDrawable(Util.toTransparantGradientTop(vibrantDark));
                        mBottomPanel.setBackgroundDrawable(Util.toTransparantGradientBot(vibrantDark));
                    } else {
                        mTopPanel.setBackground(Util.toTransparantGradientTop(vibrantDark));
                        mBottomPanel.setBackground(Util.toTransparantGradientBot(vibrantDark));
                    }
                    mRvSong.setBackgroundColor(vibrantDark);
                    // Stored so that getToolbarColor returns the cover colour when it is asked
                    // again later.
                    toolbarColor = vibrantDark;
                    setTextColor(Util.toBlackWhite(vibrantDark));
                    setTextActiveColor(vibrantDark);
                    try {
                        getBaseActivity().setToolbarColor(vibrantDark);
                    } catch (Exception e) {

                    }
                    mTvCaption.setTextColor(textColor);
                    mTvUsername.setTextColor(textColor);
                    // Rebinds every row after the colour change.
                    mAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Opens the first artist's page, or does nothing before the album loads or when it lists no
     * artists.
     */
    private class ArtistClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mAlbum != null && mAlbum.getArtists().size() > 0) {
                getBaseActivity().startFragment(ArtistFragment.newInstance(mAlbum.getArtists().get(0).getId()));
            }
        }
    }


    /**
     * Builds a plain-text share message from the share reason, title and artists, plus a sharing
     * link holding the content type, the album id and the app-source query. Does nothing until the
     * album is loaded.
     */
    private View.OnClickListener OnShareClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mAlbum == null) {
                return;
            }
            String extraText = Util.getShareReason(mAlbum.getContentTypeString());
            String title = mAlbum.getName();
            String artist = mAlbum.getArtistFormatted();
            String url = "https://radio-app.example/sharing/" + mAlbum.getContentTypeString() + "/" + mAlbum.getId() + "?" + share.getAppSource(getActivity());
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, extraText + title + " by " + artist + "\n" + url);
            shareIntent.setType("text/plain");
            getBaseActivity().startActivity(shareIntent);
        }
    };

    /**
     * Pages through the album's songs. Each full page of MUSICS_PER_LOAD queues the next request;
     * the first shorter page ends the paging and triggers loadSimilarAlbum.
     */
    private class LoadMusicCallback implements Callback<DataListModel> {

        @Override
        public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
            if (response.isSuccessful()) {
                mAdapter.addMusic((List<ModelWithAction>) response.body().getDataList());
                if (response.body().getDataList().size() == MUSICS_PER_LOAD) {
                    // The offset is the number of songs already added. After two full pages it is
                    // 60, so the third request starts at 60.
                    Call<DataListModel> apiCall = mService.getMusics(mAlbumId, mAdapter.getMusicCount(), MUSICS_PER_LOAD);
                    apiCall.enqueue(new LoadMusicCallback());
                } else {
                    loadSimilarAlbum();
                }
            } else {
                // A non-2xx page falls back to the songs cached in Realm.
                getLocalMusic();
            }
        }

        @Override
        public void onFailure(Call<DataListModel> call, Throwable t) {
            if (getContext() != null)
                Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            getLocalMusic();
        }
    }


    /**
     * Collects the music of every MusicAlbum row with this album id, closes Realm, then adds the
     * list to the adapter. No cached rows adds an empty list.
     */
    private void getLocalMusic() {

        Realm realm = Realm.getDefaultInstance();
        RealmResults<MusicAlbum> musicAlbums = realm.where(MusicAlbum.class).equalTo("albumId", mAlbumId).findAll();
        List<ModelWithAction> musics = new ArrayList<ModelWithAction>();
        for (MusicAlbum musicAlbum : musicAlbums) {
            musics.add(musicAlbum.getMusicData().getMusic());
        }
        realm.close();
        mAdapter.addMusic(musics);
    }

    /**
     * Fills the adapter's similar-album section from the reply. On failure, it only shows a toast.
     */
    private class LoadSimilarAlbumCallback implements Callback<DataListModel> {

        @Override
        public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
            if (response.isSuccessful()) {
                List<Album> albums = (List<Album>) response.body().getDataList();
                mAdapter.setSimilarAlbums(albums);
            } else {
                if (getContext() != null)
                    Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<DataListModel> call, Throwable t) {
            Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }
    }

}
