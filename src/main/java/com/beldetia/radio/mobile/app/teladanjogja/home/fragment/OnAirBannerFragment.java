/*
 * Shows a grey clickable box built in code instead of from a layout. The fragment registers itself
 * as the box's click listener, and its click handler has an empty body, so a tap changes nothing.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;

public class OnAirBannerFragment extends BaseFragment implements View.OnClickListener {

    private BaseActivity mActivity;

    public OnAirBannerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new ImageView is made on each view creation; it gets no image, only a grey background
        // color from resources.
        ImageView img = new ImageView(getActivity());
        img.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey_500));
        img.setOnClickListener(this);
        return img;
    }

    public static OnAirBannerFragment newInstance() {
        return new OnAirBannerFragment();
    }

    @Override
    public void deleteSelected(int position) {

    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void onClick(View v) {

    }
}
