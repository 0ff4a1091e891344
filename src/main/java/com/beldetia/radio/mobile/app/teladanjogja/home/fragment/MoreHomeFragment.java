/*
 * Fills a tab with a fixed placeholder and loads no data. The layout's empty-state view is made
 * visible with a set image and a "COMING SOON" text.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;

public class MoreHomeFragment extends BaseFragment{
    View mNoContentView;
    ImageView mImageEmpty;
    TextView mTextEmpty;

    @Override
    public String getFragmentTitle(Context context) {
        // Defers to the base class, so this title can differ from the fixed "MORE" that the static
        // getTitle returns.
        return super.getFragmentTitle(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_more_home,container,false);
        mNoContentView = v.findViewById(R.id.view_no_content);
        mImageEmpty = (ImageView) v.findViewById(R.id.img_empty);
        mTextEmpty = (TextView) v.findViewById(R.id.text_empty);
        // The empty-state view is shown on every view creation, because there is no content here
        // to replace it with.
        mNoContentView.setVisibility(View.VISIBLE);
        mImageEmpty.setImageResource(R.drawable.no_follower);
        mTextEmpty.setText("COMING SOON");
        return v;
    }

    public static String getTitle(Context context) {
        return "MORE";
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
    }

    @Override
    public void deleteSelected(int position) {

    }
}
