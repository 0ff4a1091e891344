/*
 * Drives a screen that creates a new playlist or edits an existing one: the user gives a name, a
 * caption, public or private visibility, an optional cover image and an ordered, draggable list of
 * content. Rows come from two sources, mOldItems (the content of a playlist being edited) and
 * mNewItems (items chosen on the add-more screen), and changeItems merges them into
 * mSelectedItems, the list instance the adapter also holds. The Done action is live only when the
 * name is non-empty and at least one row exists. Submitting shows a progress dialog, uploads a
 * picked cover file if there is one, then creates or edits the playlist with the resulting image,
 * then posts the row list, and finally closes the screen and hands the saved playlist to the
 * target fragment. mProcessing blocks a second submission while this chain runs.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ImageResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistRwquest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.UpsertPlaylist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogUploadProgress;
import com.beldetia.radio.mobile.app.teladanjogja.helper.ProgressUploadingRequest;
import com.beldetia.radio.mobile.app.teladanjogja.helper.RandomImage;
import com.beldetia.radio.mobile.app.teladanjogja.helper.RecyclerView.OnStartDragListener;
import com.beldetia.radio.mobile.app.teladanjogja.helper.RecyclerView.SimpleItemTouchHelperCallback;
import com.beldetia.radio.mobile.app.teladanjogja.post.SelectContentFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NewPlaylistFragment extends BaseFragment implements View.OnClickListener,NewPlaylistAddMoreContentFragment.ContentSelectedListener,
        OnStartDragListener{

    /**
     * Built with authentication in onCreate and used for the cover upload, create, edit and
     * content upsert requests.
     */
    private PlaylistService mService;

    private RadioButton mRadioPrivate;
    private RadioButton mRadioPublic;
    private View mBtnAddMore;
    private RecyclerView mRvContent;
    private Button mBtnChangePicture;
    private TextView mTvSubtitle;
    private EditText mEtName;
    private EditText mEtCaption;
    private ItemTouchHelper mItemTouchHelper;
    private NewPlaylistContentAdapter mAdapter;

    /**
     * True when the name is non-empty and at least one row is shown; set only by checkFinished, it
     * gates the Done action and picks its icon tint.
     */
    private boolean mFinished;
    private MenuItem mActionDone;
    /**
     * Set when Done starts a submission and cleared when a request fails or the content upsert
     * answers, so repeated taps on Done start nothing meanwhile.
     */
    private boolean mProcessing;

    /**
     * Label colours for the two visibility radios: the checked one gets mSelectedTextColor, the
     * other one mDefaultTextColor.
     */
    private int mDefaultTextColor;
    private int mSelectedTextColor;
    /**
     * The rows shown and submitted, in display order; the adapter holds this same instance, so it
     * is refilled in place.
     */
    private List<ModelWithAction> mSelectedItems;
    /**
     * Content of the playlist being edited, given by newInstance(Playlist, List); these rows are
     * placed ahead of new ones.
     */
    private List<ModelWithAction> mOldItems;
    /**
     * Items added on this screen; the list is passed to the add-more screen and replaced when that
     * screen reports back.
     */
    private List<ModelWithAction> mNewItems;

    private ImageView mCoverArt;
    /**
     * Resized file from the image picker; when non-null, submitting uploads it before the playlist
     * request.
     */
    private File mCoverArtData;
    /**
     * Cover shown on screen: either the content URI from the picker or the medium cover URL set by
     * a factory method.
     */
    private Uri mCoverArtUri;

    /**
     * Full-size cover URL set by a factory method; a new playlist sends it as its image when no
     * file was picked.
     */
    private Uri mCoverArtOri;

    /**
     * Created on Done, receives upload progress in uploadImage and is dismissed when the request
     * chain ends or fails.
     */
    DialogUploadProgress dialogUploadProgress;

    /**
     * Non-null means edit mode: submitting calls editPlaylist with its id instead of
     * createNewPlaylist.
     */
    Playlist mPlaylist;

    /**
     * Binds the views, fills in the fields of a playlist being edited and attaches drag handling
     * to the list; the rows themselves are filled by changeItems in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_playlist, container, false);
        mRadioPrivate = (RadioButton) view.findViewById(R.id.radio_private);
        mRadioPublic = (RadioButton) view.findViewById(R.id.radio_public);
        mBtnAddMore = view.findViewById(R.id.btn_add_song);
        mBtnChangePicture = (Button) view.findViewById(R.id.btn_change_picture);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        mEtCaption = (EditText) view.findViewById(R.id.et_caption);
        mCoverArt = (ImageView) view.findViewById(R.id.img_cover_art);

        // A cover URI from a factory method or the picker wins; otherwise an edited playlist draws
        // its own cover through PlaceholderUtil.
        if (mCoverArtUri != null) {
            Glide.with(getContext()).load(mCoverArtUri).centerCrop().into(mCoverArt);
        }else if (mPlaylist!=null) {
            PlaceholderUtil.into(mCoverArt.getContext(), mPlaylist.getPlaceholder(), mPlaylist.getCoverImageMedium(), mCoverArt);
        }

        // Re-checks on every edit of the name, so the Done tint follows the text as it is typed or
        // cleared.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFinished();
            }
        });

        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // The adapter already exists from onCreate and shares mSelectedItems, so rows merged later
        // appear without rebinding.
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));

        mTvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        // When the screen is first shown mSelectedItems is still empty, so this reads 0 until
        // onResume merges the items and rewrites the subtitle.
        mTvSubtitle.setText(getString(R.string.fragment_new_playlist_tracks, mSelectedItems.size() + ""));
        mBtnAddMore.setOnClickListener(this);
        mBtnChangePicture.setOnClickListener(this);

        // Public is selected each time the view is built, and its label is highlighted to match; a
        // private playlist being edited selects private below.
        mRadioPublic.setChecked(true);
        mRadioPublic.setOnClickListener(this);
        mRadioPrivate.setOnClickListener(this);
        mDefaultTextColor = ContextCompat.getColor(getContext(), R.color.greyish_brown);
        mSelectedTextColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        mRadioPublic.setTextColor(mSelectedTextColor);
        if (mPlaylist!=null){
            mEtName.setText(mPlaylist.getName());
            mEtCaption.setText(mPlaylist.getCaption());
            if (Boolean.TRUE.equals(mPlaylist.getPrivate())) {
                // performClick goes through onClick as well, so the private label is recoloured
                // too, which setChecked alone would not do.
                mRadioPrivate.performClick();
            }
            // Rows are usually still empty here, so a prefilled name alone leaves mFinished false
            // until onResume adds the rows.
            checkFinished();
        }
        // Lets the adapter react to drag and swipe gestures on the list through the shared
        // callback.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(mAdapter);

        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRvContent);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the list up to date on every resume, which picks up items returned by the
        // add-more screen.
        changeItems(true, false, 0);
    }

    /**
     * Updates mSelectedItems in place from mOldItems and mNewItems, keeping the current row order
     * (including a drag): rows whose item left both lists are dropped, and items not shown yet are
     * appended, old ones first. The adapter holds this same list instance, so it must be cleared
     * and refilled, never reassigned. With isAll false and isRemove false, the adapter is not
     * notified at all.
     */
    public void changeItems(boolean isAll, boolean isRemove, int pos) {
        // Collects all candidates, old items first: for old [A, B] and new [C] this gives [A, B,
        // C].
        List<ModelWithAction> items = new ArrayList<>();
        if (mOldItems != null)
            items.addAll(mOldItems);
        if (mNewItems != null)
            items.addAll(mNewItems);
        List<ModelWithAction> kept = new ArrayList<>();
        // Trace: rows [B, A] with candidates [A, B, C] keep B, then A, leaving [C], so the result
        // is [B, A, C]. Taking each match out of the candidates stops one item from matching two
        // rows.
        for (ModelWithAction m : mSelectedItems) {
            int i = NewPlaylistContentAdapter.indexOfSame(items, m);
            if (i >= 0)
                kept.add(items.remove(i));
        }
        mSelectedItems.clear();
        mSelectedItems.addAll(kept);
        mSelectedItems.addAll(items);
        // isAll redraws every row; otherwise a single removal at pos is animated only when
        // isRemove is set.
        if (!isAll) {
            if (isRemove) {
                mAdapter.notifyItemRemoved(pos);
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // mEtName is null before onCreateView, and checkFinished reads it.
        if (mEtName != null)
            checkFinished();
        if (mTvSubtitle != null && mAdapter != null) {
            mTvSubtitle.setText(getString(R.string.fragment_new_playlist_tracks, mAdapter.getItemCount() +""));
        }
    }

    /**
     * Creates the service and the adapter before any view exists, so onCreateView can attach the
     * adapter right away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, getContext());
        // A list already set through setSelectedItems, or kept from an earlier onCreate on this
        // instance, is reused so its rows survive.
        if (mSelectedItems == null)
            mSelectedItems = new ArrayList<>();
        // The adapter receives mSelectedItems itself, which is why changeItems refills that list
        // instead of replacing it.
        mAdapter = new NewPlaylistContentAdapter(this, mSelectedItems,this);
        mFinished = false;
        mProcessing = false;
        // mEtName is null on the first onCreate; it is non-null only when a view was built
        // earlier.
        if (mEtName != null)
            checkFinished();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The menu can already exist when the fragment restarts, so its tint is brought in line
        // with mFinished here.
        tintMenu(getContext());
    }

    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Hands this screen's adapter to removeCallbackFinishLoad from BaseFragment.
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {

    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_new_playlist_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ok, menu);
        // Keeps the Done item so tintMenu can recolour it whenever mFinished changes.
        mActionDone = menu.findItem(R.id.action_done);
        tintMenu(getContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_done:
                // Taps while the form is incomplete or a submission is running are consumed and do
                // nothing.
                if (mFinished && !mProcessing) {
                    // Guests are sent to login; nothing is submitted and mProcessing stays false.
                    if (AuthenticationUtils.isGuest(getContext())) {
                        AuthenticationUtils.goLogin(getActivity());
                        handled = true;
                        break;
                    }
                    mProcessing = true;
                    // The dialog receives the picked cover URI as a string, or an empty string
                    // when there is none.
                    dialogUploadProgress = DialogUploadProgress.newInstance(
                        getContext(),
                        (mCoverArtUri==null)?"":mCoverArtUri.toString(),
                        "Image");
                    dialogUploadProgress.setCancelable(false);
                    dialogUploadProgress.show(getBaseActivity().getFragmentManager(), "Image");

                    // The upload starts one second after the dialog is shown; uploadImage takes
                    // the dialog's upload callbacks as its progress listener.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage();
                        }
                    }, DateUtils.SECOND_IN_MILLIS);


                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Radio clicks only repaint labels: resetRadioTextColor greys both radios, then the clicked
     * one gets the primary colour.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_song:
                startAddMoreFragment();
                break;
            case R.id.btn_change_picture:
                launchImageChooser();
                break;
            case R.id.radio_private:
                resetRadioTextColor();
                mRadioPrivate.setTextColor(mSelectedTextColor);
                break;
            case R.id.radio_public:
                resetRadioTextColor();
                mRadioPublic.setTextColor(mSelectedTextColor);
                break;
        }
    }

    /**
     * Shared by the image picker and by the storage permission request.
     */
    private static final int IMAGE_REQUEST_CODE = 1;

    /**
     * Every OK result that carries data is handled as a picked image, whatever its requestCode.
     * The file path is used for the preview, and a resized copy is kept for upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    String path = FileUtils.getPath(getContext(), uri);
                    mCoverArtData = FileUtils.getFileWithResize(getContext(), uri);
                    mCoverArtUri = uri;
                    // Disk and memory caches are skipped so a newly picked image at a reused path
                    // is not served from an earlier load.
                    Glide.with(getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().into(mCoverArt);
                } catch (Exception e) {
                    // On failure the earlier cover file and URI stay in place if the exception
                    // came before they were assigned.
                    Log.e("PostFragment", "File select error", e);
                }
                checkFinished();
            }
        }
    }

    /**
     * Wraps a get-content request for any image type in a chooser; if no app can answer it,
     * nothing happens.
     */
    private void showImageChooser() {
        Intent target = FileUtils.createGetContentIntent("image/*");
        Intent intent = Intent.createChooser(target, "Select Image");
        try {
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No app can pick an image; ignore
        }
    }

    /**
     * Both storage permissions must be granted; on Marshmallow and later they are requested at
     * runtime, and the chooser opens from onRequestPermissionsResult.
     */
    private void launchImageChooser() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showImageChooser();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    IMAGE_REQUEST_CODE);
        } else {
            // Before Marshmallow the permissions are granted at install time, so the chooser opens
            // directly.
            showImageChooser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // The chooser opens only when both permissions were granted; a denial leaves
                    // the screen without a message.
                    showImageChooser();
                }
            }
        }
    }

    /**
     * Colours the Done icon white when the form is complete and windows_blue otherwise; it does
     * nothing until the menu exists.
     */
    private void tintMenu(Context context) {
        if (mActionDone != null) {
            // mutate gives this item its own drawable state, so the colour filter does not reach
            // other users of the same icon resource.
            mActionDone.getIcon().mutate().setColorFilter(ContextCompat
                    .getColor(context, mFinished ? R.color.white : R.color.windows_blue), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Only the name and the row count matter: name "Road" with zero rows gives false, while
     * caption and cover are ignored. Callers must make sure mEtName is non-null.
     */
    private void checkFinished() {
        mFinished = mSelectedItems.size() > 0 && !mEtName.getText().toString().isEmpty();
        tintMenu(getContext());
    }

    /**
     * With a picked file, it uploads the file and passes the returned image to the create or edit
     * step; without one, it picks the image string locally and goes straight to that step.
     */
    private void uploadImage() {
        if (mCoverArtData != null) {
            Log.e("upload", " has file");

            getContext().getContentResolver();
            String type = "image/jpg";
            // The body reports bytes written to the dialog's callbacks and is sent as multipart
            // field "picture" with type image/jpg.
            ProgressUploadingRequest requestFile = new ProgressUploadingRequest(mCoverArtData, MediaType.parse(type));
            requestFile.setListener(dialogUploadProgress.getUploadCallbacks());
            MultipartBody.Part body = MultipartBody.Part.createFormData("picture", mCoverArtData.getName(), requestFile);

            Call<ImageResponse> call = mService.uploadPlaylistImage(body);

            call.enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    // The dialog closes as soon as the upload answers; the playlist requests that
                    // follow run without it on screen.
                    if (dialogUploadProgress != null) {
                        dialogUploadProgress.dismiss();
                    }
                    if (response.isSuccessful()) {

                        if (mPlaylist==null)
                            createNewPlaylist(response.body().getImage());
                        else
                            editPlaylist(response.body().getImage());
                    } else {
                        Timber.e("Failed to upload image");
                        // A rejected upload unlocks Done so the user can try again.
                        mProcessing = false;
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {
                    if (dialogUploadProgress != null) {
                        dialogUploadProgress.dismiss();
                    }
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                    mProcessing = false;
                }
            });

        } else {
            Log.e("upload", " null file");
            if (mPlaylist==null)
                createNewPlaylist((mCoverArtUri == null) ? RandomImage.getInstance().getImage() : (mCoverArtOri == null?mCoverArtUri.toString():mCoverArtOri.toString()));
            else
                editPlaylist(mPlaylist.getImages().getImageOri());
            Log.e("", "here");
        }
    }


    /**
     * Sends a new playlist with the form's name, visibility and caption plus the given image; on
     * success, the created playlist goes on to postPlaylistContent.
     */
    private void createNewPlaylist(String image) {
        Log.e("playlist", image);
        Playlist newPlaylist = new Playlist();
        newPlaylist.nullify();
        newPlaylist.setName(mEtName.getText().toString());
        newPlaylist.setImage(image);
        if (mRadioPrivate.isChecked()) {
            newPlaylist.setPrivate(true);
        } else {
            newPlaylist.setPrivate(false);
        }
        // An empty caption is sent as a single space.
        if (mEtCaption.getText().toString().isEmpty()) {
            newPlaylist.setCaption(" ");
        } else {
            newPlaylist.setCaption(mEtCaption.getText().toString());
        }

        Call<Playlist> newPlaylistCall = mService.createPlaylist(newPlaylist);
        newPlaylistCall.enqueue(new Callback<Playlist>() {
            @Override
            public void onResponse(Call<Playlist> call, Response<Playlist> response) {
                if (response.isSuccessful()) {
                    Log.e("playlist", "success");
                    Playlist playlist = response.body();
                    // The server's copy supplies the id the content upsert needs.
                    postPlaylistContent(playlist);
                } else {
                    Log.e("playlist", "error");
                    try {
                        Timber.e("Get error response when creating new playlist: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception e) {
                        Timber.e("Get error response when creating new playlist: %d", response.code());
                    }
                    mProcessing = false;
                    dialogUploadProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Playlist> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                mProcessing = false;
                dialogUploadProgress.dismiss();
            }
        });
    }

    /**
     * Sends the same form fields as createNewPlaylist, as a PlaylistRwquest for the existing
     * playlist's id; on success, the returned playlist goes on to postPlaylistContent.
     */
    private void editPlaylist(String image) {
        Log.e("playlist", "edit playlist");
        PlaylistRwquest newPlaylist = new PlaylistRwquest();
        newPlaylist.setName(mEtName.getText().toString());
        newPlaylist.setImage(image);
        if (mRadioPrivate.isChecked()) {
            newPlaylist.setPrivate(true);
        } else {
            newPlaylist.setPrivate(false);
        }
        if (mEtCaption.getText().toString().isEmpty()) {
            newPlaylist.setCaption(" ");
        } else {
            newPlaylist.setCaption(mEtCaption.getText().toString());
        }


        Call<Playlist> newPlaylistCall = mService.edit(mPlaylist.getId(), newPlaylist);
        newPlaylistCall.enqueue(new Callback<Playlist>() {
            @Override
            public void onResponse(Call<Playlist> call, Response<Playlist> response) {
                Log.e("sss",response.message());
                if (response.isSuccessful()) {
                    postPlaylistContent(response.body());
                } else {
                    // Unlike the create path, a non-success response here also shows the network
                    // failure toast.
                    Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();

                    try {
                        Timber.e("Get error response when creating new playlist: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception e) {
                        Timber.e("Get error response when creating new playlist: %d", response.code());
                    }
                    mProcessing = false;
                    dialogUploadProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Playlist> call, Throwable t) {
                Log.e("error",""+t);
                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                mProcessing = false;
                dialogUploadProgress.dismiss();
            }
        });
    }


    /**
     * Sends one upsert for the whole list: the ids in mDeletedItem as deletions, plus one entry
     * per row in display order, so a drag changes the order that is posted.
     */
    private void postPlaylistContent(final Playlist playlist) {
        Log.e("post palylist content","start");
        UpsertPlaylist upsertPlaylist = new UpsertPlaylist();
        upsertPlaylist.setDeleteContent(mDeletedItem);

        List<UpsertPlaylist.UpsertContent> upsertContentList = new ArrayList<>();
        for (ModelWithAction m : mSelectedItems) {
            UpsertPlaylist.UpsertContent upsertContent = upsertPlaylist.new UpsertContent();
            // Rows already in the playlist are identified by their playlist-content id, new rows
            // by their content id.
            if (m.hasPlaylistContentId()) {
                upsertContent.setId(m.getPlaylistContentId());
            } else {
                upsertContent.setContentId(m.getId());
            }
            upsertContentList.add(upsertContent);
        }
        upsertPlaylist.setUpsertContent(upsertContentList);
        Call<Void> upsertCall = mService.upsertPlaylist(playlist.getId(), upsertPlaylist);
        upsertCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Log.e("respone content","success");
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.fragment_new_playlist_success, playlist.getName()), Toast.LENGTH_SHORT).show();
                    }
                    if (getBaseActivity() != null) {
                        // The screen closes first, then the target fragment receives the playlist
                        // returned when it was created or edited.
                        getBaseActivity().finishFragment(NewPlaylistFragment.this);
                        // PlaylistFragment and SelectContentFragment are given the playlist
                        // returned by the server.
                        if (getTargetFragment() != null && getTargetFragment() instanceof PlaylistFragment) {
                            ((PlaylistFragment) getTargetFragment()).update(playlist);
                        } else if (getTargetFragment() != null && getTargetFragment() instanceof SelectContentFragment) {
                            ((SelectContentFragment) getTargetFragment()).onPlaylistSelected(playlist, true);
                        }
                    }
                } else {
                    try {
                        Timber.e("Get error response when creating new playlist: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception e) {
                        Timber.e("Get error response when creating new playlist: %d", response.code());
                    }
                }
                // After either outcome, success or error response, the submission is unlocked and
                // the dialog dismissed.
                mProcessing = false;
                dialogUploadProgress.dismiss();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                mProcessing = false;
                dialogUploadProgress.dismiss();
            }
        });
    }



    /**
     * Blank create mode: no rows, no cover, and a random image when nothing is picked.
     */
    public static NewPlaylistFragment newInstance() {
        Bundle args = new Bundle();
        NewPlaylistFragment fragment = new NewPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create mode with one row preselected; that item's medium cover is shown and its original
     * image, or extra-large if absent, is what gets sent.
     */
    public static NewPlaylistFragment newInstance(ModelWithAction model) {
        Bundle args = new Bundle();
        NewPlaylistFragment fragment = new NewPlaylistFragment();
        fragment.setArguments(args);
        fragment.mNewItems = new ArrayList<>();
        fragment.mNewItems.add(model);
        // The cover is preset, so onCreateView loads it and submitting skips the random image.
        fragment.mCoverArtUri = Uri.parse(model.getCoverImageMedium());

        fragment.mCoverArtOri = Uri.parse(model.getImageOri()!=null?model.getImageOri():model.getCoverImageExtraLarge());
        return fragment;
    }

    /**
     * Edit mode: the existing content becomes mOldItems, shown first, and mPlaylist switches
     * submission to editPlaylist.
     */
    public static NewPlaylistFragment newInstance(Playlist playlist,List<ModelWithAction> playlistContent) {
        Bundle args = new Bundle();
        NewPlaylistFragment fragment = new NewPlaylistFragment();
        fragment.setArguments(args);

        fragment.mOldItems = playlistContent;
        fragment.mPlaylist = playlist;
        fragment.mCoverArtUri = Uri.parse(playlist.getCoverImageMedium());
        fragment.mCoverArtOri = Uri.parse(playlist.getImageOri()!=null?playlist.getImageOri():playlist.getCoverImageExtraLarge());
        return fragment;
    }

    /**
     * Opens the add-more screen with this fragment as target; the chosen list comes back through
     * onContentSelected.
     */
    public void startAddMoreFragment() {
        if (getBaseActivity() != null) {
            // Creates the list when needed so the add-more screen is always given a list.
            if (mNewItems == null)
                mNewItems = new ArrayList<>();
            NewPlaylistAddMoreContentFragment f = NewPlaylistAddMoreContentFragment.newInstance(mNewItems);
            f.setTargetFragment(this, 0);
            getBaseActivity().startFragment(f);
        }
    }

    /**
     * Greys both labels before the chosen one is highlighted.
     */
    private void resetRadioTextColor() {
        mRadioPublic.setTextColor(mDefaultTextColor);
        mRadioPrivate.setTextColor(mDefaultTextColor);
    }

    /*********Add More Selected Content**************/

    @Override
    public void onContentSelected(List<ModelWithAction> list) {
        // Only stores the list; rows are merged by changeItems on the next onResume, so the count
        // set here is still the count of rows shown before the pick.
        mNewItems = list;
        if (mTvSubtitle != null) {
            mTvSubtitle.setText(getString(R.string.fragment_new_playlist_tracks, mAdapter.getItemCount()+""));
        }
        if (mEtName != null) {
            checkFinished();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }
    /**
     * Ids of removed playlist rows, sent as deletions by postPlaylistContent; null until
     * addDeletedItem or setDeletedItem fills it.
     */
    private List<String> mDeletedItem;

    /*********Getter Setter*************/

    public PlaylistService getService() {
        return mService;
    }

    /**
     * onCreate always assigns mService, so a service set before onCreate is replaced there.
     */
    public void setService(PlaylistService mService) {
        this.mService = mService;
    }

    public List<ModelWithAction> getOldItems() {
        return mOldItems;
    }

    public void setOldItems(List<ModelWithAction> mOldItems) {
        this.mOldItems = mOldItems;
    }

    public List<ModelWithAction> getNewItems() {
        return mNewItems;
    }

    public void setNewItems(List<ModelWithAction> mNewItems) {
        this.mNewItems = mNewItems;
    }

    public List<ModelWithAction> getSelectedItems() {
        return mSelectedItems;
    }

    /**
     * Set before onCreate, the list becomes the adapter's list; set afterwards, the adapter keeps
     * showing the instance it was built with.
     */
    public void setSelectedItems(List<ModelWithAction> mSelectedItems) {
        this.mSelectedItems = mSelectedItems;
    }

    public List<String> getDeletedItem() {
        return mDeletedItem;
    }

    public void setDeletedItem(List<String> mDeletedItem) {
        this.mDeletedItem = mDeletedItem;
    }

    /**
     * Creates the list on first use; duplicate ids are kept.
     */
    public void addDeletedItem(String id) {
        if (mDeletedItem == null) {
            mDeletedItem = new ArrayList<>();
        }
        mDeletedItem.add(id);
    }


}
