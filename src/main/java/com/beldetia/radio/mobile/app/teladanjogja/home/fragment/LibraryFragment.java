/*
 * Shows the user's favourites one category at a time in a single RecyclerView, with a slide-down
 * category list for switching between them. onCreate builds one endless-scroll adapter per
 * category plus the category list adapter. onCreateView calls changeRecyclerViewState, which swaps
 * the RecyclerView's adapter and scroll listener to match the selected type and gives the shared
 * onLoad callback to that adapter. Load results reach the screen through onLoad, which shows or
 * hides an empty/no-connection panel and stops the refresh spinner, and through
 * onFirstLoadFinished. Pull-to-refresh and a category pick both call refresh on whichever adapter
 * is current. The create button appears only for types 6 and 7.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesAlbumAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesArtistAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesMusicAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesPlaylistAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesRadioAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesRadioContentAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesUploadAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.LibrarySpinnerAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.NewPlaylistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.upload.UploadFragment;

public class LibraryFragment extends BaseFragment implements View.OnClickListener, LibrarySpinnerAdapter.OnItemSelectedListener, EndlessScrollAdapter.FirstLoadFinishedListener {

    private RecyclerView mRecyclerView;
    private TextView mSpinner;
    private LinearLayout mSpinnerLayout;
    private RecyclerView mSpinnerRecyclerView;
    private View mScrim;
    private View mBtnCreate;

    private LinearLayoutManager mLinearLayoutManager;
    private FavoritesAlbumAdapter mFavoritesAlbumAdapter;
    private FavoritesMusicAdapter mFavoritesMusicAdapter;
    private FavoritesPlaylistAdapter mFavoritesPlaylistAdapter;
    private FavoritesRadioAdapter mFavoritesRadioAdapter;
    private FavoritesArtistAdapter mFavoritesArtistAdapter;
    private FavoritesUploadAdapter mFavoritesUploadAdapter;
    private FavoritesRadioContentAdapter mFavoritesRadioContentAdapter;
    private LibrarySpinnerAdapter mLibrarySpinnerAdapter;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;
    private SwipeRefreshLayout mSwipeContainer;

    /**
     * A single callback instance is shared by all adapters. Each branch of changeRecyclerViewState
     * first calls removeOnLoadFinishState on all seven adapters, then hands onLoad to the selected
     * one.
     */
    private EndlessScrollAdapter.onLoadFinishState onLoad = new EndlessScrollAdapter.onLoadFinishState() {
        @Override
        public void onLoadFinish() {
            // A successful load hides any empty or error panel left by an earlier load.
            noContentView.setVisibility(View.GONE);
            mSwipeContainer.setRefreshing(false);
        }

        @Override
        public void onEmpty() {
            noContentView.setVisibility(View.VISIBLE);
            // Touches views and getContext(), so it relies on onCreateView having run and the
            // fragment still being attached.
            Glide.with(getContext()).load(R.drawable.no_content).into(imgEmpty);
            imgEmpty.setColorFilter(Color.WHITE);
            txtEmpty.setText(getString(R.string.no_content_yet));
            txtEmpty.setTextColor(Color.WHITE);
            mSwipeContainer.setRefreshing(false);

        }

        @Override
        public void onConectionError() {
            // Same panel as onEmpty, but with the no-connection image and text, so the user can
            // tell an empty list from a failed request.
            noContentView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
            imgEmpty.setColorFilter(Color.WHITE);
            txtEmpty.setText(getString(R.string.no_connection));
            txtEmpty.setTextColor(Color.WHITE);
            mSwipeContainer.setRefreshing(false);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_library, container, false);
        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty = (TextView) v.findViewById(R.id.text_empty);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_library);
        mSpinnerRecyclerView = (RecyclerView) v.findViewById(R.id.rv_spinner);
        mScrim = v.findViewById(R.id.layout_scrim);

        mSpinnerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mLibrarySpinnerAdapter is created in onCreate, which runs before onCreateView, so it is
        // set here.
        mSpinnerRecyclerView.setAdapter(mLibrarySpinnerAdapter);

        mLinearLayoutManager = new LinearLayoutManager(getContext());

        mSwipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Assumes the attached adapter is an EndlessScrollAdapter, as every adapter set in
                // changeRecyclerViewState is cast to one.
                EndlessScrollAdapter adapter = (EndlessScrollAdapter) mRecyclerView.getAdapter();

                adapter.refresh();
            }
        });

        // Runs after layout. Adapters live from onCreate, so one that still holds items from an
        // earlier view is shown without reloading; otherwise the spinner is shown and the first
        // page is requested.
        mSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                EndlessScrollAdapter adapter = (EndlessScrollAdapter) mRecyclerView.getAdapter();

                if (adapter.getItemCount() > 0) {
                    mSwipeContainer.setRefreshing(false);
                } else {
                    mSwipeContainer.setRefreshing(true);
                    adapter.refresh();
                }
            }
        });

        mBtnCreate = v.findViewById(R.id.btn_create_new);
        mBtnCreate.setOnClickListener(this);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Must come after the layout manager is created and mBtnCreate is found, since it builds
        // the scroll listener with mLinearLayoutManager and sets the button's visibility.
        changeRecyclerViewState();

        mScrim.setOnClickListener(this);

        mSpinner = (TextView) v.findViewById(R.id.tv_library_title);
        mSpinner.setOnClickListener(this);
        mSpinner.setText(mLibrarySpinnerAdapter.getSelectedText());

        mSpinnerLayout = (LinearLayout) v.findViewById(R.id.layout_spinner);
        // Deferred until layout so that getHeight returns the measured list height; before
        // measuring it would be 0 and the offset would have no effect.
        mSpinnerLayout.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerLayout.setTranslationY(mSpinnerRecyclerView.getHeight());
            }
        });

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapters are created once per fragment instance, not per view, so their loaded items
        // survive view recreation.
        mFavoritesAlbumAdapter = new FavoritesAlbumAdapter(getBaseActivity());
        mFavoritesPlaylistAdapter = new FavoritesPlaylistAdapter(getBaseActivity());
        mFavoritesMusicAdapter = new FavoritesMusicAdapter(getBaseActivity());
        mFavoritesRadioAdapter = new FavoritesRadioAdapter(getBaseActivity());
        mFavoritesArtistAdapter = new FavoritesArtistAdapter(getBaseActivity());
        mFavoritesRadioContentAdapter = new FavoritesRadioContentAdapter(getBaseActivity());
        mFavoritesUploadAdapter = new FavoritesUploadAdapter(getBaseActivity());

        mFavoritesAlbumAdapter.setFirstLoadFinishedListener(this);
        mFavoritesPlaylistAdapter.setFirstLoadFinishedListener(this);
        mFavoritesMusicAdapter.setFirstLoadFinishedListener(this);
        mFavoritesRadioAdapter.setFirstLoadFinishedListener(this);
        mFavoritesArtistAdapter.setFirstLoadFinishedListener(this);
        mFavoritesRadioContentAdapter.setFirstLoadFinishedListener(this);
        mFavoritesUploadAdapter.setFirstLoadFinishedListener(this);


        mLibrarySpinnerAdapter = new LibrarySpinnerAdapter(getContext());
        mLibrarySpinnerAdapter.setOnItemSelectedListener(this);
    }

    /**
     * Removes the load callback from all seven adapters; changeRecyclerViewState calls this before
     * giving onLoad to the newly selected one.
     */
    private void nullOnLoad() {
        mFavoritesAlbumAdapter.removeOnLoadFinishState();
        mFavoritesPlaylistAdapter.removeOnLoadFinishState();
        mFavoritesMusicAdapter.removeOnLoadFinishState();
        mFavoritesRadioAdapter.removeOnLoadFinishState();
        mFavoritesArtistAdapter.removeOnLoadFinishState();
        mFavoritesRadioContentAdapter.removeOnLoadFinishState();
        mFavoritesUploadAdapter.removeOnLoadFinishState();
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_library_title);
    }

    public static String getTitle(Context context) {
        return context.getString(R.string.fragment_library_title);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Lets the host, through the BaseFragment method, detach the load callback from every
        // adapter.
        nullOnLoad();
    }

    @Override
    public void deleteSelected(int position) {

    }

    public static LibraryFragment newInstance() {
        // Passes an empty arguments Bundle; the fragment reads nothing from it.
        Bundle args = new Bundle();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_new:
                // The button is visible only for playlists (type 7) and uploads (type 6). The
                // playlist adapter opens the new-playlist screen, and any other adapter opens the
                // upload screen.
                if (mRecyclerView.getAdapter() instanceof FavoritesPlaylistAdapter) {
                    getBaseActivity().startFragment(NewPlaylistFragment.newInstance());
                } else {
                    getBaseActivity().startFragment(UploadFragment.newInstance());
                }
                break;
            case R.id.layout_scrim:
                hideSpinner();
                break;
            case R.id.tv_library_title:
                // hideSpinner sets INVISIBLE only when its animation ends, so a tap during the
                // hide still sees VISIBLE and restarts the hide.
                if (mSpinnerLayout.getVisibility() == View.VISIBLE) {
                    hideSpinner();
                } else {
                    showSpinner();
                }
                break;
        }
    }

    /**
     * Starts the panel one full height above its place and slides it to 0.
     */
    private void showSpinner() {
        mSpinnerLayout.setVisibility(View.VISIBLE);
        mSpinnerLayout.setTranslationY(-mSpinnerLayout.getHeight());
        mScrim.setVisibility(View.VISIBLE);
        // The animator keeps its listener between animations, so the end listener from hideSpinner
        // is cleared here; otherwise it would hide the panel when this show animation finished.
        mSpinnerLayout.animate().setListener(null).translationY(0f);
    }

    private void hideSpinner() {
        // Slides up by the panel's own height; the panel and scrim are hidden only once the slide
        // completes.
        mSpinnerLayout.animate().translationY(-mSpinnerLayout.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mSpinnerLayout.setVisibility(View.INVISIBLE);
                mScrim.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps the selected type to an adapter: 1 music, 2 artist, 3 album, 4 radio, 6 upload, 7
     * playlist, 8 radio content. A type matching no case, such as 5, leaves the adapter and scroll
     * listeners untouched and hides the create button.
     */
    private void changeRecyclerViewState() {
        boolean isCreateButtonShown = false;

        Log.e("type",ModelContract.getSearchString(mLibrarySpinnerAdapter.getSelectedType()));
        switch (mLibrarySpinnerAdapter.getSelectedType()) {
            case 1:
                nullOnLoad();
                mFavoritesMusicAdapter.setOnLoadFinishState(onLoad);
                mRecyclerView.setAdapter(mFavoritesMusicAdapter);
                // Cleared first so that only the current adapter's endless-scroll listener asks
                // for more pages; each listener is an inner instance of its adapter, sharing
                // mLinearLayoutManager.
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mFavoritesMusicAdapter.new EndlessScrollListener(mLinearLayoutManager));
                break;
            case 2:
                nullOnLoad();
                mFavoritesArtistAdapter.setOnLoadFinishState(onLoad);
                mRecyclerView.setAdapter(mFavoritesArtistAdapter);
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mFavoritesArtistAdapter.new EndlessScrollListener(mLinearLayoutManager));
                break;
            case 3:
                nullOnLoad();
                mFavoritesAlbumAdapter.setOnLoadFinishState(onLoad);
                mRecyclerView.setAdapter(mFavoritesAlbumAdapter);
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mFavoritesAlbumAdapter.new EndlessScrollListener(mLinearLayoutManager));
                break;
            case 4:
                nullOnLoad();
                mFavoritesRadioAdapter.setOnLoadFinishState(onLoad);
                mRecyclerView.setAdapter(mFavoritesRadioAdapter);
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mFavoritesRadioAdapter.new EndlessScrollListener(mLinearLayoutManager));
                break;
            case 6:
                nullOnLoad();
                mFavoritesUploadAdapter.setOnLoadFinishState(onLoad);
                mRecyclerView.setAdapter(mFavoritesUploadAdapter);
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mFavoritesUploadAdapter.new EndlessScrollListener(mLinearLayoutManager));
                // Uploads and playlists are the only lists the user can add to, so only their
                // cases show the create button.
                isCreateButtonShown = true;
                break;
            case 7:
                nullOnLoad();
                mFavoritesPlaylistAdapter.setOnLoadFinishState(onLoad);
                mRecyclerView.setAdapter(mFavoritesPlaylistAdapter);
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mFavoritesPlaylistAdapter.new EndlessScrollListener(mLinearLayoutManager));
                isCreateButtonShown = true;
                break;
            case 8:
                nullOnLoad();
                mFavoritesRadioContentAdapter.setOnLoadFinishState(onLoad);
                mRecyclerView.setAdapter(mFavoritesRadioContentAdapter);
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mFavoritesRadioContentAdapter.new EndlessScrollListener(mLinearLayoutManager));
                break;
        }

        if (isCreateButtonShown) {
            mBtnCreate.setVisibility(View.VISIBLE);
        } else {
            mBtnCreate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(int position) {
        hideSpinner();

        mSpinner.setText(mLibrarySpinnerAdapter.getSelectedText());

        changeRecyclerViewState();

        resetRefreshing();

        EndlessScrollAdapter adapter = (EndlessScrollAdapter) mRecyclerView.getAdapter();
        adapter.refresh();
    }

    @Override
    public void onFirstLoadFinished() {
        resetRefreshing();
    }

    private void resetRefreshing() {
        // Guarded because mSwipeContainer stays null until onCreateView, while onFirstLoadFinished
        // can arrive earlier.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
    }
}
