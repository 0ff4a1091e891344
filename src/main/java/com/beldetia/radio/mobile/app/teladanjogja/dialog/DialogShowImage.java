/*
 * Dialog that shows one image from a URL, loaded by Glide and scaled to fit the cover view.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.R;

public class DialogShowImage extends BaseDialog {
    String url;
    Context context;

    ImageView imageView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.cover);
        // When the system rebuilds the dialog through the empty constructor, these fields are
        // null, so the context falls back to the host activity and the url to the arguments
        // bundle.
        if (context == null) context = getActivity();
        if (url == null && getArguments() != null) url = getArguments().getString("url");
        // fitCenter scales the image up or down to fit inside the view while keeping its aspect
        // ratio.
        Glide.with(context).load(url).fitCenter().into(imageView);
        return  view;
    }

    public static DialogShowImage newInstance(Context context, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        DialogShowImage fragment = new DialogShowImage();
        fragment.setArguments(args);
        // The url is also kept in the arguments bundle; the context is held only in a field.
        fragment.url = url;
        fragment.context = context;
        return fragment;
    }
}
