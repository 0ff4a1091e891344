/*
 * Lets the user pick more content for a playlist by switching one RecyclerView between music,
 * radio content, upload and search adapters, chosen from a slide-down list. Every adapter is given
 * the same mSelectedItems reference, which is unwrapped from the fragment arguments. onCreate
 * builds and starts all the adapters, and onCreateView then attaches the music adapter first. Each
 * adapter reports its load state back through onLoadFinish, onEmpty and onConectionError, which
 * toggle one shared empty-state view. The done action hands mSelectedItems to the target fragment
 * when it implements ContentSelectedListener, then closes this fragment.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;

import java.util.List;

import org.parceler.Parcels;

public class NewPlaylistAddMoreContentFragment extends BaseFragment
        implements PlaylistSpinnerAdapter.OnItemSelectedListener
        , View.OnClickListener,
        NewPlaylistMoreContentAdapter.OnItemSelectedListener,
        EndlessScrollAdapter.onLoadFinishState{

    /**
     * Empty/error placeholder; shown by onEmpty and onConectionError with a matching image and
     * text, hidden by onLoadFinish.
     */
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    //Config
    public static final String EXTRA_SELECTED_CONTENT = "selectedcontent";
    public static final int SELECTED_CONTENT_REQUEST_CODE = 0;

    private ImageView btnSearch;

    private RecyclerView mRvContent;
    private RecyclerView mSpinnerRecyclerView;

    private MenuItem mActionDone;

    private View mScrim;
    private TextView mSpinner;
    private LinearLayout mSpinnerLayout;
    private PlaylistSpinnerAdapter mSpinnerAdapter;
    private EditText textSearch ;

    /**
     * The list delivered by sendData, passed to all five content and search adapters.
     */
    public List<ModelWithAction> mSelectedItems;

    private NewPlaylistSearchAdapter mSearchAdapter;
    private NewPlaylistSearchSingleAdapter mSearchSingleAdapter;

    private NewPlaylistMoreContentAdapter mMusicAdapter;
    private NewPlaylistMoreContentAdapter mRadioContentAdapter;
    private NewPlaylistMoreContentAdapter mUploadAdapter;
    private boolean mFinished;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_playlist_more_content, container, false);
        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView)v.findViewById(R.id.img_empty);
        txtEmpty = (TextView)v.findViewById(R.id.text_empty);
        mRvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        btnSearch = (ImageView)v.findViewById(R.id.btn_search);
        textSearch = (EditText)v.findViewById(R.id.edit_search);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // mMusicAdapter already exists here because the fragment lifecycle runs onCreate before
        // onCreateView, so music is the first list shown.
        mRvContent.setAdapter(mMusicAdapter);

        mSpinnerRecyclerView = (RecyclerView) v.findViewById(R.id.rv_spinner);
        mScrim = v.findViewById(R.id.layout_scrim);

        mSpinnerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSpinnerRecyclerView.setAdapter(mSpinnerAdapter);
        mSpinnerAdapter.setOnItemSelectedListener(this);
        btnSearch.setOnClickListener(this);

        mSpinnerLayout = (LinearLayout) v.findViewById(R.id.layout_spinner);

        // Posted so it runs after layout, when getHeight() returns the measured height instead of
        // 0.
        mSpinnerLayout.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerLayout.setTranslationY(mSpinnerRecyclerView.getHeight());
            }
        });

        mSpinner = (TextView) v.findViewById(R.id.tv_library_title);
        mSpinner.setOnClickListener(this);
        mSpinner.setText(mSpinnerAdapter.getSelectedText());

        textSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Fires on the keyboard search action or on any key-down event, such as a hardware
                // Enter; position 3 is the entry onSpinnerItemSelected maps to search().
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)){
                    mSpinnerAdapter.setSelectedPosition(3);
                    return true;
                }
                return false;
            }
        });

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to be created through newInstance, so the arguments hold the
        // wrapped list; without them getArguments() returns null here.
        mSelectedItems = Parcels.unwrap(getArguments().getParcelable(EXTRA_SELECTED_CONTENT));
        // Each content adapter gets its own LinearLayoutManager, which onSpinnerItemSelected later
        // reattaches together with that adapter; initData starts loading all three tabs at once.
        mMusicAdapter = new NewPlaylistMoreContentAdapter(getContext(), NewPlaylistMoreContentAdapter.ContentType.music, new LinearLayoutManager(getContext()) , this, mSelectedItems);
        mMusicAdapter.setOnLoadFinishState(this);
        mMusicAdapter.initData();

        mRadioContentAdapter = new NewPlaylistMoreContentAdapter(getContext(), NewPlaylistMoreContentAdapter.ContentType.radioContent, new LinearLayoutManager(getContext()) , this, mSelectedItems);
        mRadioContentAdapter.setOnLoadFinishState(this);
        mRadioContentAdapter.initData();

        mUploadAdapter = new NewPlaylistMoreContentAdapter(getContext(), NewPlaylistMoreContentAdapter.ContentType.upload, new LinearLayoutManager(getContext()) , this, mSelectedItems);
        mUploadAdapter.setOnLoadFinishState(this);
        mUploadAdapter.initData();

        // Search adapters start with an empty query and no initData call; search() and
        // searchSingle() supply the query and start the load.
        mSearchAdapter = new NewPlaylistSearchAdapter("", getBaseActivity(), this, mSelectedItems,this);
        mSearchAdapter.setOnLoadFinishState(this);

        mSearchSingleAdapter = new NewPlaylistSearchSingleAdapter("", getBaseActivity(), this, mSelectedItems);
        mSearchSingleAdapter.setOnLoadFinishState(this);

        // Must be built here, because onCreateView reads getSelectedText() from it to label the
        // title.
        mSpinnerAdapter = new PlaylistSpinnerAdapter(getContext());
        mSpinnerAdapter.setOnItemSelectedListener(this);
        mFinished = false;
        setHasOptionsMenu(true);
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_new_playlist_add_songs_title);
    }

    public interface ContentSelectedListener {
        void onContentSelected(List<ModelWithAction> selectedItems);
    }

    /**
     * The list is wrapped with Parceler, so onCreate can unwrap it back into mSelectedItems.
     */
    public static NewPlaylistAddMoreContentFragment newInstance(List<ModelWithAction> selectedItems) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SELECTED_CONTENT, Parcels.wrap(selectedItems));
        NewPlaylistAddMoreContentFragment fragment = new NewPlaylistAddMoreContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For the three content tabs, old scroll listeners are cleared before the new one is added, so
     * the previous adapter does not keep paging. The adapter's own layout manager is reattached so
     * its EndlessScrollListener measures the manager that is actually laid out.
     */
    @Override
    public void onSpinnerItemSelected(int pos) {
        hideSpinner();
        mSpinner.setText(mSpinnerAdapter.getSelectedText());
        switch (pos) {
            case 0:
                mRvContent.setAdapter(mMusicAdapter);
                mRvContent.clearOnScrollListeners();
                mRvContent.setLayoutManager(mMusicAdapter.getLayoutManager());
                mRvContent.addOnScrollListener(mMusicAdapter.new EndlessScrollListener(mMusicAdapter.getLayoutManager()));
                break;
            case 1:
                mRvContent.setAdapter(mRadioContentAdapter);
                mRvContent.clearOnScrollListeners();
                mRvContent.setLayoutManager(mRadioContentAdapter.getLayoutManager());
                mRvContent.addOnScrollListener(mRadioContentAdapter.new EndlessScrollListener(mRadioContentAdapter.getLayoutManager()));
                break;
            case 2:
                mRvContent.setAdapter(mUploadAdapter);

                mRvContent.clearOnScrollListeners();
                mRvContent.setLayoutManager(mUploadAdapter.getLayoutManager());
                mRvContent.addOnScrollListener(mUploadAdapter.new EndlessScrollListener(mUploadAdapter.getLayoutManager()));
                break;
            case 3:
                mRvContent.setAdapter(mSearchAdapter);
                search();
                break;
        }
    }

    /**
     * The layout jumps to its hidden offset and then slides to 0; setListener(null) drops the hide
     * listener, so a hide animation that is cut short cannot make the layout invisible once it is
     * open.
     */
    private void showSpinner() {
        mSpinnerLayout.setVisibility(View.VISIBLE);
        mSpinnerLayout.setTranslationY(-mSpinnerLayout.getHeight());
        mScrim.setVisibility(View.VISIBLE);
        mSpinnerLayout.animate()
                .setListener(null)
                .translationY(0);
    }

    /**
     * Slides the layout up by its own height; it is made invisible and the scrim removed only when
     * the animation ends.
     */
    private void hideSpinner() {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_scrim:
                hideSpinner();
                break;
            case R.id.tv_library_title:
                // The title works as a toggle: it closes the list when it is visible and opens it
                // otherwise.
                if (mSpinnerLayout.getVisibility() == View.VISIBLE) {
                    hideSpinner();
                } else {
                    showSpinner();
                }
                break;
            case R.id.btn_search:
                mSpinnerAdapter.setSelectedPosition(3);
                break;

        }
    }

    @Override
    public boolean isMenuSearchVisible() {
        // Returning false keeps the base fragment's menu search hidden here.
        return false;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int pos) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // Data is delivered before finishFragment, while this fragment and its target are
                // still in place.
                sendData();
                getBaseActivity().finishFragment(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ok, menu);
        mActionDone = menu.findItem(R.id.action_done);

        tintMenu(getContext());
    }

    /**
     * mActionDone is null until onCreateOptionsMenu has run; mutate() gives this icon its own
     * state, so the white tint does not spread to other users of the same drawable.
     */
    private void tintMenu(Context context) {
        if (mActionDone != null) {
            Drawable drawable = mActionDone.getIcon();
            drawable.mutate().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onItemSelected(ModelWithAction selectedItem) {

    }

    /**
     * The target is whatever fragment the caller set with setTargetFragment; if there is none, or
     * it is not a ContentSelectedListener, nothing is delivered.
     */
    public void sendData(){
        if (getTargetFragment() != null && getTargetFragment() instanceof ContentSelectedListener)
            ((ContentSelectedListener) getTargetFragment()).onContentSelected(mSelectedItems);
    }

    /**
     * Every adapter registered this fragment, so a callback from any of them, whether displayed or
     * not, toggles the same placeholder.
     */
    @Override
    public void onLoadFinish() {
        noContentView.setVisibility(View.GONE);
        Log.e("STATE","finish");
    }

    @Override
    public void onEmpty() {
        Log.e("STATE","empty");
        noContentView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(R.drawable.not_found).into(imgEmpty);
        txtEmpty.setText(getString(R.string.not_found));
    }

    @Override
    public void onConectionError() {
        Log.e("STATE","error");
        noContentView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
        txtEmpty.setText(getString(R.string.no_connection));
    }

    /**
     * Results are cleared and a fresh layout manager set before the query is checked, so an empty
     * query leaves an empty list and sends no request.
     */
    void search(){
        getBaseActivity().hidekeyboard();
        String query = textSearch.getText().toString();
        mRvContent.setAdapter(mSearchAdapter);
        mSearchAdapter.clearAll();
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        if (query == null || query.isEmpty())
            return;
        mSearchAdapter.setQuery(query);
        mSearchAdapter.initData();
    }

    /**
     * Loads one category of results into the single-category search adapter; unlike search(), it
     * keeps the current layout manager.
     */
    public void searchSingle(int category,String query){


        mSearchSingleAdapter.setCategory(category);
        mSearchSingleAdapter.setQuery(query);
        mRvContent.setAdapter(mSearchSingleAdapter);
        mSearchSingleAdapter.initData();
    }

}
