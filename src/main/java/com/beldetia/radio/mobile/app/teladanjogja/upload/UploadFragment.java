/*
 * Collects an audio file, a cover image, a title, a caption and a public or private choice, then
 * uploads them in three chained requests. Each pick and each radio click calls checkFinished,
 * which recomputes mFinished and tints the done menu icon. Tapping done while finished and idle
 * shows a progress dialog, and a second later uploadAudio runs. On success it creates mUpload and
 * schedules uploadImage, which adds the cover art and calls postUpload to send the finished
 * record. mIsUploading blocks a second start; it is cleared on any failure and once postUpload
 * gets a response.
 */
package com.beldetia.radio.mobile.app.teladanjogja.upload;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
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

import com.bumptech.glide.Glide;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.upload.UploadAudioResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.upload.UploadCoverArtResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.UploadService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogUploadProgress;
import com.beldetia.radio.mobile.app.teladanjogja.helper.ProgressUploadingRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The two request codes let onRequestPermissionsResult reopen the chooser that asked for the
     * permissions.
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int MUSIC_REQUEST_CODE = 2;

    /**
     * Built in onCreate with authentication and shared by all three upload calls.
     */
    private UploadService mService;

    /**
     * Stays null until uploadAudio succeeds, so uploadImage and postUpload depend on that step
     * having completed first.
     */
    private Upload mUpload; // Used as response from first upload request.

    private ImageView mCoverImage;
    private EditText mEtCaption;
    private EditText mEtTitle;
    private TextView mTvTitle;
    private TextView mTvError;
    private RadioButton mRadioPrivate;
    private RadioButton mRadioPublic;
    private Button mBtnChooseMusic;
    private Button mBtnChangePicture;

    /**
     * Resolved colors for the radio labels: the default for both and the highlight for the one
     * just clicked.
     */
    private int mDefaultTextColor;
    private int mSelectedTextColor;

    /**
     * This holds a color resource id, not a resolved color, and setMenuDoneTint resolves it when
     * it tints the icon.
     */
    @ColorRes
    private int mMenuDoneColor;

    /**
     * onImagePicked sets this file and uri together. checkFinished requires the file, and the done
     * action reads the uri.
     */
    private File mCoverArtFile;
    private Uri mCoverArtUri;
    /**
     * Set by the music chooser. checkFinished requires both the file and the uri.
     */
    private File mAudioFile;
    private Uri mMusicUri;

    /**
     * True only when a cover, an audio file, its uri and a privacy choice are all present.
     */
    private boolean mFinished;
    private boolean mIsUploading;
    /**
     * This is null until onCreateOptionsMenu runs, and both tint methods skip their work while it
     * is null.
     */
    private MenuItem mMenuDone;

    /**
     * Created when done is tapped and shared by every upload step, both for progress callbacks and
     * for dismissal.
     */
    DialogUploadProgress dialogUploadProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, so the done item would never
        // exist.
        setHasOptionsMenu(true);
        mService = ServiceGenerator.createServiceWithAuth(UploadService.class, getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upload, container, false);
        mRadioPrivate = v.findViewById(R.id.radio_private);
        mRadioPublic = v.findViewById(R.id.radio_public);
        mBtnChooseMusic = v.findViewById(R.id.btn_add_content);
        mTvError = v.findViewById(R.id.tv_error);
        mTvTitle = v.findViewById(R.id.tv_title);
        mCoverImage = v.findViewById(R.id.img_cover_art);
        mEtCaption = v.findViewById(R.id.et_caption);
        mEtTitle = v.findViewById(R.id.et_title);

        mBtnChangePicture = v.findViewById(R.id.btn_change_picture);
        mBtnChangePicture.setOnClickListener(this);

        mBtnChooseMusic.setOnClickListener(this);
        mRadioPrivate.setOnClickListener(this);
        mRadioPublic.setOnClickListener(this);

        mMenuDoneColor = R.color.windows_blue;

        mDefaultTextColor = ContextCompat.getColor(getContext(), R.color.greyish_brown);
        mSelectedTextColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the view is recreated after an audio file was picked, this restores the title and
        // button text and re-evaluates mFinished so the menu tint matches the current state.
        if (mAudioFile != null) {
            mTvError.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            mBtnChooseMusic.setText(getString(R.string.fragment_upload_change_song));
            mTvTitle.setText(mAudioFile.getName());
            mMenuDoneColor = R.color.white;
            checkFinished();
        }

    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_upload_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_done:
                // If the form is incomplete or an upload is running, the tap is still consumed but
                // nothing happens.
                if (mFinished && !mIsUploading) {
                    setUploading(true);
                    // mCoverArtUri is non-null here because onImagePicked sets it whenever it
                    // leaves mCoverArtFile non-null, and mFinished requires that file.
                    dialogUploadProgress = DialogUploadProgress.newInstance(getContext(), mCoverArtUri.toString(), "Audio");
                    dialogUploadProgress.setCancelable(false);
                    dialogUploadProgress.show(getBaseActivity().getFragmentManager(), "Audio");

                    // The audio upload starts on a main-thread handler one second after the dialog
                    // is shown. The activity is fetched when the runnable runs, not when the tap
                    // happens.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    BaseActivity activity = getBaseActivity();
                                    uploadAudio(activity);
                                }
                            },1000);

                }

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Copies source into the folder dest under a new name of the form prefix_yyyyMMdd_HHmmss.jpg
     * and returns the new file. It returns null when the folder is missing and cannot be created.
     */
    private File exportFile(File source, File dest) throws IOException {
        File exportFile = null;

        // mkdir creates only the last path segment, so a missing parent also leads to a null
        // return.
        if (!dest.exists() && !dest.mkdir()) {
            return exportFile;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        exportFile = new File(dest.getPath() + File.separator + "Svara" + "_" + timeStamp + ".jpg");

        FileChannel src = null;
        FileChannel dst = null;

        // If the output cannot be opened, the input channel that is already open is closed before
        // the exception is rethrown.
        try {
            src = new FileInputStream(source).getChannel();
            dst = new FileOutputStream(exportFile).getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (src != null)
                src.close();
            throw e;
        }

        try {
            // The whole file is copied channel to channel from position 0, and the finally block
            // closes both channels whether or not the copy succeeds.
            src.transferTo(0, src.size(), dst);
        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }

        return exportFile;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decodes the result, and the callback runs only for a picked image.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getBaseActivity(), new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                // A camera image is copied into a folder under external storage. A null return
                // from exportFile clears mCoverArtFile, while an IOException leaves the earlier
                // file and uri unchanged.
                if (source == EasyImage.ImageSource.CAMERA) {

                    String dstFile = Environment.getExternalStorageDirectory() + File.separator + "Svara" + File.separator;
                    File destFile = new File(dstFile);

                    try {
                        mCoverArtFile = exportFile(imageFile, destFile); //back up image from camera

                        if (mCoverArtFile != null) {
                            mCoverArtUri = Uri.parse(mCoverArtFile.getPath());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    mCoverArtFile = imageFile;

                    mCoverArtUri = Uri.parse(imageFile.getPath());
                }

                // The preview always loads the picked file itself, not the copy.
                Glide.with(getContext()).load(imageFile.getPath()).into(mCoverImage);
                checkFinished();
            }
        });
    }


    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    private void checkFinished() {
        // Title and caption are not part of this check because postUpload supplies defaults for
        // both.
        mFinished = mCoverArtFile != null && mAudioFile != null && mMusicUri != null && (mRadioPrivate.isChecked() || mRadioPublic.isChecked());
        tintMenu(getContext());
    }

    private void tintMenu(Context context) {
        if (mMenuDone != null) {
            int colorId;

            Drawable doneIcon = mMenuDone.getIcon();
            // The icon is white once the form is complete and blue otherwise. mutate keeps the
            // filter from affecting other users of the same drawable.
            colorId = mFinished ? R.color.white : R.color.windows_blue;
            doneIcon.mutate().setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The chooser reopens only when both read and write are granted. A denial just leaves the
        // screen as it was.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showImageChooser();
                }
                break;
            case MUSIC_REQUEST_CODE:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showMusicChooser();
                }
                break;
            default:
        }
    }

    private void launchImageChooser() {
        // Both storage permissions are required. Below Android M there is no runtime request, so
        // the chooser opens directly.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, IMAGE_REQUEST_CODE);
            } else {
                showImageChooser();
            }
        } else {
            showImageChooser();
        }
    }

    private void showImageChooser() {
        // The picked image comes back through onActivityResult.
        EasyImage.openChooserWithGallery(this, "Choose Picture", 0);
    }

    private void showMusicChooser() {

        // The dialog lists only files with the extensions below. The chosen path is kept both as a
        // File and as a Uri parsed from the path string.
        new ChooserDialog().with(getBaseActivity())
                .withStartFile(null)
                .withFilter(false, "mp3", "aac", "amr", "m4a", "ogg", "wav")
                .withChosenListener(new ChooserDialog.Result() {
                    @Override
                    public void onChoosePath(String s, File file) {
                        mAudioFile = file;
                        mMusicUri = Uri.parse(s);
                        // The chosen file name is shown in the error view, which onStart later
                        // hides.
                        mTvError.setText(file.getName());
                        checkFinished();
                    }
                })
                .build()
                .show();
    }

    private void launchMusicChooser() {
        // The same permission flow as launchImageChooser, but tagged with MUSIC_REQUEST_CODE so
        // the grant reopens the music chooser.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, MUSIC_REQUEST_CODE);
            } else {
                showMusicChooser();
            }
        } else {
            showMusicChooser();
        }
    }

    private void setUploading(boolean isUploading) {
        mIsUploading = isUploading;
    }

    /**
     * The arguments bundle is empty, and nothing here reads it.
     */
    public static UploadFragment newInstance() {

        Bundle args = new Bundle();

        UploadFragment fragment = new UploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void deleteSelected(int position) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ok, menu);
        mMenuDone = menu.findItem(R.id.action_done);
        // The first tint uses mMenuDoneColor, and checkFinished later overrides it based on
        // mFinished.
        setMenuDoneTint(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_content:
                launchMusicChooser();
                break;
            case R.id.btn_change_picture:
                launchImageChooser();
                break;
            // Both labels are reset before the clicked one is highlighted, so only one stays
            // highlighted. The privacy choice is part of checkFinished, so it is re-run here.
            case R.id.radio_private:
                resetRadioTextColor();
                mRadioPrivate.setTextColor(mSelectedTextColor);
                checkFinished();
                break;
            case R.id.radio_public:
                resetRadioTextColor();
                mRadioPublic.setTextColor(mSelectedTextColor);
                checkFinished();
                break;
        }
    }

    /**
     * Unlike tintMenu, this tint comes from the mMenuDoneColor field rather than from mFinished.
     */
    private void setMenuDoneTint(Context context) {
        if (mMenuDone != null) {
            // Get the ActionBar's OK drawable menu item
            Drawable doneIcon = mMenuDone.getIcon();

            // Apply a filter with the specified color
            doneIcon.mutate().setColorFilter(ContextCompat.getColor(context, mMenuDoneColor), PorterDuff.Mode.SRC_IN);
        }
    }

    private void resetRadioTextColor() {
        mRadioPublic.setTextColor(mDefaultTextColor);
        mRadioPrivate.setTextColor(mDefaultTextColor);
    }

    private void uploadImage(final BaseActivity activity) {
        // mIsUploading is set when the chain starts and again here. It is cleared on every failure
        // below and once postUpload gets any response.
        setUploading(true);

        activity.getContentResolver();

        // The cover file is wrapped so its upload progress is reported to the dialog's callbacks.
        ProgressUploadingRequest requestFile = new ProgressUploadingRequest(mCoverArtFile, MediaType.parse("image/jpg"));
        requestFile.setListener(dialogUploadProgress.getUploadCallbacks());

        // The image is sent in the multipart field "picture" under its own file name.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("picture", mCoverArtFile.getName(), requestFile);

        Call<UploadCoverArtResponse> apiCall = mService.uploadCoverArt(imagePart);

        apiCall.enqueue(new Callback<UploadCoverArtResponse>() {
            @Override
            public void onResponse(Call<UploadCoverArtResponse> call, Response<UploadCoverArtResponse> response) {
                // On success the dialog shows full progress and closes. The returned cover art is
                // then added to the mUpload created by the audio step before the record is posted.
                if (response.isSuccessful()) {

                    if(dialogUploadProgress != null){
                        dialogUploadProgress.setPrecent(100, 100, 100);
                        dialogUploadProgress.dismiss();
                    }

                    mUpload.setCoverArt(((UploadCoverArtResponse)response.body()).getCoverArt());

                    postUpload(activity);
                } else {
                    // On an error response or a network failure the dialog closes, a message is
                    // shown and the done action is unblocked.
                    if(dialogUploadProgress != null) {
                        dialogUploadProgress.dismiss();
                    }
                    activity.showSnackBar(activity.getString(R.string.fragment_upload_error_image), Snackbar.LENGTH_LONG);
                    setUploading(false);
                }
            }

            @Override
            public void onFailure(Call<UploadCoverArtResponse> call, Throwable t) {
                if(dialogUploadProgress != null) {
                    dialogUploadProgress.dismiss();
                }
                activity.showSnackBar(activity.getString(R.string.network_failure), Snackbar.LENGTH_LONG);
                setUploading(false);
            }
        });
    }

    private void uploadAudio(final BaseActivity activity) {
        activity.getContentResolver();

        // The audio file is sent as audio/mpeg whatever its extension, with progress reported to
        // the same dialog.
        ProgressUploadingRequest requestFile = new ProgressUploadingRequest(mAudioFile, MediaType.parse("audio/mpeg"));
        requestFile.setListener(dialogUploadProgress.getUploadCallbacks());

        // The part's file name is the typed title, which can be empty at this point.
        MultipartBody.Part audioPart = MultipartBody.Part.createFormData("file", mEtTitle.getText().toString() , requestFile);

        Call<UploadAudioResponse> apiCall = mService.uploadAudio(audioPart);

        apiCall.enqueue(new Callback<UploadAudioResponse>() {
            @Override
            public void onResponse(Call<UploadAudioResponse> call, Response<UploadAudioResponse> response) {
                if (response.isSuccessful()) {

                    // A fresh Upload is created and nullified before the audio result is stored,
                    // so no values from an earlier attempt remain.
                    mUpload = new Upload();
                    mUpload.nullify();

                    mUpload.setAudio(((UploadAudioResponse)response.body()).getAudio());
                    if(dialogUploadProgress != null) {
                        // The progress is reset and the dialog is relabelled for the image step,
                        // which starts one second later.
                        dialogUploadProgress.setPrecent(0, 0, 100);
                        dialogUploadProgress.tag("Image");
                    }

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    uploadImage(activity);
                                }
                            },1000);

                } else {
                    if(dialogUploadProgress != null) {
                        dialogUploadProgress.dismiss();
                    }
                    activity.showSnackBar(activity.getString(R.string.fragment_upload_error_audio), Snackbar.LENGTH_LONG);
                    setUploading(false);
                }
            }

            @Override
            public void onFailure(Call<UploadAudioResponse> call, Throwable t) {
                if(dialogUploadProgress != null) {
                    dialogUploadProgress.dismiss();
                }
                activity.showSnackBar(activity.getString(R.string.network_failure), Snackbar.LENGTH_LONG);
                setUploading(false);
            }
        });
    }

    private void postUpload(final BaseActivity activity) {
        // An empty caption is sent as a single space.
        mUpload.setCaption(mEtCaption.getText().length() == 0 ? " " : mEtCaption.getText().toString());
        mUpload.setPrivate(mRadioPrivate.isChecked());

        // An empty title falls back to the audio file's name.
        if (mEtTitle.getText().length() == 0) {
            mUpload.setName(mAudioFile.getName());
        } else {
            mUpload.setName(mEtTitle.getText().toString());
        }



        Call<Upload> apiCall = mService.postUpload(mUpload);

        apiCall.enqueue(new Callback<Upload>() {
            @Override
            public void onResponse(Call<Upload> call, Response<Upload> response) {
                if (response.isSuccessful()) {
                    activity.showSnackBar(activity.getString(R.string.fragment_upload_success), Snackbar.LENGTH_LONG);
                    // On success the fragment is closed. mIsUploading is cleared below for both
                    // successful and unsuccessful responses.
                    getBaseActivity().finishFragment(UploadFragment.this);
                } else {
                    activity.showSnackBar(activity.getString(R.string.fragment_upload_error_upload), Snackbar.LENGTH_LONG);
                }
                setUploading(false);
            }

            @Override
            public void onFailure(Call<Upload> call, Throwable t) {
                activity.showSnackBar(activity.getString(R.string.network_failure), Snackbar.LENGTH_LONG);
                setUploading(false);
            }
        });
    }
}
