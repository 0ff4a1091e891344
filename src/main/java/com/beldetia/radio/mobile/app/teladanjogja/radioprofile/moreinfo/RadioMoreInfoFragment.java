/*
 * Shows one of three "more" lists for a radio profile: shows, featured hosts, or the radio's
 * contents. The list is chosen by the EXTRA_TYPE int that one of the three factory methods sets.
 * onCreate builds mAdapter from the arguments. Shows and hosts are unwrapped from Parceler parcels
 * and added in full; contents are paged in by MoreRadioContentAdapter from the radio id.
 * onCreateView, which Android runs after onCreate, attaches that adapter. It picks a grid for
 * hosts and a linear list otherwise, and for contents it also wires the empty-state callbacks and
 * the endless scroll listener.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.moreinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.ShowsAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.view.recyclerview.GridAutofitLayoutManager;

import java.util.List;

import org.parceler.Parcels;

public class RadioMoreInfoFragment extends BaseFragment {

    /**
     * Argument keys; each factory sets EXTRA_TYPE plus the one payload key for its type.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SHOW = "show";
    private static final String EXTRA_HOST = "host";
    private static final String EXTRA_CONTENT = "content";

    /**
     * Only these three values build an adapter in onCreate.
     */
    private static final int TYPE_SHOWS = 1;
    private static final int TYPE_HOSTS = 2;
    private static final int TYPE_CONTENTS = 3;

    private RecyclerView mRvContent;
    private View mViewNoContent;

    /**
     * A raw ListAdapter so one field can hold any of the three adapters; the contents case casts
     * it back to MoreRadioContentAdapter.
     */
    private ListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_more_info, container, false);

        mViewNoContent = view.findViewById(R.id.view_no_content);

        mRvContent = view.findViewById(R.id.rv_content);
        mRvContent.setAdapter(mAdapter);

        RecyclerView.LayoutManager layoutManager;
        if(getArguments().getInt(EXTRA_TYPE)==TYPE_HOSTS){
            // Hosts use a grid whose column count fits recyclerview_grid_row_width into the
            // available width.
            layoutManager = new GridAutofitLayoutManager(getContext(), (int)getContext().getResources().getDimension(R.dimen.recyclerview_grid_row_width));
            mRvContent.setLayoutManager(layoutManager);
        }else{
            layoutManager = new LinearLayoutManager(getContext());
            mRvContent.setLayoutManager(layoutManager);
        }

        // Shows and hosts are fixed lists, so this decides their empty state once; for contents,
        // the callbacks below toggle it as pages arrive.
        if (mAdapter.getItemCount() == 0) mViewNoContent.setVisibility(View.VISIBLE);
        if (getArguments().getInt(EXTRA_TYPE)==TYPE_CONTENTS){

            // A finished load hides the empty view and an empty result shows it; connection errors
            // leave it as it is.
            mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
                @Override
                public void onLoadFinish() {
                    mViewNoContent.setVisibility(View.GONE);
                }

                @Override
                public void onEmpty() {
                    mViewNoContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onConectionError() {

                }
            });

            // EndlessScrollListener is an inner class of the adapter, so it is created through the
            // adapter instance; the cast to LinearLayoutManager holds because contents never take
            // the grid branch.
            mRvContent.addOnScrollListener(((MoreRadioContentAdapter)mAdapter).new EndlessScrollListener((LinearLayoutManager) layoutManager));
        }

        return view;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public String getFragmentTitle(Context context) {
        // Shows and hosts get their own titles; any other type gets the contents title.
        int type = getArguments().getInt(EXTRA_TYPE);
        return type == TYPE_SHOWS ? context.getString(R.string.fragment_radio_profile_shows) :
                type == TYPE_HOSTS ? context.getString(R.string.fragment_radio_profile_featured_host) :
                context.getString(R.string.fragment_radio_profile_contents);
    }

    @Override
    public void deleteSelected(int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments().getInt(EXTRA_TYPE)==TYPE_SHOWS){
            // -1 turns off ShowsAdapter's row cap, so every show is listed.
            mAdapter = new ShowsAdapter(getBaseActivity(), -1);
            List<Show> shows = Parcels.unwrap(getArguments().getParcelable(EXTRA_SHOW));
            mAdapter.add(shows);
        }else if(getArguments().getInt(EXTRA_TYPE)==TYPE_HOSTS){
            mAdapter = new MoreFeaturedHostAdapter(getContext());
            List<Host> hosts = Parcels.unwrap(getArguments().getParcelable(EXTRA_HOST));
            mAdapter.add(hosts);
        }else if(getArguments().getInt(EXTRA_TYPE)==TYPE_CONTENTS){
            // The radio id was stored with Parcels.wrap in newMoreContentsInstance, so it is read
            // back with Parcels.unwrap; initData is called on the new adapter right away, before
            // any view exists.
            String radioId = Parcels.unwrap(getArguments().getParcelable(EXTRA_CONTENT));
            mAdapter = new MoreRadioContentAdapter(getBaseActivity(),radioId);
            ((MoreRadioContentAdapter)mAdapter).initData();
        }

    }

    public static RadioMoreInfoFragment newMoreHostsInstance(List<Host> hosts) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, TYPE_HOSTS);
        args.putParcelable(EXTRA_HOST, Parcels.wrap(hosts));

        RadioMoreInfoFragment fragment = new RadioMoreInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static RadioMoreInfoFragment newMoreShowsInstance(List<Show> shows) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, TYPE_SHOWS);
        args.putParcelable(EXTRA_SHOW, Parcels.wrap(shows));

        RadioMoreInfoFragment fragment = new RadioMoreInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static RadioMoreInfoFragment newMoreContentsInstance(String radioId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, TYPE_CONTENTS);
        // A plain String is wrapped with Parcels.wrap so it can be stored through putParcelable
        // like the other payloads.
        args.putParcelable(EXTRA_CONTENT, Parcels.wrap(radioId));

        RadioMoreInfoFragment fragment = new RadioMoreInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
