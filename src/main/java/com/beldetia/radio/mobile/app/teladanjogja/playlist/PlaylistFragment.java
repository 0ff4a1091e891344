/*
 * Shows one playlist: a header with its title, caption, owner and cover, a list of its entries,
 * and actions to play all, favorite or unfavorite, share, edit and delete. onCreate reads either a
 * parceled Playlist or just its id from the arguments, then builds the two services and the
 * content adapter. onCreateView binds the views and renders the header at once when the playlist
 * object is present. Otherwise it fetches the playlist from the server, falling back to the Realm
 * copy. The fields mPlaylist, mPlaylistId and mIsFavorited are shared by every listener, and
 * onCreate must run before onCreateView because the adapter it creates is attached there.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.PlaylistData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.interfaces.OnItemDeleted;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PlaylistFragment extends BaseFragment {
    /**
     * Argument keys: newInstance(String) writes the id key and newInstance(Playlist) normally
     * writes the parceled object; onCreate checks the object key first.
     */
    private static final String EXTRA_PLAYLIST_ID = "playlistid";
    private static final String EXTRA_PLAYLIST = "playlist";

    /**
     * Filled from the arguments, the server response, the Realm record or update(); updateView,
     * isOwner and the share, edit and delete actions dereference it.
     */
    private Playlist mPlaylist;
    /**
     * Set in onCreate from either argument form and used as the key for every service call and the
     * Realm lookup.
     */
    private String mPlaylistId;
    /**
     * Three states: null means not yet known and makes the view setup call loadFavorite, while
     * true or false is shown directly by updateFavorite.
     */
    private Boolean mIsFavorited;

    private RecyclerView mRvSong;
    private ImageView mImageCover;
    private TextView mTvTitle;
    private TextView mTvCaption;
    private TextView mTvUsername;
    private CircleImageView mProfilePicture;
    private PlaylistContentAdapter mAdapter;
    private LinearLayout mTopPanel;
    private LinearLayout mBottomPanel;

    private ImageView btnPlayAll;
    private ImageView btnAdd;
    private ImageView btnRemove;
    private ImageView btnEdit;
    private ImageView btnDelete;
    private ImageView btnShare;

    private PlaylistService mPlaylistService;
    private FavoritesService mFavoritesService;

    /**
     * Assigned only in newInstance(Playlist); used as the target fragment of the edit screen and
     * as the fragment closed after a successful delete.
     */
    private Fragment mFragment;
    /**
     * Empty-state views, shown or hidden by the adapter's load-state callbacks registered in
     * onCreateView.
     */
    View no_content;
    ImageView img_emty;
    TextView txt_emty;

    /**
     * Asks for confirmation first; "Delete" does not call the server but starts the cancellable
     * countdown in showShackDelete, and "Cancel" just closes the dialog.
     */
    private View.OnClickListener deletePlaylist = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.popup_playlist_delete, mPlaylist.getName()));
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showShackDelete();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    };

    private View.OnClickListener editPlaylist = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Turns each adapter row into its typed entity and stamps it with the row's
            // playlist-content id so the edit screen can address individual entries; rows whose
            // type matches none of the three cases are left out because the switch has no default.
            List<ModelWithAction> modeles = new ArrayList<>();
            for (PlaylistsContentsResponse contentsResponse : mAdapter.getAll()) {
                ModelWithAction model;
                switch (ModelContract.getCategoryInt(contentsResponse.getContentType())) {
                    case ModelContract.MUSIC:
                        model = contentsResponse.getMusic();
                        ((Music) model).setPlaylistContentId(contentsResponse.getId());
                        modeles.add(model);
                        break;
                    case ModelContract.RADIO_CONTENT:
                        model = contentsResponse.getRadioContent();
                        ((RadioContent) model).setPlaylistContentId(contentsResponse.getId());
                        modeles.add(model);
                        break;
                    case ModelContract.UPLOAD:
                        model = contentsResponse.getUpload();
                        ((Upload) model).setPlaylistContentId(contentsResponse.getId());
                        modeles.add(model);
                        break;
                }
            }

            // The edit screen receives the current playlist plus the collected models, and
            // mFragment is set as its target fragment.
            Fragment fragment = NewPlaylistFragment.newInstance(mPlaylist, modeles);
            fragment.setTargetFragment(mFragment, 0);
            getBaseActivity().startFragment(fragment);
        }
    };



    /**
     * Seconds left in the delete countdown; showShackDelete resets it to 5 and each runnable tick
     * decrements it.
     */
    int count = 5;
    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the one-second
     * countdown ticks.
     */
    Handler handler = new Handler();

    private View.OnClickListener addOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Favorites the playlist on the server; on an accepted answer it flips mIsFavorited so
            // updateFavorite swaps the add button for the remove button, and the context check
            // stops work once the fragment is detached.
            Call<Void> apiCall = mFavoritesService.addPlaylistToFavorite(mPlaylistId);
            apiCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (getContext() == null) return;
                    // A 500 answer is treated as success as well
                    if (response.isSuccessful() || response.code() == 500) {
                        mIsFavorited = true;
                        updateFavorite();
                        getBaseActivity().showSnackBar(getString(R.string.dialog_success_favorite, mPlaylist.getName()));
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
    };

    private View.OnClickListener removeOnCLick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirror of addOnClick: an accepted answer (2xx or 500) sets mIsFavorited to false and
            // shows the add button again; any other status or a transport failure only shows a
            // toast.
            Call<Void> apiCall = mFavoritesService.removePlaylistFromFavorite(mPlaylistId);
            apiCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (getContext() == null) return;
                    if (response.isSuccessful() || response.code() == 500) {
                        mIsFavorited = false;
                        updateFavorite();
                        getBaseActivity().showSnackBar(getString(R.string.dialog_success_remove_favorite, mPlaylist.getName()));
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
    };


    private View.OnClickListener shareOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shared text is the reason prefix, the playlist name, " by " and the owner's
            // first and last name, then a newline and a link built from the content type, the
            // playlist id and the app source query.
            String reason = Util.getShareReason(mPlaylist.getContentTypeString());
            String title = mPlaylist.getName();
            String uploader_name = mPlaylist.getOwner().getFirstName() + " " + mPlaylist.getOwner().getLastName();
            String shareurl = "https://radio-share.example/sharing/" + mPlaylist.getContentTypeString() + "/" + mPlaylist.getId() + "?" + share.getAppSource(getActivity());

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, reason + title + " by " + uploader_name + "\n" + shareurl);
            sendIntent.setType("text/plain");
            getBaseActivity().startActivity(sendIntent);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a cloned inflater with this theme wrapper gives the layout the brown
        // theme whatever theme the host activity uses.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_AppTheme_Brown);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        View v = localInflater.inflate(R.layout.fragment_playlist, container, false);

        no_content = v.findViewById(R.id.view_no_content);
        img_emty = (ImageView) v.findViewById(R.id.img_empty);
        txt_emty = (TextView) v.findViewById(R.id.text_empty);

        setActivityTitle(getFragmentTitle(getContext()));

        mTopPanel = (LinearLayout) v.findViewById(R.id.layout_top_panel);
        mBottomPanel = (LinearLayout) v.findViewById(R.id.layout_bottom_panel);

        mRvSong = (RecyclerView) v.findViewById(R.id.rv_song);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mTvUsername = (TextView) v.findViewById(R.id.tv_username);
        mTvCaption = (TextView) v.findViewById(R.id.tv_caption);
        mProfilePicture = (CircleImageView) v.findViewById(R.id.img_profile);

        mImageCover = (ImageView) v.findViewById(R.id.img_cover_art);
        btnPlayAll = (ImageView) v.findViewById(R.id.btn_play_cover);
        btnEdit = (ImageView) v.findViewById(R.id.btn_edit);
        btnDelete = (ImageView) v.findViewById(R.id.btn_delete);
        btnAdd = (ImageView) v.findViewById(R.id.btn_add);
        btnRemove = (ImageView) v.findViewById(R.id.btn_remove);
        btnShare = (ImageView) v.findViewById(R.id.btn_share);

        // Starting color for the panel gradients, taken from R.color.colorPrimary; updateView
        // replaces it with the cover's dark vibrant color once the cover bitmap arrives.
        int colorPrimaryDarkWithAlpha = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable with the same gradients.
        if (Build.VERSION.SDK_INT < 16) {
            mTopPanel.setBackgroundDrawable(Util.toTransparantGradientTop(colorPrimaryDarkWithAlpha));
            mBottomPanel.setBackgroundDrawable(Util.toTransparantGradientBot(colorPrimaryDarkWithAlpha));
        } else {
            mTopPanel.setBackground(Util.toTransparantGradientTop(colorPrimaryDarkWithAlpha));
            mBottomPanel.setBackground(Util.toTransparantGradientBot(colorPrimaryDarkWithAlpha));
        }
        mRvSong.setLayoutManager(new LinearLayoutManager(getContext()));
        // mAdapter was created in onCreate, so the list is attached to an adapter that may already
        // be loading.
        mRvSong.setAdapter(mAdapter);

        // The content list reports its load outcome here: finished hides the empty view, while
        // empty and connection error both show it with their own image and text.
        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                no_content.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                no_content.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_content).into(img_emty);
                txt_emty.setText(getString(R.string.no_content_yet));
            }

            @Override
            public void onConectionError() {
                no_content.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_connection).into(img_emty);
                txt_emty.setText(getString(R.string.no_connection));
            }
        });
        btnAdd.setOnClickListener(addOnClick);
        btnRemove.setOnClickListener(removeOnCLick);
        btnShare.setOnClickListener(shareOnClick);
        // Both the avatar and the name open the owner's profile; a fresh listener is built for
        // each view.
        mProfilePicture.setOnClickListener(viewOwner());
        mTvUsername.setOnClickListener(viewOwner());

        // Three paths: a parceled playlist is rendered at once; offline, the Realm copy is used;
        // online, the playlist is fetched, and a non-2xx status or a failure falls back to Realm.
        if (mPlaylist == null) {
            if (!getBaseActivity().isOnline()) getLocalData();
            else {
                Call<Playlist> playlistCall = mPlaylistService.getPlaylistInfo(mPlaylistId);
                playlistCall.enqueue(new Callback<Playlist>() {
                    @Override
                    public void onResponse(Call<Playlist> call, retrofit2.Response<Playlist> response) {
                        // A detached fragment (no context) stops here, and a non-2xx status falls
                        // back to the locally stored playlist.
                        if (getContext() == null) return;
                        if (!response.isSuccessful()) {
                            getLocalData();
                            Timber.e("Failed to load playlist detail: %d %s", response.code(), response.errorBody());
                            return;
                        }
                        mPlaylist = response.body();
                        isOwner();
                        updateView(getContext());
                        // The favorite state is only requested while unknown; if mIsFavorited
                        // already holds a value, for example when the view is rebuilt for the same
                        // fragment instance, only the buttons are refreshed.
                        if (mIsFavorited == null)
                            loadFavorite();
                        else
                            updateFavorite();
                    }

                    @Override
                    public void onFailure(Call<Playlist> call, Throwable t) {
                        if (getContext() == null) return;
                        getLocalData();
                        Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            isOwner();
            updateView(getContext());
            if (mIsFavorited == null)
                loadFavorite();
            else
                updateFavorite();
        }

        btnDelete.setOnClickListener(deletePlaylist);
        btnEdit.setOnClickListener(editPlaylist);

        btnPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the play queue in adapter order and starts it at index 0; an empty list
                // does nothing. Example: rows music, unknown type, upload give two wrappers, and
                // playback starts with the music entry.
                if (mAdapter.getItemCount() > 0) {
                    List<MediaWrapper> mediaList = new ArrayList<>();
                    // Declared outside the loop, so the default branch's continue is what keeps an
                    // unknown row from reusing the previous row's model.
                    ModelWithAction model = null;
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        switch (ModelContract.getCategoryInt(mAdapter.get(i).getContentType())) {
                            case ModelContract.MUSIC:
                                model = mAdapter.get(i).getMusic();
                                break;
                            case ModelContract.RADIO_CONTENT:
                                model = mAdapter.get(i).getRadioContent();
                                break;
                            case ModelContract.UPLOAD:
                                model = mAdapter.get(i).getUpload();
                                break;
                            default:
                                continue;
                        }
                        // Each entry is tagged with this playlist as its source before being
                        // wrapped for the player.
                        model.setSourceContentType("Playlist");
                        model.setSourceContentId(mPlaylistId);
                        mediaList.add(model.getMediaWrapper());
                    }
                    getBaseActivity().playAudio(mediaList, 0, "Playlist");
                }
            }
        });

        return v;
    }

    /**
     * Reads the stored playlist for mPlaylistId from the default Realm; when no record exists
     * mPlaylist stays as it was and the header is not rendered.
     */
    private void getLocalData() {

        Realm realm = Realm.getDefaultInstance();
        PlaylistData loadPD = realm
                .where(PlaylistData.class)
                .equalTo("id", mPlaylistId)
                .findFirst();

        // The Realm instance is closed on both paths, and the playlist is taken from the record
        // before the close.
        if (loadPD == null) {
            realm.close();
            return;
        }
        mPlaylist = loadPD.getPlaylist();
        realm.close();

        isOwner();
        updateView(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parceled playlist wins and also supplies the id; otherwise only the id string is read.
        if (getArguments().getParcelable(EXTRA_PLAYLIST) != null) {
            mPlaylist = Parcels.unwrap(getArguments().getParcelable(EXTRA_PLAYLIST));
            mPlaylistId = mPlaylist.getId();
        } else {
            mPlaylistId = getArguments().getString(EXTRA_PLAYLIST_ID);
        }
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, getContext());
        boolean isChart = false;
        // isChart is true only when the playlist's kind equals "chart"; any throwable, such as
        // when only an id was passed and mPlaylist is still null, leaves it false.
        try {
            isChart = mPlaylist.getmKind().equals("chart");
        } catch (Throwable t) {
            Log.e("chart", t.getMessage());
        }
        // The adapter is keyed by the playlist id and told whether the playlist is a chart.
        mAdapter = new PlaylistContentAdapter(getBaseActivity(), mPlaylistId, isChart);
        mAdapter.initData();
        mPlaylistService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, getContext());
    }

    @Override
    public void onPlayerChange() {
        // Rebinds every row whenever the player reports a change.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getFragmentTitle(Context context) {
        return getResources().getString(R.string.fragment_playlist_title);
    }

    @Override
    public int getToolbarColor() {
        // toolbarColor is overwritten with the cover's dark vibrant color in updateView once the
        // palette is ready.
        return toolbarColor;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        removeCallbackFinishLoad(this.mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // Removes one row and notifies only that position, so the other rows keep their bindings.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }


    /**
     * Replaces the playlist, re-renders the header and reloads the list contents.
     */
    public void update(Playlist playlist){
        mPlaylist = playlist;
        updateView(getContext());
        mAdapter.refresh();
    }

    private void loadFavorite() {
        // Maps the server answer to a state: 2xx means favorited, 404 means not favorited, and any
        // other code shows "Error" plus the code (for example "Error403") while mIsFavorited stays
        // null and the buttons stay as they are.
        Call<Void> apiCall = mFavoritesService.isPlaylistFavorited(mPlaylistId);
        apiCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                    mIsFavorited = true;
                    updateFavorite();
                } else if (response.code() == 404) {
                    mIsFavorited = false;
                    updateFavorite();
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Error" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (getContext() !=null)
                    Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateFavorite() {
        // Unboxes mIsFavorited, so it must be set before this runs; exactly one of the add and
        // remove buttons ends up visible.
        if (mIsFavorited) {
            btnAdd.setVisibility(View.GONE);
            btnRemove.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            btnRemove.setVisibility(View.GONE);
        }
    }
    /**
     * Sets the header text, then loads the playlist placeholder asynchronously; once it is ready
     * the extra-large cover is loaded over it if its URL passes verifyUrl. The owner avatar is
     * loaded independently of the cover.
     */
    private void updateView(Context context) {

        mTvTitle.setText(mPlaylist.getName());
        mTvCaption.setText(mPlaylist.getCaption());
        mTvUsername.setText(mPlaylist.getOwner().getFirstName() + " " + mPlaylist.getOwner().getLastName());

        PlaceholderUtil.load(getContext(), mPlaylist.getImages().getPlaceholder(), new PlaceholderUtil.CallbackPH() {
            @Override
            public void onPlaceholderReady(Drawable placeholder) {
                String url = UrlUtil.appendApiUrl(mPlaylist.getCoverImageExtraLarge());
                if (UrlUtil.verifyUrl(url))
                    Glide.with(getContext()).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the error itself, so the
                            // placeholder stays on the cover view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Tint panels, list and toolbar with the cover's dark vibrant color
                            if (getBaseActivity() != null)
                                Util.getVibrant(getContext(), resource, new Util.vibrantCallback() {
                                    @Override
                                    public void res(Util.vibrant v) {
                                        int colorPrimaryDarkWithAlpha = v.getVibrantDark();
                                        // The text color is the black or white contrast of the
                                        // dark vibrant color, and the active color is the vibrant
                                        // color itself.
                                        setTextColor(Util.toBlackWhite(colorPrimaryDarkWithAlpha));
                                        setTextActiveColor(colorPrimaryDarkWithAlpha);
                                        if (Build.VERSION.SDK_INT < 16) {
                                            mTopPanel.setBackgroundDrawable(Util.toTransparantGradientTop(colorPrimaryDarkWithAlpha));
                                            mBottomPanel.setBackgroundDrawable(Util.toTransparantGradientBot(colorPrimaryDarkWithAlpha));
                                        } else {
                                            mTopPanel.setBackground(Util.toTransparantGradientTop(colorPrimaryDarkWithAlpha));
                                            mBottomPanel.setBackground(Util.toTransparantGradientBot(colorPrimaryDarkWithAlpha));
                                        }
                                        mRvSong.setBackgroundColor(colorPrimaryDarkWithAlpha);
                                        // Stored so that getToolbarColor returns the cover color
                                        // from now on.
                                        toolbarColor = colorPrimaryDarkWithAlpha;
                                        // Any exception thrown while coloring the toolbar is
                                        // swallowed, so the remaining recoloring still runs.
                                        try {
                                            getBaseActivity().setToolbarColor(colorPrimaryDarkWithAlpha);
                                        }catch(Exception e){

                                        }
                                        mTvTitle.setTextColor(textColor);
                                        mTvCaption.setTextColor(textColor);
                                        mTvUsername.setTextColor(textColor);
                                        // Rows are rebound so they pick up the new colors.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            // Returning false lets Glide still place the bitmap into mImageCover
                            // after the palette work has started.
                            return false;
                        }
                    }).placeholder(placeholder).dontTransform().centerCrop().into(mImageCover);
            }

            @Override
            public void onFailed() {

            }
        });
        // The owner's medium cover image is the avatar, loaded over the owner's own placeholder.
        String url = UrlUtil.appendApiUrl(mPlaylist.getOwner().getCoverImageMedium());

        PlaceholderUtil.into(context, mPlaylist.getOwner().getImages().getPlaceholder(), url, mProfilePicture);
    }

    /**
     * Id-only form: the playlist is fetched or read from Realm when the view is created, and
     * mFragment is left unset.
     */
    public static PlaylistFragment newInstance(String playlistId) {
        Bundle bundle = new Bundle();
        PlaylistFragment playlistFragment = new PlaylistFragment();
        bundle.putString(EXTRA_PLAYLIST_ID, playlistId);
        playlistFragment.setArguments(bundle);
        return playlistFragment;
    }

    public static PlaylistFragment newInstance(Playlist playlist) {
        Bundle bundle = new Bundle();
        PlaylistFragment playlistFragment = new PlaylistFragment();
        // If Parceler cannot wrap the playlist, only its id is passed, and the fragment then loads
        // it like the id-only form.
        try {
            bundle.putParcelable(EXTRA_PLAYLIST, Parcels.wrap(Playlist.class, playlist));
        } catch (Exception ex) {
            bundle.putString(EXTRA_PLAYLIST_ID, playlist.getId());
        }
        playlistFragment.setArguments(bundle);
        playlistFragment.mFragment = playlistFragment;
        return playlistFragment;
    }

    private void isOwner() {
        // Edit and delete are shown only when the owner id equals the logged-in user's id.
        if (mPlaylist.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(getContext()))) {
            btnEdit.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an indefinite snackbar counting down from 5, with custom Cancel and Now views added to
     * its layout. Cancel only dismisses it, which ends the countdown because each tick checks
     * isShown; Now deletes at once. Ticks run every 1000 ms: count goes 4, 3, 2, 1 over the first
     * four seconds and the playlist is deleted on the fifth tick.
     */
    private void showShackDelete(){
        count = 5;
        final Snackbar snackbar = Snackbar.make(getView(), getString(R.string.snackbar_playlist_delete,count), Snackbar.LENGTH_INDEFINITE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Snackbar.SnackbarLayout sbLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView message_cus = (TextView) sbLayout.findViewById(R.id.snackbar_text);
        // The built-in message view is kept visible because it carries the countdown text updated
        // by each tick.
        message_cus.setVisibility(View.VISIBLE);

        View snackView = inflater.inflate(R.layout.snackbar_custom, null);
        TextView dismis = (TextView) snackView.findViewById(R.id.snackbar_action_dismis);
        TextView now = (TextView) snackView.findViewById(R.id.snackbar_action_now);
        dismis.setText("Cancel");
        now.setText("Now");
        sbLayout.addView(snackView);
        snackbar.show();
        dismis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });

        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePlaylist();
                snackbar.dismiss();
            }
        });
        // The first tick is posted one second after the snackbar appears.
        handler.postDelayed(runnable(message_cus,snackbar,1000),1000);
    }

    // Counts the snackbar down once per tick and deletes the playlist when it reaches zero
    Runnable runnable(final TextView message_cus, final Snackbar snackbar,final int time){
        return new Runnable() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void run() {
                // A dismissed snackbar ends the chain: this tick neither decrements nor posts the
                // next one.
                if (snackbar.isShown()) {
                    System.out.println("runnnnnnnnn");

                    count--;
                    if (count <= 0) {
                        deletePlaylist();
                        snackbar.dismiss();
                    } else {
                        message_cus.setText(getString(R.string.snackbar_playlist_delete,count));
                        // Each tick posts a fresh runnable with the same delay, so the countdown
                        // continues only while the snackbar stays visible.
                        handler.postDelayed(runnable(message_cus,snackbar,time),time);
                    }
                }
            }
        };
    }

    private void deletePlaylist() {
        // Deletes on the server; a non-2xx status or a failure only shows a failure snackbar and
        // keeps the screen open.
        Call<Void> delete = mPlaylistService.delete(mPlaylistId);
        delete.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (!response.isSuccessful()) {
                    getBaseActivity().showSnackBar(mPlaylist.getName()+" failed to deleted.");
                    return;
                }
                getBaseActivity().showSnackBar(mPlaylist.getName()+" Deleted.");
                // On success the target fragment, which must implement OnItemDeleted, is told the
                // playlist's list position so it can drop that row; then mFragment is finished.
                if (getTargetFragment() != null) {
                    OnItemDeleted listener = (OnItemDeleted) getTargetFragment();
                    listener.deleteSelected(mPlaylist.getPosition());
                }
                getBaseActivity().finishFragment(mFragment);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                getBaseActivity().showSnackBar(mPlaylist.getName()+" failed to deleted.");
            }
        });
    }

    /**
     * The click does nothing while mPlaylist is null, such as during loading or after a Realm
     * miss.
     */
    private View.OnClickListener viewOwner() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaylist != null)
                    getBaseActivity().startFragment(UserProfileFragment.newInstance(mPlaylist.getOwner().getId()));
            }
        };
    }
}
