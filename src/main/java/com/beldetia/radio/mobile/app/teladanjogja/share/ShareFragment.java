/*
 * Shows a share screen for one content item: its cover, two text lines, a caption box and a list
 * of share targets held by a ShareAdapter. The adapter calls back through the caption object. Each
 * share first posts the item to the timeline through postToTimeline, uploading a picked picture
 * beforehand when file is set, and then runs the share with the returned feed id. feedModel is the
 * shared state: it stays null until a post succeeds, and from then on shares reuse its id without
 * posting again. A picture chosen through onActivityResult replaces the cover and is handed to the
 * adapter as a Uri.
 */
package com.beldetia.radio.mobile.app.teladanjogja.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ImageResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FeedService;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareFragment extends BaseFragment {

    /**
     * Picture picked through EasyImage. While null, post() skips the upload and the item's own
     * getImage300 cover is used.
     */
    File file = null;
    ImageView imgCover;
    TextView txtTitle, txtSubtitle, btnDone;
    ImageButton btnRemove;
    EditText etCaption;
    RecyclerView rvApps;
    ShareAdapter adapter;
    /**
     * Set only by newInstance and not restored from a Bundle. initView and every post read it, so
     * the fragment must be created through newInstance.
     */
    ModelWithAction modelWithAction;
    DialogUploadProgress dialogUploadProgress;
    FeedService mService;
    /**
     * Server reply to a successful post. While non-null, postFeed refuses a second post and the
     * share callbacks skip posting and reuse its id.
     */
    Feed feedModel;

    public static ShareFragment newInstance(ModelWithAction modelWithAction) {
        ShareFragment shareFragment = new ShareFragment();
        shareFragment.modelWithAction = modelWithAction;
        return shareFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.share_fragment, container, false);
        imgCover     = (ImageView) v.findViewById(R.id.img_cover);
        btnRemove    = (ImageButton) v.findViewById(R.id.img_remove);
        txtTitle     = (TextView) v.findViewById(R.id.txt_title_share);
        txtSubtitle  = (TextView) v.findViewById(R.id.txt_subtitle);
        etCaption    = (EditText) v.findViewById(R.id.et_caption);
        btnDone      = (TextView) v.findViewById(R.id.btn_share_done);
        // Starts as Discard and is switched to Done after a successful post; in both cases a click
        // only calls onBackPressed.
        btnDone.setText("Discard");
        rvApps       = (RecyclerView) v.findViewById(R.id.rv_apps);
        // Used only by uploadImage; postToTimeline builds its own service from the activity.
        mService = ServiceGenerator.createServiceWithAuth(FeedService.class, getContext());
        initView();
        return v;
    }

    private void initView() {
        // caption is a field initializer declared further down. Field initializers run when the
        // object is constructed, so it is already non-null when this view is created.
        adapter = new ShareAdapter((BaseActivity) getActivity(), modelWithAction, caption);
        rvApps.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvApps.setAdapter(adapter);
        rvApps.setNestedScrollingEnabled(false);
        Log.e("coverrr", modelWithAction.getImages().getImage300());
        Glide.with(getContext())
                .load(modelWithAction.getImages().getImage300())
                .into(imgCover);
        // Needs at least two entries in getLines: index 0 becomes the title and index 1 the
        // subtitle.
        txtTitle.setText(modelWithAction.getLines().get(0));
        txtSubtitle.setText(modelWithAction.getLines().get(1));
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's result comes back through onActivityResult, where
                // EasyImage.handleActivityResult turns it into onImagePicked.
                EasyImage.openChooserWithGallery(ShareFragment.this, "Choose Picture", 0);
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works as a toggle. With no image on the adapter it opens the picker, as a tap on
                // the cover does. Otherwise it deletes the picked file, clears file, restores the
                // camera icon and reloads the item's own cover, so the next post goes without an
                // upload.
                if (adapter != null) {
                    if (adapter.getImage() == null) {
                        imgCover.performClick();
                    } else {
                        file.delete();
                        file = null;
                        btnRemove.setImageResource(R.drawable.camera_ic);
                        adapter.setImage(null);
                        Glide.with(getContext())
                                .load(modelWithAction.getImages().getImage300())
                                .into(imgCover);
                    }
                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        getMediaApp();
    }

    @Override
    public void deleteSelected(int position) {

    }

    /**
     * Builds the target rows in a fixed order. Feed comes first. Then one row is added per
     * installed app whose package matches one of six fixed names, in the order the package manager
     * lists them. More comes last. Feed must stay at index 0, because postToTimeline removes row 0
     * after a successful post.
     */
    private void getMediaApp(){

        final List<ApplicationInfo> apps = getActivity().getPackageManager().getInstalledApplications(0);

        ShareModel feed = new ShareModel();
        feed.setIcon(R.drawable.ic_peoples);
        feed.setName("Feed");
        // "feed" is a label rather than an installed package, and this row is added whatever is
        // installed.
        feed.setAppPackage("feed");
        adapter.add(feed);

        for (ApplicationInfo applicationInfo : apps) {
            if (applicationInfo.packageName.equals("com.facebook.katana")) {
                ShareModel shareModel = new ShareModel();
                shareModel.setIcon(R.drawable.fb);
                shareModel.setName("Facebook");
                shareModel.setAppPackage("com.facebook.katana");
                // Each matched app row carries both a bundled icon resource and the installed
                // app's own icon.
                shareModel.setDrawable(applicationInfo.loadIcon(getActivity().getPackageManager()));
                adapter.add(shareModel);
            } else if (applicationInfo.packageName.equals("com.whatsapp")) {
                ShareModel shareModel = new ShareModel();
                shareModel.setIcon(R.drawable.wa);
                shareModel.setName("WhatsApp");
                shareModel.setAppPackage("com.whatsapp");
                shareModel.setDrawable(applicationInfo.loadIcon(getActivity().getPackageManager()));
                adapter.add(shareModel);
            } else if (applicationInfo.packageName.equals("jp.naver.line.android")) {
                ShareModel shareModel = new ShareModel();
                shareModel.setIcon(R.drawable.line);
                shareModel.setName("Line");
                shareModel.setAppPackage("jp.naver.line.android");
                shareModel.setDrawable(applicationInfo.loadIcon(getActivity().getPackageManager()));
                adapter.add(shareModel);
            } else if (applicationInfo.packageName.equals("com.twitter.android")) {
                ShareModel shareModel = new ShareModel();
                shareModel.setIcon(R.drawable.tw);
                shareModel.setName("Twitter");
                shareModel.setAppPackage("com.twitter.android");
                shareModel.setDrawable(applicationInfo.loadIcon(getActivity().getPackageManager()));
                adapter.add(shareModel);
            } else if (applicationInfo.packageName.equals("com.instagram.android")) {
                ShareModel shareModel = new ShareModel();
                shareModel.setIcon(R.drawable.ig);
                shareModel.setName("Instagram");
                shareModel.setAppPackage("com.instagram.android");
                shareModel.setDrawable(applicationInfo.loadIcon(getActivity().getPackageManager()));
                adapter.add(shareModel);
            } else if (applicationInfo.packageName.equals("com.facebook.orca")) {
                ShareModel shareModel = new ShareModel();
                shareModel.setIcon(R.drawable.mg);
                shareModel.setName("Messenger");
                shareModel.setAppPackage("com.facebook.orca");
                shareModel.setDrawable(applicationInfo.loadIcon(getActivity().getPackageManager()));
                adapter.add(shareModel);
            }
        }
        // The More row is added whatever apps are found, so the list always has at least two rows
        // before posting.
        ShareModel shareModel = new ShareModel();
        shareModel.setIcon(R.drawable.more);
        shareModel.setName("More");
        shareModel.setAppPackage("more");
        adapter.add(shareModel);
    }

    /**
     * Callbacks the adapter calls from its rows. Each share variant works the same way. If nothing
     * is posted yet, it posts and runs the share in onDone, after feedModel has been set.
     * Otherwise it shares at once with the stored id.
     */
    ShareAdapter.Caption caption = new ShareAdapter.Caption() {
        @Override
        public String getCaption() {
            return etCaption.getText().toString();
        }

        @Override
        public void postFeed() {
            if (feedModel == null){
                // A null PostDone means posting is the whole action and nothing runs afterwards.
                post(null);
            } else {
                Toast.makeText(getContext(), "Post already created.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void share() {
            if (feedModel == null){
                post(new PostDone() {
                    @Override
                    public void onDone() {
                        adapter.share(feedModel.getId());
                    }
                });
            } else {
                adapter.share(feedModel.getId());
            }
        }

        @Override
        public void shareTo(final String packageName) {
            if (feedModel == null){
                post(new PostDone() {
                    @Override
                    public void onDone() {
                        adapter.shareTo(feedModel.getId(), packageName);
                    }
                });
            } else {
                adapter.shareTo(feedModel.getId(), packageName);
            }
        }

        @Override
        public void shareToInstagram() {
            if (feedModel == null){
                post(new PostDone() {
                    @Override
                    public void onDone() {
                        adapter.shareInstagram(feedModel.getId());
                    }
                });
            } else {
                adapter.shareInstagram(feedModel.getId());
            }
        }
    };

    /**
     * With a picked file, the upload runs first and the server's image string becomes the cover.
     * Without one, the dialog is built from the cover URL and postToTimeline gets a null cover,
     * which it sends as a single space. Either way the progress dialog is shown before the request
     * starts.
     */
    public void post(PostDone postDone){
        Log.e("post", "ssssssssssssssssssssssssssssssssssss");
        if (file != null) {
            Log.e("file not null", "ssssssssssssssssssssssssssssssssssss");
            dialogUploadProgress = DialogUploadProgress.newInstance(getContext(), file.getPath(), "Image");
            showProgressDialog();
            uploadImage(postDone);
        } else {
            dialogUploadProgress = DialogUploadProgress.newInstance(getContext(), modelWithAction.getImages().getImage300(), "Image");
            showProgressDialog();
            postToTimeline(null, postDone);
        }
    }

    public void showProgressDialog(){
        if (dialogUploadProgress != null) {
            // Not cancelable, so the user cannot dismiss it while a request is running; only
            // cancelProgressDialog closes it.
            dialogUploadProgress.setCancelable(false);
            dialogUploadProgress.show(getActivity().getFragmentManager(), "Image");
        }
    }

    public void cancelProgressDialog(){
        if (dialogUploadProgress != null){
            dialogUploadProgress.dismiss();
        }
    }

    /**
     * Needs file and dialogUploadProgress to be set, and post() sets both. The file is sent as
     * multipart field "picture" with type image/jpg, and the request body reports progress to the
     * dialog. On success the returned image goes to postToTimeline, which closes the dialog. On an
     * error response or a failure the dialog is closed here, no post is made and postDone never
     * runs.
     */
    public void uploadImage(final PostDone postDone){

        ProgressUploadingRequest requestFile = new ProgressUploadingRequest(file, MediaType.parse("image/jpg"));
        requestFile.setListener(dialogUploadProgress.getUploadCallbacks());

        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

        Call<ImageResponse> call = mService.uploadFeedImage(body);

        call.enqueue(new Callback<ImageResponse>() {
            @Override
            public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                if (response.isSuccessful()){
                    System.out.println(response.body().getImage());
                    postToTimeline(response.body().getImage(), postDone);
                } else {
                    // The callback can arrive after the fragment has detached; getContext is then
                    // null, so the toast is skipped.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Failed to upload image", Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {
                cancelProgressDialog();
                if (getContext() != null){
                    Toast.makeText(getContext(), "Failed to upload image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
    }

    /**
     * Builds a Feed for the item and posts it. An absent cover and an empty caption are both sent
     * as a single space instead of an empty string. On success the reply becomes feedModel before
     * postDone runs, which the share callbacks in caption rely on.
     */
    private void postToTimeline(@Nullable String cover, final PostDone postDone) {
        getBaseActivity().hidekeyboard();

        Feed feed = new Feed();
        feed.nullify();
        feed.setFeedContentId(modelWithAction.getId());
        feed.setImage(cover==null? " " : cover);
        feed.setContentType(modelWithAction.getContentTypeString());
        feed.setReason(Util.getFeedReason(modelWithAction.getContentTypeString()));
        if (etCaption.getText().toString().isEmpty())
            feed.setCaption(" ");
        else
            feed.setCaption(etCaption.getText().toString());

        // Captured once as final, so both callbacks use this activity for their toasts and
        // strings.
        final BaseActivity context = getBaseActivity();
        Call<Feed> feedCall = ServiceGenerator.createServiceWithAuth(FeedService.class, context).postToTimeline(feed);
        Log.e("post feed", new Gson().toJson(feed));
        feedCall.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {
                // The dialog is closed before the reply is checked, so it closes on success and on
                // error responses alike.
                cancelProgressDialog();
                if (response.isSuccessful()){
                    feedModel = response.body();
                    // Row 0 is the Feed row added first by getMediaApp. Removing it after a
                    // successful post keeps the same item from being posted again from the list.
                    adapter.remove(0);
                    adapter.notifyItemRemoved(0);
                    btnDone.setText("Done");
                    if (postDone!=null)
                        postDone.onDone();
                } else {
                    Toast.makeText(context, "Failed to post feed", Toast.LENGTH_SHORT).show();
                }
                Log.e("postToTimeline", response.message());
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                cancelProgressDialog();
                Toast.makeText(context, context.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These four request codes are handled here and not by EasyImage: a returned data Uri is
        // given to the adapter as its image.
        if (requestCode == 7460 || requestCode == 7458
                || requestCode == 7459 || requestCode == 7457) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    if (adapter != null)
                        adapter.setImage(data.getData());
                }
            }
        }
        // Every result is also passed to EasyImage, which reports a picked file through
        // onImagePicked.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePicked(final File imageFile, EasyImage.ImageSource source, int type) {
                file = imageFile;
                // The full file is decoded straight into the cover, replacing the image Glide
                // loaded.
                imgCover.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
                btnRemove.setImageResource(R.drawable.ic_close_24dp);

                // Camera shots are first copied to a "Svara" folder on external storage, and the
                // copy's Uri is used; if the copy fails, the adapter keeps its previous image.
                // Other picks give the adapter the picked file itself.
                if(source == EasyImage.ImageSource.CAMERA){
                    String dstPath = Environment.getExternalStorageDirectory() +File.separator+"Svara"+File.separator;
                    File dst = new File(dstPath);
                    File img = null;
                    try {
                        img = exportFile(imageFile, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (adapter != null && img != null)  {
                        adapter.setImage(Uri.fromFile(img.getAbsoluteFile()));
                    }
                } else if (adapter != null) {
                    adapter.setImage(Uri.fromFile(imageFile));
                }
            }
        });
    }

    /**
     * Copies src into dst and returns the new file. The name is "Svara_" plus the current time as
     * yyyyMMdd_HHmmss plus ".jpg". Two exports in the same second therefore get the same name, and
     * the second overwrites the first. Returns null when dst is missing and mkdir, which creates
     * only the last folder level, fails. Throws IOException when a file cannot be opened or the
     * copy fails.
     */
    private File exportFile(File src, File dst) throws IOException {
        File expFile = null;
        //if folder does not exist
        if (!dst.exists() ) {
            if (!dst.mkdir()) {
                return null;
            }
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        expFile = new File(dst.getPath() + File.separator + "Svara" + "_" + timeStamp + ".jpg");

        try {
            // If the output cannot be opened, the input channel that is already open is closed
            // before the exception is rethrown.
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(expFile).getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (inChannel != null)
                inChannel.close();
            throw e;
        }
        try
        {
            // Copies from position 0 over the source's size. The finally block closes both
            // channels whether or not the copy throws.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }

        return expFile;
    }

    /**
     * Runs after a successful post, once feedModel holds the server's feed.
     */
    private interface PostDone{
        void onDone();
    }
}
