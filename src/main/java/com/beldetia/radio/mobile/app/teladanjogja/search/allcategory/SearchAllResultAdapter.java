/*
 * Runs one search for a query and shows the results as a single list split into titled sections,
 * each cut to five rows except the top-results section. initData sends the request. The callback
 * flattens each returned section into one list and records, at the section's first index, its
 * title in mTitles and whether rows were cut in hasMore. It then adds the rows and reports loaded,
 * empty or error to the listener. onBindViewHolder reads both maps by position to show section
 * headers, separators and a see-all button that opens the single-category search, and it colours
 * query matches in each row's text.
 */
package com.beldetia.radio.mobile.app.teladanjogja.search.allcategory;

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
import com.beldetia.radio.mobile.app.teladanjogja.search.singlecategory.SingleCategorySearchResultFragment;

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

public class SearchAllResultAdapter
        extends ListAdapter<ModelWithAction, RowSearchResultHolder> {

    /**
     * Header shown above the top-results section. That section gets no hasMore entry, so its
     * header never shows a see-all button.
     */
    private final String TEXT_TOP_RESULT = "Top Results";
    private String mQuery;
    private SearchService mSearchService;
    private Callback<List<SearchResult>> mCallback;
    private BaseActivity mActivity;
    /**
     * Keyed by the index of a section's first row in the list the callback builds, and read by
     * position when binding.
     */
    private Map<Integer, String> mTitles;
    /**
     * Uses the same keys as mTitles. The value is true when the server returned more than five
     * rows for the section and only five were kept.
     */
    private Map<Integer, Boolean> hasMore;
    private int mHighlightedTextColor;
    private int mNbRecordPerLoad;

    public SearchAllResultAdapter(String content, BaseActivity context) {
        mCallback = new Callback<List<SearchResult>>() {
            @Override
            public void onResponse(Call<List<SearchResult>> call,
                                   Response<List<SearchResult>> response) {
                if (response.isSuccessful()) {
                    // Worked example: a top result of 3 rows, then a music result of 8 rows, then
                    // an artist result of 2 rows gives titles at 0, 3 and 8, hasMore true at 3 and
                    // false at 8, and 10 rows in data.
                    List<ModelWithAction> data = new ArrayList<>();
                    for (SearchResult result : response.body()) {
                        // A result with a non-empty top result is shown only as that section, and
                        // its own data list is then ignored.
                        if (result.getTopResult() != null
                                && result.getTopResult().getDataList().size() > 0) {
                            mTitles.put(data.size(), TEXT_TOP_RESULT);
                            data.addAll(result.getTopResult().getDataList());
                        } else {
                            // A result with no top result and a null list adds nothing, not even a
                            // title.
                            if (result.getDataList() != null) {
                                // Only the first five rows are copied. The rest are reached
                                // through the see-all header.
                                if (result.getDataList().size() > 5) {
                                    List<ModelWithAction> datas = new ArrayList<>();
                                    for (int i=0; i<5; i++)
                                        datas.add(result.getDataList().get(i));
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

                    // Rows are added before the listener is told, so getItemCount counts this
                    // response when choosing between loaded and empty.
                    add(data);

                    // The listener is optional. Without it the rows are still added, but nothing
                    // is notified.
                    if (mOnLoadFinishState != null) {
                        if (getItemCount() > 0) {
                            mOnLoadFinishState.onLoadFinish();
                        } else {
                            mOnLoadFinishState.onEmpty();
                        }
                    }
                } else {
                    // Reading the error body can throw, and then only the status code is logged.
                    // Either way the listener hears a connection error.
                    try {
                        Timber.e("SearchResultAdapter get error code: %d %s",
                                response.code(), response.errorBody().string());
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
                Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                if (mOnLoadFinishState != null) {
                    mOnLoadFinishState.onConectionError();
                }
            }
        };
        // The service is built with authentication from the activity. The query, highlight colour
        // and activity stay fixed for the adapter's whole life.
        mSearchService =
                ServiceGenerator.createServiceWithAuth(SearchService.class, context);
        mQuery = content;
        mHighlightedTextColor = ContextCompat.getColor(context, R.color.watermelon);
        mActivity = context;
        mTitles = new HashMap<>();
        hasMore = new HashMap<>();
    }

    /**
     * Returns at once, and the rows arrive later through mCallback. The keyboard is hidden as the
     * search starts.
     */
    public void initData() {
        Map<String, String> options = new LinkedHashMap<>();
        Call<List<SearchResult>> searchCall = mSearchService.search(mQuery);
        searchCall.enqueue(mCallback);
        mActivity.hidekeyboard();
    }

    @Override
    public RowSearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowSearchResultHolder out = new RowSearchResultHolder(parent);
        return out;
    }

    @Override
    public void onBindViewHolder(RowSearchResultHolder holder, int position) {
        final ModelWithAction model = get(position);
        // Every bound item is tagged with the search source type before any of its click handlers
        // can run.
        model.setSourceContentId(" ");
        model.setSourceContentType("Search");
        // getSearchLines must return at least three lines, since indexes 0 to 2 are each
        // highlighted and shown.
        List<CharSequence> searchLines = model.getSearchLines(mActivity);
        holder.mTvTitle.setText(highlight(searchLines.get(0)));
        holder.mTvSubtitle1.setText(highlight(searchLines.get(1)));
        holder.mTvSubtitle2.setText(highlight(searchLines.get(2)));
        if (model.onOffline()){
            holder.imgOffline.setVisibility(View.VISIBLE);
        }else{
            holder.imgOffline.setVisibility(View.GONE);
        }

        // Both icons are reset to visible first because holders are recycled and an earlier bind
        // may have hidden them. Each branch below then fills or hides only what it needs.
        holder.icnSubtitleUpper.setVisibility(View.VISIBLE);
        holder.icnSubtitleBottom.setVisibility(View.VISIBLE);
        // Only Music keeps the bottom subtitle block. Every other branch hides it and sets or
        // hides just the upper icon.
        if (model instanceof Music) {
            Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
            Glide.with(mActivity).load(R.drawable.ic_album_content).into(holder.icnSubtitleBottom);
            holder.viewSubBot.setVisibility(View.VISIBLE);

        }else if (model instanceof Upload){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof RadioContent){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof Playlist){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof Artist){
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }else if (model instanceof Album){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof Radio){
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }else if (model instanceof RadioContent){
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        }else{
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }

        String imageUrl = model.getCoverImageMedium();
        // Only http and https covers are loaded; for any other value no image request is made on
        // this bind and the cover is cleared.
        if (imageUrl != null && (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl))) {
            PlaceholderUtil.into(holder.mCoverImage.getContext(),
                    model.getPlaceholder(), imageUrl, holder.mCoverImage);
        } else {
            holder.mCoverImage.setImageDrawable(null);
        }

        // A new listener is set on every bind so it acts on the model now shown, not on one a
        // recycled holder showed before.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // category 7 is opened together with its list position
                if(ModelContract.getCategoryInt(model.getContentTypeString()) == ModelContract.PLAYLIST) {
                    model.onClick(mActivity, position);
                }else
                    model.onClick(mActivity);
            }
        });

        // The more button and a long press on the row trigger the same action.
        holder.mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.onLongClick(mActivity);
            }
        });


        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick(mActivity);
                // Returning true consumes the long press, so a plain click does not also fire.
                return true;
            }
        });

        // Only the first row of each section carries a header. In the example above, rows 0, 3 and
        // 8 show titles.
        if (mTitles.containsKey(position)) {
            holder.mLayoutSectionTitle.setVisibility(View.VISIBLE);
            holder.mTvSectionTitle.setText(mTitles.get(position));

            // containsKey keeps a missing Boolean from being unboxed. Rows whose header is not
            // clickable have the listener cleared, so a recycled holder does not keep an old one.
            if (hasMore.containsKey(position)&&hasMore.get(position)) {
                holder.mLayoutSectionTitle.setOnClickListener(new OnContentTitleClickListener(model));
                holder.btnSeeAll.setVisibility(View.VISIBLE);
            }else{
                holder.mLayoutSectionTitle.setOnClickListener(null);
                holder.btnSeeAll.setVisibility(View.GONE);
            }

        } else {
            holder.mLayoutSectionTitle.setVisibility(View.GONE);
        }

        // The separator is dropped under the last row of a section, either because the next row
        // opens a new section or because this row ends the list. In the example these are rows 2,
        // 7 and 9.
        if (mTitles.containsKey(position + 1) || position == getItemCount() - 1) {
            holder.mSeparator.setVisibility(View.GONE);
        } else {
            holder.mSeparator.setVisibility(View.VISIBLE);
        }

        // The add/remove controls are always hidden in this list.
        holder.viewDoneRemove.setVisibility(View.GONE);
    }

    // Colours every occurrence of the query, ignoring accents and case of the text
    private CharSequence highlight(CharSequence originalText) {
        // Matches are found in an accent-stripped, lowercased copy, and the spans go at the same
        // indexes in the original. Those indexes are clamped to the original's length because the
        // copy may differ in length. Example: query "ab" on "ABxab" matches at 0 and 3, colouring
        // 0 to 2 and 3 to 5, and the next search from 5 finds nothing.
        String normalized = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase();
        int start = normalized.indexOf(mQuery.toLowerCase());
        if (start >= 0) {
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + mQuery.length(), originalText.length());
                highlighted.setSpan(new ForegroundColorSpan(mHighlightedTextColor),
                        spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the current match, so overlapping matches
                // are not coloured twice.
                start = normalized.indexOf(mQuery.toLowerCase(), start + mQuery.length());
            }
            return highlighted;
        } else {
            return originalText;
        }
    }

    /**
     * Opens the single-category search for the section's type with the same query. The category
     * comes from the model bound at the header position, which is the section's first row.
     */
    private class OnContentTitleClickListener implements View.OnClickListener {

        private int category;

        public OnContentTitleClickListener(ModelWithAction model){
            this.category = ModelContract.getCategoryInt(model.getContentTypeString());
        }

        @Override
        public void onClick(View v) {
            mActivity.startFragment(SingleCategorySearchResultFragment.newInstance(category, mQuery));
        }
    }
}
