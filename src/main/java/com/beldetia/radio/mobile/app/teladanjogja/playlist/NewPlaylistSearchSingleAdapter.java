/*
 * Shows search results for picking items to add to a new playlist, one category at a time, with
 * the query text coloured inside each result line. onLoadMore hides the keyboard and sends the
 * query, the category's search string, the number of rows already held and a page size of 20 to
 * the search service. mCallback unpacks the reply into onLoadFinished and then reports
 * load-finished, empty or connection-error to mOnLoadFinishState. Selection lives in
 * mSelectedItems, a list handed in by the caller and changed in place as rows are tapped, so the
 * caller sees each toggle and the listener is told of it. setQuery and setCategory only affect
 * later loads and binds.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.search.SearchResult;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.SearchService;
import com.beldetia.radio.mobile.app.teladanjogja.search.RowSearchResultHolder;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NewPlaylistSearchSingleAdapter extends EndlessScrollAdapter<ModelWithAction, RowSearchResultHolder> {
    private final String TEXT_TOP_RESULT = "Top Results";

    private String mQuery;

    /**
     * Category code turned into a search string through ModelContract.getSearchString on each
     * load; it stays 0 until setCategory is called.
     */
    private int mCategory;
    private static final int DEFAULT_RECORD_PER_LOAD = 20;
    /**
     * Page size sent with every search request, fixed at DEFAULT_RECORD_PER_LOAD (20) since no
     * setter changes it.
     */
    private int mNbRecordPerLoad = DEFAULT_RECORD_PER_LOAD;
    /**
     * Section headers keyed by adapter position: a row whose position is a key shows that text
     * above itself, and a row whose next position is a key hides its separator.
     */
    private Map<Integer, String> mTitles;
    private Map<Integer, Boolean> hasMore;
    /**
     * Resolved once from R.color.watermelon so highlight does not look up the colour on every
     * bind.
     */
    private int mHighlightedTextColor;
    private SearchService mSearchService;
    private BaseActivity mActivity;
    private NewPlaylistMoreContentAdapter.OnItemSelectedListener mListener;
    /**
     * Owned by the caller and mutated in place by row clicks, so the caller's list always holds
     * the current selection.
     */
    private List<ModelWithAction> mSelectedItems;

    public NewPlaylistSearchSingleAdapter(String query, BaseActivity activity,
                                          NewPlaylistMoreContentAdapter.OnItemSelectedListener selectContentFragment, List<ModelWithAction> selectedItems) {
        // The service is built with the activity's authentication, so every search from this
        // adapter is an authenticated request.
        mSearchService = ServiceGenerator.createServiceWithAuth(SearchService.class, activity);
        mQuery = query;
        mHighlightedTextColor = ContextCompat.getColor(activity, R.color.watermelon);

        mActivity = activity;
        mTitles = new HashMap<>();
        hasMore = new HashMap<>();
        mListener = selectContentFragment;
        mSelectedItems = selectedItems;
    }

    @Override
    public void onLoadMore(int page, final int totalItemCount) {

        mActivity.hidekeyboard();
        // Sends the query, the category's search string, the count of rows already loaded and the
        // page size; with 40 rows held the call carries 40 and 20.
        Call<List<SearchResult>> searchCall =
                mSearchService.search(mQuery, ModelContract.getSearchString(mCategory), totalItemCount, mNbRecordPerLoad);
        searchCall.enqueue(mCallback);
    }


    private Callback<List<SearchResult>> mCallback = new Callback<List<SearchResult>>() {
        @Override
        public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
            if (response.isSuccessful()) {
                // An empty body ends paging: an empty list is still delivered so the load cycle
                // completes, then onNoMoreData stops further requests.
                if (response.isSuccessful() && response.body().size() > 0) {
                    List<ModelWithAction> results = null;
                    // Rows come from the first SearchResult's data list, or from the second one's
                    // when the first has none; a reply of [group without data, group with 20
                    // items] yields those 20.
                    if (response.body().get(0).getDataList() != null) {
                        results = (List<ModelWithAction>) response.body().get(0).getDataList();
                    } else if (response.body().size() > 1) {
                        results = (List<ModelWithAction>) response.body().get(1).getDataList();
                    }
                    onLoadFinished(results);
                } else {
                    onLoadFinished(new ArrayList<>());
                    onNoMoreData();

                }
                // Reported after delivery so getItemCount includes the new rows; when the adapter
                // holds no rows at all the listener gets onEmpty instead of onLoadFinish.
                if (mOnLoadFinishState != null) {
                    if (getItemCount() > 0) {
                        mOnLoadFinishState.onLoadFinish();
                    } else {
                        mOnLoadFinishState.onEmpty();
                    }
                }
            } else {
                // Reading the error body can throw, so the fallback logs only the status code
                // rather than losing the log line.
                try {
                    Timber.e("SearchResultAdapter get error code: %d %s", response.code(), response.errorBody().string());
                } catch (Exception e) {
                    Timber.e("SearchResultAdapter get error code: %d", response.code());
                }

                if (mOnLoadFinishState != null) {
                    mOnLoadFinishState.onConectionError();
                }
            }


        }

        @Override
        public void onFailure(Call<List<SearchResult>> call, Throwable t) {
            // Transport failures only show a toast; mOnLoadFinishState is not called on this path.
            Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public RowSearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row shows the done/remove view and hides the more button, since this list is used
        // only for picking items.
        RowSearchResultHolder out = new RowSearchResultHolder(parent);
        out.viewDoneRemove.setVisibility(View.VISIBLE);
        out.mBtnMore.setVisibility(View.GONE);
        return out;
    }


    @Override
    public void onBindViewHolder(final RowSearchResultHolder holder, final int position) {
        final ModelWithAction model = get(position);
        // Marks the item as coming from search, with a single-space source id, before its lines
        // are built.
        model.setSourceContentId(" ");
        model.setSourceContentType("Search");
        // getSearchLines must return at least three lines; each is highlighted separately into
        // title and two subtitles.
        List<CharSequence> searchLines = model.getSearchLines(mActivity);
        holder.mTvTitle.setText(highlight(searchLines.get(0)));
        holder.mTvSubtitle1.setText(highlight(searchLines.get(1)));
        holder.mTvSubtitle2.setText(highlight(searchLines.get(2)));


        String imageUrl = model.getCoverImageMedium();
        // Only http and https URLs are passed to the image loader. Any other value clears the
        // image view.
        if (imageUrl != null && (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl))) {
            PlaceholderUtil.into(holder.mCoverImage.getContext(), model.getPlaceholder(),
                    imageUrl, holder.mCoverImage);
        } else {
            holder.mCoverImage.setImageDrawable(null);
        }
        if (model.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }


        // Both subtitle icons are made visible first and each branch hides what it does not use,
        // because recycled holders may carry a previous row's visibility.
        holder.icnSubtitleUpper.setVisibility(View.VISIBLE);
        holder.icnSubtitleBottom.setVisibility(View.VISIBLE);
        if (model instanceof Music) {
            Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
            Glide.with(mActivity).load(R.drawable.ic_album_content).into(holder.icnSubtitleBottom);
            holder.viewSubBot.setVisibility(View.VISIBLE);
        } else if (model instanceof Upload) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        } else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        } else if (model instanceof Playlist) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        } else if (model instanceof Artist) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        } else if (model instanceof Album) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
        } else if (model instanceof Radio) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        } else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        } else {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }

        // contains relies on the model's equals, so the done or add button reflects whether this
        // item is already in the shared selection.
        if (mSelectedItems.contains(model)) {
            holder.btnDone.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
        } else {
            holder.btnDone.setVisibility(View.GONE);
            holder.btnAdd.setVisibility(View.VISIBLE);
        }

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership, rebinds this row so the done and add buttons swap, then
                // tells the listener which item changed.
                if (mSelectedItems.contains(model)) {
                    mSelectedItems.remove(model);
                } else {
                    mSelectedItems.add(model);
                }
                notifyItemChanged(position);
                mListener.onItemSelected(model);
            }
        });

        holder.mBtnMore.setVisibility(View.GONE);

        // A section header row shows its title but never the see-all button.
        if (mTitles.containsKey(position)) {
            holder.mLayoutSectionTitle.setVisibility(View.VISIBLE);
            holder.mTvSectionTitle.setText(mTitles.get(position));
            holder.btnSeeAll.setVisibility(View.GONE);
        } else {
            holder.mLayoutSectionTitle.setVisibility(View.GONE);
        }

        // The separator is hidden before a section header and after the last row, so headers and
        // the list end are not doubled by a line.
        if (mTitles.containsKey(position + 1) || position == getItemCount() - 1) {
            holder.mSeparator.setVisibility(View.GONE);
        } else {
            holder.mSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlight the matched query string in the result text.
     *
     * @param originalText The text which you want to be highlighted.
     */
    private CharSequence highlight(CharSequence originalText) {
        // Accents are stripped and the text lowercased so "Café" becomes "cafe". mQuery is
        // normalized the same way before matching.
        String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        // mQuery is normalized on every call, so a query changed through setQuery takes effect on
        // the next bind.
        String query = Normalizer.normalize(mQuery, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        // An empty query would match at index 0, so the length check leaves the text unstyled in
        // that case.
        int start = normalizedText.indexOf(query);
        if (start >= 0 && query.length() > 0) {
            Spannable highlightedSpan = new SpannableString(originalText);
            // highlight the part of the text with mQuery in the specified color
            while (start >= 0) {
                // Offsets are found in the normalized text; min keeps both span ends within the
                // original text in case the two lengths differ.
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + query.length(), originalText.length());
                highlightedSpan.setSpan(new ForegroundColorSpan(mHighlightedTextColor),
                        spanStart, spanEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches never overlap: "aaaa" with query "aa"
                // colours 0-2 and 2-4.
                start = normalizedText.indexOf(query, start + query.length());
            }
            // A styled copy is returned only when at least one match was found; otherwise the
            // original text comes back unchanged.
            originalText = highlightedSpan;
        }
        return originalText;
    }


    /**
     * Read by onLoadMore when building the next request; rows already loaded are not cleared.
     */
    public void setCategory(int mCategory) {
        this.mCategory = mCategory;
    }

    /**
     * Used by the next search request and the next highlight pass; rows already loaded are not
     * cleared.
     */
    public void setQuery(String query) {
        this.mQuery = query;
    }
}
