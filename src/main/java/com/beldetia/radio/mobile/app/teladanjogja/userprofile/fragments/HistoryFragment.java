/*
 * Profile tab that always shows the "no content" panel: it has no adapter, loads no data and
 * ignores delete requests.
 */
package com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments;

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

public class HistoryFragment extends BaseFragment {
	
	View noContentView;
	ImageView imgEmpty;
	TextView txtEmpty;
	
	@Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_userprofile_detail, container, false);
        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty = (TextView) v.findViewById(R.id.text_empty);
        
        // The panel is forced visible, and its image and text are set, each time the view is
        // created, because nothing else in this class ever changes it.
        noContentView.setVisibility(View.VISIBLE);
        imgEmpty.setImageResource(R.drawable.no_content);
        txtEmpty.setText(getString(R.string.no_content_yet));

        return v;
    }

    /**
     * The arguments bundle is empty, since this fragment reads no arguments.
     */
    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_user_profile_history);
    }

    /**
     * Left empty because this fragment has no adapter whose load callbacks could be removed.
     * deleteSelected below has no list to remove an item from, so it ignores the position.
     */
    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int position) {

    }
}
