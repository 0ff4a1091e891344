/*
 * Runs one search for the current query and shows the results as sectioned rows that can be ticked
 * for a new playlist. initData clears the section maps and enqueues SearchService.search. The
 * callback flattens each accepted result group into one list, records a title and a see-all flag
 * keyed by the index where each group starts, and adds the list to the base adapter. Binding reads
 * those maps to draw headers and separators, highlights the query in each text line, and toggles
 * membership in the caller's selection list on tap. A header over a trimmed section hands its
 * category and the query to the fragment's searchSingle.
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
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NewPlaylistSearchAdapter extends ListAdapter<ModelWithAction, RowSearchResultHolder> {
    private SearchService mSearchService;
    private String mQuery;
    private int mNbRecordPerLoad;
    private int mHighlightedTextColor;
    private BaseActivity mActivity;
    /**
     * Section titles, keyed by the row position where each section starts.
     */
    private Map<Integer, String> mTitles;
    /**
     * Records whether the section starting at a key position was trimmed to five rows; a true
     * value shows the see-all button.
     */
    private Map<Integer, Boolean> hasMore;
    private final String TEXT_TOP_RESULT = "Top Results";
    private NewPlaylistMoreContentAdapter.OnItemSelectedListener mListener;
    /**
     * Shared with the caller by reference; taps add to and remove from it in place.
     */
    private List<ModelWithAction> mSelectedItems;
    private NewPlaylistAddMoreContentFragment mNewPlaylistAddMoreContentFragment;

    private Callback<List<SearchResult>> mCallback = new Callback<List<SearchResult>>() {
        @Override
        public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
            if (response.isSuccessful()) {
                List<ModelWithAction> data = new ArrayList<>();
                List<SearchResult> searchResultList = response.body();
                for (SearchResult result : searchResultList) {
                    if (result.getTopResult() != null) {
                        ModelContract.getCategoryInt(result.getTopResult().getContentType());
                    } else {

                        // Groups whose category is account, album, artist, playlist or radio are
                        // dropped; every other group becomes a section.
                        int typeId = ModelContract.getCategoryInt(result.getContentType());
                        if (typeId != ModelContract.ACCOUNT &&
                                typeId != ModelContract.ALBUM &&
                                typeId != ModelContract.ARTIST &&
                                typeId != ModelContract.PLAYLIST &&
                                typeId != ModelContract.RADIO) {

                            if (result.getTopResult() != null && result.getTopResult().getDataList().size() > 0) {
                                mTitles.put(data.size(), TEXT_TOP_RESULT);
                                data.addAll(result.getTopResult().getDataList());

                            } else {
                                // A section keeps at most five rows. With a group of 8 followed by
                                // a group of 3, the first gets its title and hasMore true at 0 and
                                // fills rows 0-4; the second gets its title at 5 with hasMore
                                // false and fills rows 5-7.
                                if (result.getDataList().size() > 5) {
                                    List<ModelWithAction> datas = new ArrayList<>();
                                    for (int i = 0; i < 5; i++) {
                                        datas.add(result.getDataList().get(i));
                                    }
                                    // Keys use data.size() before the add, which is the index of
                                    // the section's first row; these match adapter positions when
                                    // the batch is added to an empty adapter.
                                    mTitles.put(data.size(), result.getContentType());
                                    hasMore.put(data.size(), true);
                                    data.addAll(datas);

                                } else {
                                    mTitles.put(data.size(), result.getContentType());
                                    hasMore.put(data.size(), false);
                                    data.addAll(result.getDataList());
                                }
                            }
                        }
                    }
                }
                // The loaded or empty state is judged from the adapter's total count after the
                // batch is added.
                NewPlaylistSearchAdapter.this.add(data);
                if (mOnLoadFinishState != null) {
                    if (NewPlaylistSearchAdapter.this.getItemCount() > 0) {
                        mOnLoadFinishState.onLoadFinish();
                    } else {
                        mOnLoadFinishState.onEmpty();
                    }
                }
            } else {
                try {
                    // Reading the error body can throw; if it does, only the status code is
                    // logged.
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
            // A network failure shows a toast as well as setting the connection-error state.
            Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            if (mOnLoadFinishState != null) {
                mOnLoadFinishState.onConectionError();
            }
        }
    };

    /**
     * The maps are cleared before the request is sent, so the callback records sections for this
     * search alone.
     */
    public void initData() {
        mTitles.clear();
        hasMore.clear();
        Map<String, Call<List<SearchResult>>> callMap = new LinkedHashMap<>();
        Call<List<SearchResult>> searchCall = mSearchService.search(mQuery);
        searchCall.enqueue(mCallback);


        // The keyboard is hidden as soon as the call is enqueued, without waiting for results.
        mActivity.hidekeyboard();
    }
    
    public NewPlaylistSearchAdapter(String query, BaseActivity activity, NewPlaylistMoreContentAdapter.OnItemSelectedListener selectContentFragment, List<ModelWithAction> selectedItems, NewPlaylistAddMoreContentFragment newPlaylistAddMoreContentFragment) {
        mSearchService = ServiceGenerator.createServiceWithAuth(SearchService.class, activity);
        mQuery = query;
        // The highlight colour is resolved once here; the search service is authenticated with the
        // same activity.
        mHighlightedTextColor = ContextCompat.getColor(activity, R.color.watermelon);
        mActivity = activity;
        mTitles = new HashMap<>();
        hasMore = new HashMap<>();
        mListener = selectContentFragment;
        mSelectedItems = selectedItems;
        mNewPlaylistAddMoreContentFragment = newPlaylistAddMoreContentFragment;
    }

    @Override
    public RowSearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Setup that never varies per item is done once per holder: the done/remove area is shown
        // and the more button is hidden.
        RowSearchResultHolder out = new RowSearchResultHolder(parent);
        out.viewDoneRemove.setVisibility(View.VISIBLE);
        out.mBtnMore.setVisibility(View.GONE);
        return out;
    }

    @Override
    public void onBindViewHolder(final RowSearchResultHolder holder, final int position) {
        final ModelWithAction model = get(position);
        // Every bind marks the model itself as coming from search before its search lines are
        // read.
        model.setSourceContentId(" ");
        model.setSourceContentType("Search");
        // Text
        List<CharSequence> searchLines = model.getSearchLines(mActivity);

        // Each of the first three search lines gets query highlighting, so getSearchLines must
        // return at least three.
        holder.mTvTitle.setText(highlight(searchLines.get(0)));
        holder.mTvSubtitle1.setText(highlight(searchLines.get(1)));
        holder.mTvSubtitle2.setText(highlight(searchLines.get(2)));

        // Image
        String imageUrl = model.getCoverImageMedium();
        // Only http or https URLs are loaded; any other value clears the image so a recycled row
        // does not keep an old cover.
        if (imageUrl != null && (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl))) {
            PlaceholderUtil.into(holder.mCoverImage.getContext(), model.getPlaceholder(), imageUrl, holder.mCoverImage);
        } else {
            holder.mCoverImage.setImageDrawable(null);
        }

        if (model.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgOffline.setVisibility(View.GONE);
        }

        // kondisional icon
        holder.icnSubtitleUpper.setVisibility(View.VISIBLE);
        holder.icnSubtitleBottom.setVisibility(View.VISIBLE);
        // Both icons were just made visible because a recycled row may have had them hidden by a
        // branch below; each branch then hides or fills them for its type.
        if (model instanceof Music) {
            Glide.with(mActivity)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);

            Glide.with(mActivity)
                    .load(R.drawable.ic_album_content)
                    .into(holder.icnSubtitleBottom);

            holder.viewSubBot.setVisibility(View.VISIBLE);
        }
        else if (model instanceof Upload) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (model instanceof Playlist) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (model instanceof Artist) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }
        else if (model instanceof Album) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);
        }
        else if (model instanceof Radio) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }
        else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        }
        else {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }
        // kondisional icon

        // content
        if (mSelectedItems.contains(model)) {
            holder.btnDone.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
        } else {
            holder.btnDone.setVisibility(View.GONE);
            holder.btnAdd.setVisibility(View.VISIBLE);
        }

        // The toggle uses list equality, rebinds the captured position to flip add and done, and
        // then tells the listener with the change already applied.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // Title
        if (mTitles.containsKey(position)) {
            // The header shows only on a section's first row. Its click listener and see-all
            // button are set or cleared on each bind because holders are reused.
            holder.mLayoutSectionTitle.setVisibility(View.VISIBLE);
            holder.mTvSectionTitle.setText(mTitles.get(position));
            if (hasMore.containsKey(position) && hasMore.get(position)) {
                // The category is taken from this first row's model, so the whole section is
                // treated as sharing that type.
                holder.mLayoutSectionTitle.setOnClickListener(new NewPlaylistSearchAdapter.OnContentTitleClickListener(model));
                holder.btnSeeAll.setVisibility(View.VISIBLE);
            }
            else {
                holder.mLayoutSectionTitle.setOnClickListener(null);
                holder.btnSeeAll.setVisibility(View.GONE);
            }
        } else {
            holder.mLayoutSectionTitle.setVisibility(View.GONE);
        }

        // The separator is hidden on the row before each section start and on the very last row:
        // in the 8-then-3 example, positions 4 and 7 lose it.
        if (mTitles.containsKey(position + 1) || position == getItemCount() - 1) {
            // Hide the separator at the last item of each section
            holder.mSeparator.setVisibility(View.GONE);
        } else {
            holder.mSeparator.setVisibility(View.VISIBLE);
        }
    }

    private CharSequence highlight(CharSequence originalText) {
        // Matching runs on a lowercased copy with combining marks removed, so query "cafe" also
        // colours "Café". mQuery is lowercased the same way, but not stripped of accents, so it
        // matches only when unaccented.
        List<Integer> offsets = new ArrayList<>();
        // offsets receives one original index for each normalized character plus a final entry, so
        // every normalized position maps back.
        String normalizedText = normalizeWithOffsets(originalText, offsets);

        int start = normalizedText.indexOf(mQuery.toLowerCase());

        // An empty query would match at every index, so it is ruled out here.
        if (start >= 0 && mQuery.length() > 0) {
            Spannable highlighted = new SpannableString(originalText);

            while (start >= 0) {
                // Offsets come from the normalized copy and are mapped back to the original
                // characters each normalized character came from.
                int end = start + mQuery.length();
                // Example: "Café" normalizes to "cafe" with offsets [0,1,2,3,4]; query "cafe"
                // gives start 0 and end 4, and the span runs from offsets[0]=0 to offsets[3]+1=4.
                int spanStart = offsets.get(start);
                int spanEnd = offsets.get(end - 1) + 1;

                highlighted.setSpan(new ForegroundColorSpan(mHighlightedTextColor),
                        spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The search resumes at end, so highlighted matches never overlap.
                start = normalizedText.indexOf(mQuery.toLowerCase(), end);
            }

            return highlighted;
        }

        return originalText;
    }

    /**
     * Normalizes one character at a time so each output character can be traced to its source
     * index. A lone combining mark yields nothing and records no offset, and a character that
     * lowercases to two records its index twice.
     */
    private String normalizeWithOffsets(CharSequence text, List<Integer> offsets) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String part = Normalizer.normalize(String.valueOf(text.charAt(i)), Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
            for (int j = 0; j < part.length(); j++) {
                offsets.add(i);
            }
            out.append(part);
        }
        // Adds a final entry for the position just past the last character.
        offsets.add(text.length());
        return out.toString();
    }

    public void setQuery(String query) {
        // Only stores the query: rows pick it up for highlighting on their next bind, and a new
        // search still needs initData.
        mQuery = query;
    }

    private class OnContentTitleClickListener implements View.OnClickListener {
        private int category;

        public OnContentTitleClickListener(ModelWithAction model) {
            // The category is read once, when the listener is built during bind.
            category = ModelContract.getCategoryInt(model.getContentTypeString());
        }

        @Override
        public void onClick(View v) {
            // Uses mQuery at click time, which is the latest value passed to setQuery.
            mNewPlaylistAddMoreContentFragment.searchSingle(category, mQuery);
        }
    }

}
