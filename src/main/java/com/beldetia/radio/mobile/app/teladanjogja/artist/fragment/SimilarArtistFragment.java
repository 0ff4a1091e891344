/*
 * Static tab page that inflates a fixed layout and gives the pager its localized title; it loads
 * no data and reads no arguments.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;

public class SimilarArtistFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_similar_artist, container, false);
        return view;
    }

    @Override
    public String getFragmentTitle(Context context) {
        // Title shown for this page in the artist pager's tab.
        return context.getString(R.string.fragment_artist_similar_artist);
    }

    public static SimilarArtistFragment newInstance() {
        // The bundle stays empty because the page needs no parameters.
        Bundle args = new Bundle();
        SimilarArtistFragment fragment = new SimilarArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required by BaseFragment; there is no loader or list here, so both hooks do nothing.
     */
    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int position) {

    }
}
