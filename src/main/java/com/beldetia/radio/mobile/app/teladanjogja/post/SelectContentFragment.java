/*
 * Lets the user pick one piece of content (a favorite music track, playlist, artist, album, radio
 * or upload, or a search result) and passes it back to the fragment that opened this one. onCreate
 * builds one adapter per kind plus two search adapters, starts the favorites loads and creates the
 * spinner adapter; onCreateView then attaches whichever adapter the spinner's selected type names,
 * and later spinner picks swap the adapter again. Every adapter reports to this fragment, both for
 * chosen items, which go to the target fragment's onContentSelected before this fragment closes,
 * and for load state, which toggles the empty and no-connection view.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.NewPlaylistFragment;

import java.util.Objects;

public class SelectContentFragment extends BaseFragment implements
        SelectContentSpinnerAdapter.OnItemSelectedListener,
        SelectPlaylistAdapter.SelectPlaylistListener,
        SelectMusicAdapter.SelectMusicListener,
        SelectContentAdapter.OnItemSelectedListener,
        View.OnClickListener,
        EndlessScrollAdapter.onLoadFinishState {

    /**
     * Request code set on the new-playlist fragment when this fragment becomes its target.
     */
    public static final int GETCONTENT_REQUEST_CODE = 0;

    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    private View mBtnCreate;
    private View mScrim;
    private TextView mSpinner;
    private LinearLayout mLayoutTitle;
    private ImageView btnSearch;
    private EditText textSearch;

    private RecyclerView mRecyclerView;
    private RecyclerView mSpinnerRecyclerView;
    private LinearLayout mSpinnerLayout;
    private SelectContentSpinnerAdapter mLibrarySpinnerAdapter;

    /**
     * Each favorites kind keeps its own adapter for the fragment's lifetime, so switching back to
     * a kind shows rows that are already loaded instead of fetching again.
     */
    private SelectContentAdapter mMusicAdapter;
    private SelectPlaylistAdapter mPlaylistAdapter;
    /**
     * Shared by the playlist, search, single-search and music-via-replaceAdapterToMusic lists; it
     * is created in onCreateView, so each new view gets a fresh one.
     */
    private LinearLayoutManager mPlaylistLayoutManager;
    private SelectContentAdapter mArtistAdapter;
    private SelectContentAdapter mAlbumAdapter;
    private SelectContentAdapter mRadioAdapter;
    private SelectContentAdapter mUploadAdapter;

    private SelectSearchAdapter mSelectSearchAdapter;
    private SelectSearchSinggleAdapter mSelectSearchSinggleAdapter;

    public SelectContentFragment(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_content, container, false);

        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty = (TextView) v.findViewById(R.id.text_empty);
        mLayoutTitle = (LinearLayout)v.findViewById(R.id.layout_title);
        mRecyclerView = (RecyclerView)v.findViewById(R.id.rv_library);
        mSpinnerRecyclerView = (RecyclerView)v.findViewById(R.id.rv_spinner);
        mScrim = v.findViewById(R.id.layout_scrim);
        btnSearch = (ImageView) v.findViewById(R.id.btn_search);
        textSearch = (EditText) v.findViewById(R.id.edit_search);
        btnSearch.setOnClickListener(this);

        mBtnCreate = v.findViewById(R.id.btn_create_new);
        mBtnCreate.setOnClickListener(this);

        // Only the playlist kind (type 7) turns the create-new-playlist button on.
        boolean createButtonVisible = false;

        // Set up recyclerview
        mSpinnerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mLibrarySpinnerAdapter already exists here because onCreate, which builds it, runs
        // before onCreateView.
        mSpinnerRecyclerView.setAdapter(mLibrarySpinnerAdapter);

        mPlaylistLayoutManager = new LinearLayoutManager(getContext());

        // Type codes come from the spinner adapter: 1 music, 7 playlist, 2 artist, 3 album, 4
        // radio, 6 upload, 99 search. Any other code leaves the list with no adapter attached.
        switch (mLibrarySpinnerAdapter.getSelectedType()){
            case 1:
                replaceAdapter(mMusicAdapter);
                break;
            case 7:
                createButtonVisible = true;
                replaceAdapterToPlaylist();
                break;
            case 2:
                replaceAdapter(mArtistAdapter);
                break;
            case 3:
                replaceAdapter(mAlbumAdapter);
                break;
            case 4:
                replaceAdapter(mRadioAdapter);
                break;
            case 6:
                replaceAdapter(mUploadAdapter);
                break;
            case 99:
                search();
                break;
        }

        mScrim.setOnClickListener(this);

        mSpinner = (TextView)v.findViewById(R.id.tv_library_title);
        mSpinner.setOnClickListener(this);
        mSpinner.setText(mLibrarySpinnerAdapter.getSelectedText());

        mSpinnerLayout = (LinearLayout)v.findViewById(R.id.layout_spinner);
        // Posted so that it runs after layout, when getHeight() returns the measured size; run any
        // earlier, the offset would be 0.
        mSpinnerLayout.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerLayout.setTranslationY(mSpinnerRecyclerView.getHeight());
            }
        });

        textSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either the keyboard's search action or any key-down event coming through the
                // editor (such as a hardware Enter) starts a search; returning true consumes the
                // event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });

        if (createButtonVisible) {
            mBtnCreate.setVisibility(View.VISIBLE);
        } else {
            mBtnCreate.setVisibility(View.GONE);
        }

        // When the post is not from the library, the title row and create button are hidden and a
        // search is started at once; this overrides the button visibility set just above.
        if(!CustomProject.isPostFromLibrary){
            mLayoutTitle.setVisibility(View.GONE);
            mBtnCreate.setVisibility(View.GONE);
            search();
        }

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each favorites adapter gets its own LinearLayoutManager, so every list keeps its own
        // scroll position across swaps, and this fragment serves as both its item listener and its
        // load-state listener.
        mMusicAdapter = new SelectContentAdapter(getContext(), SelectContentAdapter.ContentType.music, new LinearLayoutManager(getContext()), this);
        mMusicAdapter.setOnLoadFinishState(this);

        mPlaylistAdapter = new SelectPlaylistAdapter(getContext(), this);
        mPlaylistAdapter.setOnLoadFinishState(this);

        mArtistAdapter = new SelectContentAdapter(getContext(), SelectContentAdapter.ContentType.artist, new LinearLayoutManager(getContext()), this);
        mArtistAdapter.setOnLoadFinishState(this);

        mAlbumAdapter = new SelectContentAdapter(getContext(), SelectContentAdapter.ContentType.album, new LinearLayoutManager(getContext()), this);
        mAlbumAdapter.setOnLoadFinishState(this);

        mRadioAdapter = new SelectContentAdapter(getContext(), SelectContentAdapter.ContentType.radio, new LinearLayoutManager(getContext()), this);
        mRadioAdapter.setOnLoadFinishState(this);

        mUploadAdapter = new SelectContentAdapter(getContext(), SelectContentAdapter.ContentType.upload, new LinearLayoutManager(getContext()), this);
        mUploadAdapter.setOnLoadFinishState(this);

        // Both search adapters start with an empty query; they are given a query and loaded only
        // when replaceAdapterToSearch or replaceAdapterToSingleSearch reads non-empty text.
        mSelectSearchAdapter = new SelectSearchAdapter("", getBaseActivity(),this);
        mSelectSearchAdapter.setOnLoadFinishState(this);

        mSelectSearchSinggleAdapter = new SelectSearchSinggleAdapter(0,"", getBaseActivity(),this);
        mSelectSearchSinggleAdapter.setOnLoadFinishState(this);

        // Starts loading all six favorites lists when the fragment is created, not only the one on
        // screen. Because all of them report to the same load-state callbacks, the empty view
        // reflects whichever list answered last.
        mMusicAdapter.initData();
        mPlaylistAdapter.initData();
        mArtistAdapter.initData();
        mAlbumAdapter.initData();
        mRadioAdapter.initData();
        mUploadAdapter.initData();

        mLibrarySpinnerAdapter = new SelectContentSpinnerAdapter(getContext());
        mLibrarySpinnerAdapter.setOnItemSelectedListener(this);
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return "Choose Item";
    }

    /**
     * Builds the fragment with an empty argument bundle; the content kind comes from the spinner
     * adapter, not from arguments.
     */
    public static SelectContentFragment newInstance(){
        Bundle args = new Bundle();

        SelectContentFragment fragment = new SelectContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_create_new:
                Fragment fragment = NewPlaylistFragment.newInstance();
                // Makes this fragment the new-playlist fragment's target, so that fragment can
                // report back using GETCONTENT_REQUEST_CODE.
                fragment.setTargetFragment(this, GETCONTENT_REQUEST_CODE);
                getBaseActivity().startFragment(fragment);
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.tv_library_title:
                // hideSpinner leaves the panel INVISIBLE rather than GONE, which this check still
                // reads as not visible, so the next tap opens it.
                if(mSpinnerLayout.getVisibility() == View.VISIBLE){
                    hideSpinner();
                } else {
                    showSpinner();
                }
                break;
            case R.id.layout_scrim:
                hideSpinner();
                break;
        }
    }

    /**
     * Places the panel one height above its resting spot and slides it to 0. The listener is
     * cleared so that an unfinished hide's end callback cannot make the panel invisible after this
     * show.
     */
    private void showSpinner(){
        mSpinnerLayout.setVisibility(View.VISIBLE);
        mSpinnerLayout.setTranslationY(-mSpinnerLayout.getHeight());
        mScrim.setVisibility(View.VISIBLE);
        mSpinnerLayout.animate()
                .setListener(null)
                .translationY(0);
    }

    /**
     * Slides the panel up by its own height. The visibility and scrim changes wait for the
     * animation's end so the panel stays drawn while it moves.
     */
    private void hideSpinner(){
        mSpinnerLayout.animate()
                .translationY(-mSpinnerLayout.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mSpinnerLayout.setVisibility(View.INVISIBLE);
                        mScrim.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Called by the spinner adapter. The position argument is ignored and the selected type is
     * read back from the adapter; type 99 attaches the search adapter with the current text,
     * whereas onCreateView calls search() for that code.
     */
    @Override
    public void onItemSelected(int position) {

        boolean createNewVisible = false;

        hideSpinner();
        mSpinner.setText(mLibrarySpinnerAdapter.getSelectedText());
        switch (mLibrarySpinnerAdapter.getSelectedType()){
            case 1:
                replaceAdapter(mMusicAdapter);
                break;
            case 7:
                replaceAdapterToPlaylist();
                createNewVisible = true;
                break;
            case 2:
                replaceAdapter(mArtistAdapter);
                break;
            case 3:
                replaceAdapter(mAlbumAdapter);
                break;
            case 4:
                replaceAdapter(mRadioAdapter);
                break;
            case 6:
                replaceAdapter(mUploadAdapter);
                break;
            case 99:
                replaceAdapterToSearch();
                break;
        }

        if(createNewVisible){
            mBtnCreate.setVisibility(View.VISIBLE);
        } else {
            mBtnCreate.setVisibility(View.GONE);
        }
    }

    private void replaceAdapterToPlaylist(){
        mRecyclerView.setAdapter(mPlaylistAdapter);
        mRecyclerView.setLayoutManager(mPlaylistLayoutManager);
        // Removing the old listeners stops a previously attached adapter's endless-scroll listener
        // from requesting pages for a list that is no longer shown.
        mRecyclerView.clearOnScrollListeners();
        // EndlessScrollListener is an inner class, so the instance created this way is bound to
        // mPlaylistAdapter and pages that adapter.
        mRecyclerView.addOnScrollListener(mPlaylistAdapter.new EndlessScrollListener(mPlaylistLayoutManager));
    }

    private void replaceAdapterToSearch(){
        String query = textSearch.getText().toString();

        mRecyclerView.setAdapter(mSelectSearchAdapter);
        mRecyclerView.setLayoutManager(mPlaylistLayoutManager);
        // No endless-scroll listener is added for search, so scrolling does not request further
        // pages here.
        mRecyclerView.clearOnScrollListeners();

        // Old results are cleared first; an empty query leaves the list empty and sends no
        // request.
        mSelectSearchAdapter.clearAll();

        if(query != null && !query.isEmpty()){
            mSelectSearchAdapter.setQuery(query);
            mSelectSearchAdapter.initData();
        }
    }

    private void replaceAdapterToSingleSearch(int type){
        String query = textSearch.getText().toString();

        mRecyclerView.setAdapter(mSelectSearchSinggleAdapter);
        mRecyclerView.setLayoutManager(mPlaylistLayoutManager);
        mRecyclerView.clearOnScrollListeners();

        mSelectSearchSinggleAdapter.clearAll();

        if(query != null && !query.isEmpty()){
            mSelectSearchSinggleAdapter.setQuery(query);
            // The category comes from searchSinggle and restricts results to that one kind.
            mSelectSearchSinggleAdapter.setCategory(type);
            mSelectSearchSinggleAdapter.initData();
        }
    }

    /**
     * Attaches the music adapter with the shared layout manager instead of the music adapter's
     * own.
     */
    private void replaceAdapterToMusic(){
        mRecyclerView.setAdapter(mMusicAdapter);
        mRecyclerView.setLayoutManager(mPlaylistLayoutManager);
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(mPlaylistAdapter.new EndlessScrollListener(mPlaylistLayoutManager));
    }

    private void replaceAdapter(SelectContentAdapter adapter){
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(adapter.getLayoutManager());
        mRecyclerView.clearOnScrollListeners();
        // The adapter's own layout manager goes to both the RecyclerView and the new listener, so
        // the listener measures the list actually on screen.
        mRecyclerView.addOnScrollListener(Objects.requireNonNull(adapter).new EndlessScrollListener(adapter.getLayoutManager()));
    }

    @Override
    public void onMusicSelected(Music selectedMusic) {
        selectContent(selectedMusic);
        getBaseActivity().finishFragment(this);
    }

    @Override
    public void onPlaylistSelected(Playlist selectedPlaylist) {
        selectContent(selectedPlaylist);
        getBaseActivity().finishFragment(this);
    }

    /**
     * Not part of any listener interface: it closes this fragment and, when the target is a
     * PostFragment, closes that fragment too, without passing any content back.
     */
    public void onPlaylistSelected(Playlist selectedPlaylist, boolean fromCreateNew) {
        getBaseActivity().finishFragment(this);
        if(getTargetFragment() != null && getTargetFragment() instanceof PostFragment){
            PostFragment targetFragment =  ((PostFragment)getTargetFragment());
            targetFragment.finishFragment();
        }
    }

    /**
     * Delivers the item only when the target implements ContentSelectedListener; otherwise the
     * item goes nowhere, though every caller still closes this fragment.
     */
    private void selectContent(ModelWithAction selectedContent){
        if(getTargetFragment() != null && getTargetFragment() instanceof ContentSelectedListener){
            ContentSelectedListener targetFragment = (ContentSelectedListener)getTargetFragment();
            targetFragment.onContentSelected(selectedContent);
        }
    }

    @Override
    public void onItemSelected(ModelWithAction selectedContent) {
        selectContent(selectedContent);
        getBaseActivity().finishFragment(this);
    }

    public interface ContentSelectedListener{
        void onContentSelected(ModelWithAction selectedContent);
    }

    /**
     * Any adapter reporting data hides the shared empty view, whichever list is currently shown.
     */
    @Override
    public void onLoadFinish() {
        noContentView.setVisibility(View.GONE);
        Log.e("STATE", "finish");
    }

    @Override
    public void onEmpty() {
        Log.e("STATE", "empty");
        // getString and Glide.with need an attached fragment; getString throws
        // IllegalStateException when detached, and any exception here is logged instead of
        // propagated.
        try {
            noContentView.setVisibility(View.VISIBLE);
            txtEmpty.setText(getString(R.string.not_found));
            Glide.with(getContext()).load(R.drawable.not_found).into(imgEmpty);
        }catch (Exception e){
            Log.e("STATE empty", e.getMessage());
        }
    }

    @Override
    public void onConectionError() {
        Log.e("STATE", "error");
        // Returns early when detached, because both Glide.with and getString below need a context.
        if (getContext() == null) {
            return;
        }
        noContentView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
        txtEmpty.setText(getString(R.string.no_connection));
    }

    /**
     * Required by the load-state interface; this screen does nothing on these events.
     */
    @Override
    public void CallCallbackFinishLoadRemove() {}

    @Override
    public void deleteSelected(int position) {}

    /**
     * Moves the spinner adapter's selection to position 5 and hides the soft keyboard; it attaches
     * no adapter itself.
     */
    private void search() {
        mLibrarySpinnerAdapter.setItemSelection(5);
        getBaseActivity().hidekeyboard();
    }

    /**
     * Public entry point that searches the current text within a single category through the
     * single-search adapter.
     */
    public void searchSinggle(int category) {
        replaceAdapterToSingleSearch(category);
    }
}
