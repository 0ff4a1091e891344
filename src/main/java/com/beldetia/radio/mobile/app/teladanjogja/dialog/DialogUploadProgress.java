package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.helper.ProgressUploadingRequest;

/**
 * Shows an upload under way: a preview of the picture, the stage ("Uploading Audio") and the
 * percentage sent. The uploading request reports to it through getUploadCallbacks, on the UI
 * thread.
 */
public class DialogUploadProgress extends DialogFragment {
    private static final String EXTRA_IMAGE = "image";
    private static final String EXTRA_TAG = "tag";

    private ImageView mImgCover;
    private TextView mTxtTag;
    private TextView mTxtPercent;
    private ProgressBar mProgressBar;

    /**
     * The latest values; kept so updates that arrive before the view exists are shown once it does.
     */
    private String mTag;
    private int mPercent = 0;

    private ProgressUploadingRequest.UploadCallbacks mUploadCallbacks = new ProgressUploadingRequest.UploadCallbacks() {
        @Override
        public void onProgressUpdate(int percentage, long uploaded, long total) {
            setPrecent(percentage, uploaded, total);
        }
    };

    /**
     * image is what the preview shows: a file path, a content or file Uri, a URL, an API image
     * path, or "" for none. tag names the stage, e.g. "Audio" or "Image".
     */
    public static DialogUploadProgress newInstance(Context context, String image, String tag) {
        Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE, image);
        args.putString(EXTRA_TAG, tag);
        DialogUploadProgress fragment = new DialogUploadProgress();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mTag == null) {
            mTag = getArguments().getString(EXTRA_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_upload_progress, container, false);
        mImgCover = (ImageView) view.findViewById(R.id.img_cover);
        mTxtTag = (TextView) view.findViewById(R.id.txt_tag);
        mTxtPercent = (TextView) view.findViewById(R.id.txt_percent);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        String image = getArguments().getString(EXTRA_IMAGE);
        if (image != null && !image.trim().isEmpty()) {
            Glide.with(getActivity()).load(imageSource(image)).centerCrop().into(mImgCover);
        }
        showTag();
        showPercent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mImgCover = null;
        mTxtTag = null;
        mTxtPercent = null;
        mProgressBar = null;
    }

    public ProgressUploadingRequest.UploadCallbacks getUploadCallbacks() {
        return mUploadCallbacks;
    }

    /**
     * Shows percent of the current stage; uploaded and total are the byte counts behind it.
     */
    public void setPrecent(int percent, long uploaded, long total) {
        mPercent = Math.max(0, Math.min(100, percent));
        showPercent();
    }

    /**
     * Names the next stage of the same upload, e.g. "Image" after "Audio".
     */
    public void tag(String tag) {
        mTag = tag;
        showTag();
    }

    private void showTag() {
        if (mTxtTag != null) {
            mTxtTag.setText(mTag == null ? "Uploading" : "Uploading " + mTag);
        }
    }

    private void showPercent() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(mPercent);
            mTxtPercent.setText(mPercent + "%");
        }
    }

    /**
     * Local files and Uris are loaded as they are; a relative path is an image on the API server.
     */
    private static String imageSource(String image) {
        if (image.startsWith("/") || image.startsWith("content:") || image.startsWith("file:")) {
            return image;
        }
        return UrlUtil.appendApiUrl(image);
    }
}
