/*
 * Shows an artist's albums in a scrolling list, with a placeholder for the empty and no-connection
 * states. onCreate reads the artist id from the arguments set by newInstance. It then builds the
 * AlbumListAdapter and calls initData. onCreateView runs afterwards and attaches that adapter, its
 * endless-scroll listener and the load-state callbacks that switch the placeholder.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.artist.Adapter.AlbumListAdapter;

public class AlbumFragment extends BaseFragment {
    private String mArtistId;
    private AlbumListAdapter mAdapter;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;
    private RecyclerView mRvContent;
    /**
     * Argument key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    public static final String EXTRA_ARTIST_ID = "artist_id";
    public AlbumFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the top-tracks layout; only the ids looked up below are read from it.
        View view = inflater.inflate(R.layout.fragment_artist_top_tracks, container, false);
        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        txtEmpty = (TextView) view.findViewById(R.id.text_empty);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManage;
        layoutManage = new LinearLayoutManager(getContext());

        // mAdapter is already set here, because onCreate runs before onCreateView.
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(layoutManage);

        // The scroll listener is an inner class of the adapter, bound to this adapter instance and
        // this layout manager.
        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener(layoutManage));
        // Every state sets the placeholder's visibility explicitly, so a later successful load
        // hides a placeholder shown earlier.
        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                noContentView.setVisibility(View.VISIBLE);
                int i = R.drawable.no_content;
                Glide.with(getContext())
                        .load(i)
                        .into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_content_yet));
            }

            @Override
            public void onConectionError() {
                noContentView.setVisibility(View.VISIBLE);
                int i = R.drawable.no_connection;
                Glide.with(getContext())
                        .load(i)
                        .into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must exist, as newInstance provides; without them getArguments returns null
        // and this line throws.
        mArtistId = args.getString(EXTRA_ARTIST_ID);
        mAdapter = new AlbumListAdapter(mArtistId,getBaseActivity());
        // The adapter is created once per fragment here, not in onCreateView, so a recreated view
        // reattaches the same adapter and its loaded albums.
        mAdapter.initData();
    }


    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_artist_album);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        removeCallbackFinishLoad(mAdapter);
    }

    public static AlbumFragment newInstance(String artistId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ARTIST_ID, artistId);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void deleteSelected(int position) {

    }
}
