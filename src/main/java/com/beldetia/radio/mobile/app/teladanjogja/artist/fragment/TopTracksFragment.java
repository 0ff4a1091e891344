/*
 * Lists one artist's top tracks with endless scrolling and can hand them all to the player.
 * onCreate builds the TopTracksAdapter from the artist id and starts loading at once. onCreateView
 * attaches that adapter and its scroll listener and maps load results to an empty-state view.
 * playTracks tags each loaded track with its source and starts playback from the first one, and
 * deleteSelected removes one row.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.artist.Adapter.TopTracksAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopTracksFragment extends BaseFragment {
    /**
     * Argument key for the artist id; newInstance writes it and onCreate reads it.
     */
    public static final String EXTRA_ARTIST = "artist_id";
    private RecyclerView mRvContent;
    private TopTracksAdapter mAdapter;
    private String mArtistId;
    /**
     * Empty-state views, shown or hidden by the adapter's load callbacks.
     */
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_top_tracks, container, false);
        noContentView=view.findViewById(R.id.view_no_content);
        imgEmpty=(ImageView)view.findViewById(R.id.img_empty);
        txtEmpty=(TextView)view.findViewById(R.id.text_empty);

        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);

        // mAdapter is non-null here because onCreate runs before onCreateView.
        mRvContent.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(layoutManager);
        // The listener is an inner class of this adapter instance and reads positions from the
        // same layout manager used by the list.
        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener(layoutManager));

        // Three outcomes: loaded data hides the empty view, while an empty result or a connection
        // error shows it with a matching image and text.
        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(R.drawable.no_content)
                        .into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_content_yet));
            }

            @Override
            public void onConectionError() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(R.drawable.no_connection)
                        .into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle set by newInstance.
        mArtistId = getArguments().getString(EXTRA_ARTIST);
        mAdapter = new TopTracksAdapter(mArtistId, getBaseActivity());
        // Loading starts here, before any view exists, so results can arrive before onCreateView
        // attaches the list.
        mAdapter.initData();
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_artist_top_tracks);
    }

    public static TopTracksFragment newInstance(String artistId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ARTIST, artistId);
        TopTracksFragment fragment = new TopTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Passes this fragment's adapter to the inherited removeCallbackFinishLoad.
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // Data is removed before notifyItemRemoved, so the RecyclerView animates only that row and
        // stays consistent with the adapter's count.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    public void playTracks() {
        if (mAdapter != null) {
            // With no loaded tracks nothing is played.
            if (mAdapter.getItemCount() >= 1) {
                Log.e("TopTracksFragment","get tract "+mAdapter.getItemCount());
                List<MediaWrapper> mediaWrappers = new ArrayList<>();
                for (Music music : mAdapter.getAll()) {
                    // The source tags are set on the Music objects returned by getAll() before
                    // each is converted to a MediaWrapper.
                    music.setSourceContentType("Artist");
                    music.setSourceContentId(mArtistId);
                    mediaWrappers.add(music.getMediaWrapper());
                }
                // Playback starts at index 0: with three loaded tracks, a three-item queue is
                // built and the first one plays.
                getBaseActivity().playAudio(mediaWrappers, 0, "Artist");
            }
        }
    }
}
