/*
 * Lists share targets and sends each tap to a Caption callback supplied by the owner. A tap first
 * copies the caption to the clipboard, then picks a path by the model's package string. "more" and
 * "feed" are internal markers, while any other value is treated as an installed app's package.
 * share, shareTo and shareInstagram build the ACTION_SEND intents, each with a link that joins the
 * content id to the logged-in user id as app_source. image, set by the owner, is attached where an
 * intent can carry a stream.
 */
package com.beldetia.radio.mobile.app.teladanjogja.share;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;

import java.io.File;

public class ShareAdapter extends ListAdapter<ShareModel, ShareHolder> {
    BaseActivity activity;
    ModelWithAction modelWithAction;
    Caption caption;

    Uri image;
    File file;

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String MESSANGER_PACKAGE = "com.facebook.orca";
    /**
     * MORE_PACKAGE and FEED_PACKAGE are matched by string in the click handler and route to the
     * chooser and to the in-app feed instead of a named app.
     */
    public static final String MORE_PACKAGE = "more";
    public static final String FEED_PACKAGE = "feed";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public ShareAdapter(BaseActivity activity, ModelWithAction modelWithAction, Caption caption) {
        this.activity = activity;
        this.modelWithAction = modelWithAction;
        this.caption = caption;
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareHolder(parent);
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, int position) {
        final ShareModel shareModel = get(position);

        // A drawable set on the model takes precedence over its icon resource id.
        if (shareModel.getDrawable() != null) {
            holder.imgIcon.setImageDrawable(shareModel.getDrawable());
        } else {
            holder.imgIcon.setImageResource(shareModel.getIcon());
        }

        if (shareModel.getAppPackage().equals(FEED_PACKAGE)) {
            holder.imgIcon.setColorFilter(Color.BLACK);
        } else {
            // Holders are recycled, so the filter must be cleared; otherwise a row reused from the
            // feed entry would stay black.
            holder.imgIcon.clearColorFilter();
        }

        holder.txtName.setText(shareModel.getName());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caption is copied on every branch, so it can be pasted in a target that does
                // not take the intent text; two branches tell the user with a toast.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy", caption.getCaption());
                clipboard.setPrimaryClip(clip);

                // getAppPackage must not be null here, or equals throws NullPointerException.
                if (shareModel.getAppPackage().equals(MORE_PACKAGE)) {
                    caption.share();
                } else if (shareModel.getAppPackage().equals(INSTAGRAM_PACKAGE)) {
                    Toast.makeText(activity, "Caption copied to clipboard", Toast.LENGTH_SHORT).show();
                    caption.shareToInstagram();
                } else if (shareModel.getAppPackage().equals(FEED_PACKAGE)) {
                    caption.postFeed();
                } else {
                    Toast.makeText(activity, "Caption copied to clipboard", Toast.LENGTH_SHORT).show();
                    caption.shareTo(shareModel.getAppPackage());
                }
            }
        });
    }

    public void share(String idContent) {
        StringBuilder captionText = new StringBuilder();
        captionText.append(caption.getCaption());
        captionText.append("\n");
        // For idContent "42" the link is .../sharing/feed/42?app_source= followed by the user id;
        // idContent is appended without encoding.
        captionText.append("https://share.example/sharing/feed/" + idContent + "?app_source=" + AuthenticationUtils.getLoggeInAppUserId(activity));

        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setAction(Intent.ACTION_SEND);
        // The stream is added only when an image was set, and the type stays text/plain either
        // way.
        if (image != null) {
            target.putExtra(Intent.EXTRA_STREAM, image);
        }
        target.putExtra(Intent.EXTRA_TEXT, captionText.toString());
        target.setType("text/plain");
        // Going through a chooser lets the user pick any app that accepts ACTION_SEND.
        Intent intent = Intent.createChooser(target, "Share to...");
        activity.startActivity(intent);
    }

    public void shareTo(String idContent, String applicationPackage) {
        String captionString = caption.getCaption();
        String url = "https://share.example/sharing/feed/" + idContent + "?app_source=" + AuthenticationUtils.getLoggeInAppUserId(activity);


        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, captionString + "\n" + url);
        sendIntent.setType("text/plain");
        // setPackage limits delivery to that one app; if it is not installed, startActivity throws
        // ActivityNotFoundException, which the catch below turns into a toast naming the package.
        sendIntent.setPackage(applicationPackage);

        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, applicationPackage + " have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareInstagram(String idContent) {
        // Sharing to Instagram needs an image stream, so with none set nothing is sent and only
        // the toast is shown.
        if (image == null) {
            Toast.makeText(activity, "No image to share.", Toast.LENGTH_SHORT).show();
            return;
        }

        String captionString = caption.getCaption();
        String url = "https://share.example/sharing/feed/" + idContent + "?app_source=" + AuthenticationUtils.getLoggeInAppUserId(activity);

        Intent feedDetailIntent = new Intent(Intent.ACTION_SEND);
        feedDetailIntent.setType("image/*");
        feedDetailIntent.putExtra(Intent.EXTRA_TEXT, captionString + "\n" + url);
        feedDetailIntent.putExtra(Intent.EXTRA_STREAM, image);
        feedDetailIntent.setPackage("com.instagram.android");
        activity.startActivity(feedDetailIntent);
    }

    public void postToTimeline() {

    }

    /**
     * Implemented by the owner. getCaption supplies the text for the clipboard and for every
     * intent built here, and the click handler calls one of the other four depending on the tapped
     * entry.
     */
    public interface Caption {
        String getCaption();

        void share();

        void shareTo(String applicationPackage);

        void shareToInstagram();

        void postFeed();
    }

}
