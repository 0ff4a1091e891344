/*
 * Lets the user compose a timeline post about one content item and then create it, or edit an
 * existing feed entry. Content is fixed by a factory method or arrives later through
 * onContentSelected from SelectContentFragment. onStart fills the preview (title, author, cover,
 * caption) from that content. Pressing Done sends guests to login. Otherwise, if the user picked a
 * cover, it shows an upload progress dialog, uploads the image a second later and posts with the
 * returned URL. Without a picked cover it posts directly. postToTimeline creates a new feed when
 * mFeed is null and edits mFeed otherwise, closing the fragment on success.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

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
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ImageResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FeedService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogUploadProgress;
import com.beldetia.radio.mobile.app.teladanjogja.helper.ProgressUploadingRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PostFragment extends BaseFragment implements View.OnClickListener,
                                                          SelectContentFragment.ContentSelectedListener {
    private TextView mTvTitle, mTvError, mTvSubtitle, mTvAuthor;
    /**
     * The item being posted about; while it is null, onStart leaves the preview untouched and the
     * posting methods do nothing.
     */
    private ModelWithAction mSelectedContent;
    private ImageView mCoverImage;
    private int mDefaultTextColor, mSelectedTextColor;
    private RadioButton mRadioPrivate, mRadioPublic;
    private Button mBtnAddPlaylist, mBtnChangePicture;
    private EditText mEtCaption;
    private MenuItem mMenuDone;
    /**
     * mCoverArtData is the resized file that gets uploaded; mCoverArtUri is the picked image's
     * URI, which is passed as text to the progress dialog.
     */
    private File mCoverArtData;
    private Uri mCoverArtUri;
    private FeedService mService;
    private @ColorRes int mMenuDoneColor;
    private boolean mFinished;
    /**
     * False when a factory fixed the content, which hides the change-content button.
     */
    private boolean canSelectContent = true;
    /**
     * True only after a cover image was picked successfully; it chooses between uploading first
     * and posting directly, and stops onStart from overwriting the preview.
     */
    private boolean imgFromUser = false;
    /**
     * Makes sure the existing caption of an edited feed is copied into the text field only once,
     * so text the user typed survives later onStart calls.
     */
    private boolean mCaptionFilled = false;
    DialogUploadProgress dialogUploadProgress;
    private DialogActionManager.ClickOnDialog mClickOnDialog;
    /**
     * Non-null only through the edit factory; its presence switches postToTimeline to the edit
     * request, and position is handed back to mClickOnDialog.
     */
    private Feed mFeed;
    private int position;
    public static PostFragment newInstance() {
        PostFragment fragment = new PostFragment();
        return fragment;
    }

    public static PostFragment newInstance(ModelWithAction selectedContent) {
        PostFragment fragment = new PostFragment();
        fragment.mSelectedContent = selectedContent;
        fragment.canSelectContent = false;
        return fragment;
    }

    /**
     * Chooses the content by the feed's category; for example a MUSIC feed uses feed.getMusic().
     * An unknown type only logs a warning and leaves mSelectedContent null, so nothing is shown or
     * posted.
     */
    public static PostFragment newInstance(Feed feed, DialogActionManager.ClickOnDialog clickOnDialog, int pos) {
        PostFragment fragment = new PostFragment();
        fragment.mClickOnDialog = clickOnDialog;
        fragment.position = pos;
        switch (ModelContract.getCategoryInt(feed.getContentType())) {
            case ModelContract.MUSIC:
                fragment.mSelectedContent = feed.getMusic();
                break;

            case ModelContract.ARTIST:
                fragment.mSelectedContent = feed.getArtist();
                break;

            case ModelContract.ALBUM:
                fragment.mSelectedContent = feed.getAlbum();
                break;

            case ModelContract.RADIO:
                fragment.mSelectedContent = feed.getRadio();
                break;

            case ModelContract.ACCOUNT:
                fragment.mSelectedContent = feed.getAccount();
                break;

            case ModelContract.UPLOAD:
                fragment.mSelectedContent = feed.getUpload();
                break;

            case ModelContract.PLAYLIST:
                fragment.mSelectedContent = feed.getPlaylist();
                break;

            case ModelContract.RADIO_CONTENT:
                fragment.mSelectedContent = feed.getRadioContent();
                break;

            default:
                Timber.w("Content type not defined: %s", feed.getContentType());
        }
        fragment.canSelectContent = false;
        fragment.mFeed = feed;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_post, container, false);
        mRadioPrivate = (RadioButton) v.findViewById(R.id.radio_private);
        mRadioPublic = (RadioButton) v.findViewById(R.id.radio_public);
        mBtnAddPlaylist = (Button) v.findViewById(R.id.btn_add_content);
        mTvError = (TextView) v.findViewById(R.id.tv_error);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mTvSubtitle = (TextView) v.findViewById(R.id.tv_subtitle);
        mTvAuthor = (TextView) v.findViewById(R.id.tv_author);
        mCoverImage = (ImageView) v.findViewById(R.id.img_cover_art);
        mEtCaption = (EditText) v.findViewById(R.id.et_caption);
        mBtnChangePicture = (Button) v.findViewById(R.id.btn_change_picture);

        // Public is the default, so a new post is public unless the private button is checked.
        mRadioPublic.setChecked(true);

        //setting listener
        mBtnChangePicture.setOnClickListener(this);
        mRadioPublic.setOnClickListener(this);
        mRadioPrivate.setOnClickListener(this);
        if(canSelectContent) {
            mBtnAddPlaylist.setOnClickListener(this);
        } else {
            mBtnAddPlaylist.setVisibility(View.GONE);
        }

        mDefaultTextColor = ContextCompat.getColor(getContext(), R.color.greyish_brown);
        mSelectedTextColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        // The Done icon starts in windows_blue and turns white in onStart once content is present.
        mMenuDoneColor = R.color.windows_blue;
        mFinished = false;

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // This service is used only for the image upload; the post and edit requests build their
        // own service per call.
        mService = ServiceGenerator.createServiceWithAuth(FeedService.class, getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ok, menu);
        mMenuDone = menu.findItem(R.id.action_done);
        // The tint uses whatever mMenuDoneColor is at this moment, so the colour is right whether
        // the menu is created before or after onStart.
        setMenuDoneTint(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_content:
                startSelectContentFragment();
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

    private void postToTimeline(@Nullable final String cover) {
        getBaseActivity().hidekeyboard();
        if (mSelectedContent != null) {
            // A new feed is filled with the content id, type, reason, privacy and caption. An edit
            // sends only the image and caption to editTimeline with the existing feed id.
            if(mFeed == null) {
                Feed feed = new Feed();
                feed.nullify();
                feed.setFeedContentId(mSelectedContent.getId());
                // A null cover is sent as a single space, and an empty caption likewise below,
                // rather than as null or empty.
                feed.setImage((cover == null) ? " " : cover);
                feed.setContentType(mSelectedContent.getContentTypeString());
                feed.setReason(Util.getFeedReason(mSelectedContent.getContentTypeString()));
                feed.setPrivate(mRadioPrivate.isChecked());

                if (mEtCaption.getText().toString().isEmpty()) {
                    feed.setCaption(" ");
                } else {
                    feed.setCaption(mEtCaption.getText().toString());
                }

                final BaseActivity context = getBaseActivity();
                Call<Feed> feedCall = ServiceGenerator.createServiceWithAuth(FeedService.class, context).postToTimeline(feed);
                feedCall.enqueue(new Callback<Feed>() {
                    @Override
                    public void onResponse(Call<Feed> call, Response<Feed> response) {
                        // onResponse runs for any HTTP status, so the snackbar and closing happen
                        // only for a successful response. The title is the content's first
                        // line.
                        if (response.isSuccessful()) {
                            getBaseActivity().showSnackBar(mSelectedContent.getLines().get(0) + " posted");
                            getBaseActivity().finishFragment(PostFragment.this);
                        } else {
                            Toast.makeText(context, getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Feed> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Feed feed = new Feed();
                feed.nullify();
                // Without a newly uploaded cover, the edit keeps the feed's current extra-large
                // cover.
                feed.setImage((cover == null) ? mFeed.getCoverImageExtraLarge() : cover);
                if (mEtCaption.getText().toString().isEmpty()) {
                    feed.setCaption(" ");
                } else {
                    feed.setCaption(mEtCaption.getText().toString());
                }

                final BaseActivity context = getBaseActivity();
                Call<Feed> feedCall = ServiceGenerator.createServiceWithAuth(FeedService.class, context).editTimeline(feed, mFeed.getId());
                feedCall.enqueue(new Callback<Feed>() {
                    @Override
                    public void onResponse(Call<Feed> call, Response<Feed> response) {
                        if (response.isSuccessful()) {
                            Feed cFeed = response.body();
                            Images images = new Images();
                            // The response carries a single image URL, which is copied into all
                            // four sizes so views reading any size show the new cover.
                            images.setImage64(cFeed.getImage());
                            images.setImage150(cFeed.getImage());
                            images.setImage300(cFeed.getImage());
                            images.setImage640(cFeed.getImage());
                            cFeed.setImages(images);
                            cFeed.setOwner(mFeed.getOwner());
                            // mFeed is updated in place so the caller's list entry shows the new
                            // caption and cover; mClickOnDialog is null if the edit factory got no
                            // callback.
                            mFeed.setCaption(cFeed.getCaption());
                            mFeed.setImages(images);
                            if(mClickOnDialog != null) {
                                mClickOnDialog.onAction(position, mFeed);
                            }
                            getBaseActivity().finishFragment(PostFragment.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<Feed> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Requires mFeed to be non-null. It writes the image and caption into mFeed locally, then
     * sends a brand-new feed through postToTimeline rather than an edit request. With no cover,
     * the new feed uses the content's medium cover.
     */
    private void updateTimeline(@Nullable final String cover) {
        getBaseActivity().hidekeyboard();
        if (mSelectedContent != null) {
            mFeed.setImage((cover == null) ? mFeed.getCoverImageExtraLarge() : cover);
            if (mEtCaption.getText().toString().isEmpty()) {
                mFeed.setCaption(" ");
            } else {
                mFeed.setCaption(mEtCaption.getText().toString());
            }
            Feed feed = new Feed();
            feed.nullify();
            feed.setFeedContentId(mSelectedContent.getId());
            feed.setImage((cover == null) ? mSelectedContent.getCoverImageMedium() : cover);
            feed.setContentType(mSelectedContent.getContentTypeString());
            feed.setPrivate(mRadioPrivate.isChecked());
            feed.setReason(Util.getFeedReason(mSelectedContent.getContentTypeString()));

            if (mEtCaption.getText().toString().isEmpty()) {
                feed.setCaption(" ");
            } else {
                feed.setCaption(mEtCaption.getText().toString());
            }

            final BaseActivity context = getBaseActivity();
            Call<Feed> feedCall = ServiceGenerator.createServiceWithAuth(FeedService.class, context).postToTimeline(feed);
            feedCall.enqueue(new Callback<Feed>() {
                @Override
                public void onResponse(Call<Feed> call, Response<Feed> response) {
                    // The fragment is closed on any HTTP response, including error statuses.
                    getBaseActivity().finishFragment(PostFragment.this);
                }

                @Override
                public void onFailure(Call<Feed> call, Throwable t) {
                    Toast.makeText(context, getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void startSelectContentFragment() {
        if (getBaseActivity() != null) {
            SelectContentFragment fragment = SelectContentFragment.newInstance();
            // Setting this fragment as the target is how SelectContentFragment can return its
            // choice through onContentSelected.
            fragment.setTargetFragment(PostFragment.this, 0);
            getBaseActivity().startFragment(fragment);
        }
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_post_title);
    }

    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }
    @Override
    public void deleteSelected(int position) {
    }
    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    private void setMenuDoneTint(Context context) {
        if (mMenuDone != null) {
            Drawable doneIcon = mMenuDone.getIcon();
            // mutate() gives this menu icon its own drawable state, so the colour filter does not
            // spill onto other users of the same icon drawable.
            doneIcon.mutate().setColorFilter(ContextCompat.getColor(context, mMenuDoneColor), PorterDuff.Mode.SRC_IN);
        }
    }

    private void resetRadioTextColor() {
        mRadioPublic.setTextColor(mDefaultTextColor);
        mRadioPrivate.setTextColor(mDefaultTextColor);
    }

    /**
     * Choosing new content throws away any picked cover image. The preview refreshes in onStart
     * when this fragment comes back to the front.
     */
    @Override
    public void onContentSelected(ModelWithAction selectedContent) {
        mSelectedContent = selectedContent;
        imgFromUser = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mSelectedContent != null) {
            SpannableString author = new SpannableString("by " + mSelectedContent.getAuthor());
            // The span starts at index 3, the length of "by ", so only the name is coloured; for
            // author "Ana" it covers characters 3 to 6 of "by Ana".
            author.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 3, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvError.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            mBtnAddPlaylist.setText("Change Content");
            if (mSelectedContent instanceof Playlist) {
                mTvSubtitle.setVisibility(View.VISIBLE);
                mTvSubtitle.setText(((Playlist) mSelectedContent).getContentCount() + " tracks");
            } else {
                mTvSubtitle.setVisibility(View.GONE);
            }
            mTvTitle.setText(mSelectedContent.getLines().get(0));
            if (!mSelectedContent.getAuthor().isEmpty()) {
                mTvAuthor.setText(author);
                mTvAuthor.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the author line's space in the layout.
                mTvAuthor.setVisibility(View.INVISIBLE);
            }

            if(!imgFromUser) {
                // When editing, the feed's own cover and caption are shown; for new posts the
                // content's medium cover is loaded only if UrlUtil.verifyUrl accepts the built
                // URL.
                if(mFeed != null) {
                    Glide.with(getContext()).load(mFeed.getCoverImageMedium()).centerCrop().into(mCoverImage);
                    if (!mCaptionFilled) {
                        mEtCaption.setText(mFeed.getCaption());
                        mCaptionFilled = true;
                    }
                } else {
                    String imageUrl = UrlUtil.appendApiUrl(mSelectedContent.getCoverImageMedium());
                    if(UrlUtil.verifyUrl(imageUrl)) {
                        Glide.with(getContext()).load(imageUrl).centerCrop().into(mCoverImage);
                    }
                }
            }

            // Content is present, so Done turns white and mFinished is set, matching what
            // checkFinished computes.
            mMenuDoneColor = R.color.white;
            setMenuDoneTint(getContext());
            mFinished = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                if (AuthenticationUtils.isGuest(getContext())) {
                    AuthenticationUtils.goLogin(getActivity());
                } else {
                    // The dialog is created before the upload because uploadImage wires the
                    // dialog's callbacks into the request. The upload itself runs 1000 ms later on
                    // this thread's Handler.
                    if(imgFromUser) {
                        dialogUploadProgress =
                                DialogUploadProgress.newInstance(getContext(), mCoverArtUri.toString(), "Image");
                        dialogUploadProgress.setCancelable(false);
                        dialogUploadProgress.show(getBaseActivity().getFragmentManager(), "Image");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                uploadImage();
                            }
                        }, 1000);
                    } else {
                        // With no picked image, the post uses the default cover handling inside
                        // postToTimeline.
                        postToTimeline(null);
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showImageChooser() {
        // Request code 1 is also the permission request code; onActivityResult does not check the
        // code and treats any OK result with data as a picked image.
        Intent target = FileUtils.createGetContentIntent("image/*");
        Intent intent = Intent.createChooser(
                target, "Select Image");
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void launchImageChooser() {
        // Both read and write storage permissions are required. On API levels below 23 they are
        // granted at install time, so the chooser opens directly there.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showImageChooser();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        } else {
            showImageChooser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The two results follow the order of the requested array: index 0 is read and
                // index 1 is write, and both must be granted to open the chooser.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showImageChooser();
                }
                break;
            default:
                break;
        }
    }

    private void checkFinished() {
        // Finished when content exists. It drives white versus
        // blue on the Done icon.
        mFinished = mSelectedContent != null;
        tintMenu(getContext());
    }

    /**
     * Unlike setMenuDoneTint, the colour here comes from mFinished: white when content is present,
     * windows_blue otherwise.
     */
    private void tintMenu(Context context) {
        if (mMenuDone != null) {
            Drawable icon = mMenuDone.getIcon();
            icon.mutate().setColorFilter(
                    ContextCompat.getColor(context, mFinished ? R.color.white : R.color.windows_blue),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is used for display and the resized file for upload. Skipping both caches makes
        // Glide read the picked file instead of showing an earlier cached image for the same path.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                final String path = FileUtils.getPath(getContext(), uri);
                mCoverArtData = FileUtils.getFileWithResize(getContext(), uri);
                mCoverArtUri = uri;
                Glide.with(getContext()).load(path)
                        .diskCacheStrategy( DiskCacheStrategy.NONE )
                        .skipMemoryCache( true )
                        .centerCrop().into(mCoverImage);
                imgFromUser = true;
            } catch (Exception e) {
                Log.e("PostFragment", "File select error", e);
                imgFromUser = false;
            }
        } else {
            // Cancelling the chooser also clears imgFromUser, so an image picked earlier is no
            // longer uploaded.
            imgFromUser = false;
        }
        checkFinished();
    }

    private void uploadImage () {
        // Without a resized file nothing is sent, and neither postToTimeline nor the dialog
        // dismissal runs.
        if(mCoverArtData != null) {
            getContext().getContentResolver();
            // Use the ProgressUploadingRequest wrapper class
            ProgressUploadingRequest requestFile =
                    new ProgressUploadingRequest(mCoverArtData, MediaType.parse("image/jpg"));
            requestFile.setListener(dialogUploadProgress.getUploadCallbacks());
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("picture", mCoverArtData.getName(), requestFile);

            Call<ImageResponse> call = mService.uploadFeedImage(body);
            call.enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    // The progress dialog is dismissed on every outcome before the post is made.
                    if(dialogUploadProgress != null) {
                        dialogUploadProgress.dismiss();
                    }
                    if (response.isSuccessful()) {
                        System.out.println(response.body().getImage());
                        // The uploaded image's URL becomes the feed cover. A failed upload still
                        // posts, with a null cover, so the post goes out without the custom image.
                        postToTimeline(response.body().getImage());
                    } else {
                        Timber.e("Failed to upload image");
                        Toast.makeText(getContext(), "Failed to upload image", Toast.LENGTH_SHORT).show();
                        postToTimeline(null);
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {
                    if(dialogUploadProgress != null) {
                        dialogUploadProgress.dismiss();
                    }
                    // The fragment may already be detached when this callback arrives, so the
                    // toast is shown only while a context exists.
                    if(getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                    postToTimeline(null);
                }
            });
        }
    }

    public void finishFragment() {
        getBaseActivity().finishFragment(this);
    }
}
