/*
 * Runs a search for mQuery, flattens the returned groups into one list of rows, and draws them
 * with section headers, query highlighting and content-type icons. initData starts the request.
 * The callback appends the rows and records, by adapter position, each group's header text in
 * mTitles and whether the group was cut short in hasMore. onBindViewHolder reads both maps to show
 * headers, see-all buttons and separators. Tapping a row passes its model to the
 * SelectContentFragment, and tapping a cut-short group's header asks the fragment for a search in
 * that category.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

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

public class SelectSearchAdapter extends ListAdapter<ModelWithAction, RowSearchResultHolder> {

    private final String TEXT_TOP_RESULT = "Top Results";

    private SearchService mSearchService;

    private BaseActivity mActivity;

    private String mQuery;
    /**
     * Maps the adapter position of each group's first row to its header text; positions without a
     * key are plain rows.
     */
    private Map<Integer, String> mTitles;
    /**
     * Keyed like mTitles; true when a group had more than five items and only five were added.
     */
    private Map<Integer, Boolean> hasMore;
    private int mHighlightedTextColor;
    private int mNbRecordPerLoad;

    private SelectContentFragment mSelectContentFragment;

    public SelectSearchAdapter(String query, BaseActivity activity, SelectContentFragment selectContentFragment) {
        mSearchService = ServiceGenerator.createServiceWithAuth(SearchService.class, activity);
        mQuery = query;
        mHighlightedTextColor = ContextCompat.getColor(activity, R.color.watermelon);
        mActivity = activity;
        mTitles = new HashMap<>();
        hasMore = new HashMap<>();
        this.mSelectContentFragment = selectContentFragment;
    }

    /**
     * Clears the header maps but keeps the existing rows, so new keys are offset from the current
     * item count. The keyboard is hidden as soon as the request is queued.
     */
    public void initData() {
        mTitles.clear();
        hasMore.clear();
        Map<Integer, String> titles = new LinkedHashMap<>();
        Call<List<SearchResult>> searchCall = mSearchService.search(mQuery);
        searchCall.enqueue(mCallback);
        mActivity.hidekeyboard();
    }


    private Callback<List<SearchResult>> mCallback = new Callback<List<SearchResult>>() {
        @Override
        public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
            if (response.isSuccessful()) {
                int offset = getItemCount();
                List<ModelWithAction> data = new ArrayList<>();
                for (SearchResult result : response.body()) {
                    // A non-empty top-result group is added whole under the fixed Top Results
                    // header and gets no hasMore entry, so it never shows a see-all button.
                    if (result.getTopResult() != null && result.getTopResult().getDataList().size() > 0) {
                        mTitles.put(offset + data.size(), TEXT_TOP_RESULT);
                        data.addAll(result.getTopResult().getDataList());
                    } else {
                        // Other groups are capped at five rows. Example from an empty adapter: a
                        // top group of 3 puts its header at 0; a group of 8 puts its header at 3
                        // with hasMore true and adds rows 3 to 7; a group of 2 puts its header at
                        // 8 with hasMore false, giving 10 rows.
                        if (result.getDataList().size() > 5) {
                            List<ModelWithAction> datas = new ArrayList<>();
                            for (int i = 0; i < 5; i++) {
                                datas.add(result.getDataList().get(i));
                            }
                            mTitles.put(offset + data.size(), result.getContentType());
                            hasMore.put(offset + data.size(), true);
                            data.addAll(datas);
                        } else {
                            // A group with no items records its header at the position where the
                            // next group starts, so the next group's entries overwrite it. If it
                            // is the last group, its key equals the row count and is never bound.
                            mTitles.put(offset + data.size(), result.getContentType());
                            hasMore.put(offset + data.size(), false);
                            data.addAll(result.getDataList());
                        }
                    }
                }

                // Keys are offset by the rows already in the adapter, so they match adapter
                // positions after the add.
                add(data);

                // Reports onLoadFinish or onEmpty from the total row count, which includes rows
                // from earlier loads.
                if (mOnLoadFinishState != null) {
                    if (getItemCount() > 0) {
                        mOnLoadFinishState.onLoadFinish();
                    } else {
                        mOnLoadFinishState.onEmpty();
                    }
                }
            } else {
                // Reading the error body can throw, so the fallback logs only the status code.
                // Both paths then report a connection error.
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
            // A transport failure only shows a toast; mOnLoadFinishState gets no call on this
            // path.
            Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public RowSearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowSearchResultHolder out = new RowSearchResultHolder(parent);
        // The done/remove view and the more button are hidden at creation; mBtnMore is also hidden
        // again on every bind.
        out.viewDoneRemove.setVisibility(View.GONE);
        out.mBtnMore.setVisibility(View.GONE);
        return out;
    }

    @Override
    public void onBindViewHolder(RowSearchResultHolder holder, int position) {
        final ModelWithAction model = get(position);
        // Each bound model is tagged with a single-space source id and the Search source type
        // before it is shown or passed on by a click.
        model.setSourceContentId(" ");
        model.setSourceContentType("Search");

        // getSearchLines must return at least three lines; the title and both subtitles are
        // highlighted separately.
        List<CharSequence> searchLines = model.getSearchLines(mActivity);
        holder.mTvTitle.setText(highlight(searchLines.get(0)));
        holder.mTvSubtitle1.setText(highlight(searchLines.get(1)));
        holder.mTvSubtitle2.setText(highlight(searchLines.get(2)));

        String imageUrl = model.getCoverImageMedium();
        // Only absolute http or https URLs are loaded; otherwise the image view is cleared.
        if (imageUrl != null && (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl))) {
            Glide.with(holder.mCoverImage.getContext()).load(model.getCoverImageMedium()).centerCrop().into(holder.mCoverImage);
        } else {
            Glide.with(holder.mCoverImage.getContext()).load((String) null).into(holder.mCoverImage);
        }

        if(model.onOffline()) holder.imgOffline.setVisibility(View.VISIBLE);
        else holder.imgOffline.setVisibility(View.GONE);

        // Both subtitle icons are made visible first, because a branch below may have hidden them
        // on a recycled holder.
        holder.icnSubtitleUpper.setVisibility(View.VISIBLE);
        holder.icnSubtitleBottom.setVisibility(View.VISIBLE);
        // Music is the only type that shows viewSubBot, with artist and album icons. Artists and
        // radios hide the upper icon, and unmatched types hide both icons.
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

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectContentFragment.onItemSelected(model);
            }
        });
        holder.mBtnMore.setVisibility(View.GONE);
        // The first row of each group carries the header. A see-all header gets a listener built
        // from this row's content type; other headers have their listener removed so a recycled
        // holder cannot keep an old one.
        if (mTitles.containsKey(position)) {
            holder.mLayoutSectionTitle.setVisibility(View.VISIBLE);
            holder.mTvSectionTitle.setText(mTitles.get(position));
            if (hasMore.containsKey(position) && hasMore.get(position)) {
                holder.mLayoutSectionTitle.setOnClickListener(new OnContentTitleClickListener(model));
                holder.btnSeeAll.setVisibility(View.VISIBLE);
            } else {
                holder.btnSeeAll.setVisibility(View.GONE);
                holder.mLayoutSectionTitle.setOnClickListener(null);
            }
        } else {
            holder.mLayoutSectionTitle.setVisibility(View.GONE);
        }

        // The separator is hidden on a group's last row, where the next position holds a header,
        // and on the final row. With headers at 0, 3 and 8 in a 10-row list, rows 2, 7 and 9 have
        // no separator.
        if (mTitles.containsKey(position + 1) || position == getItemCount() - 1) {
            holder.mSeparator.setVisibility(View.GONE);
        } else {
            holder.mSeparator.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Matches the lowercased query against a copy of the text that is lowercased with accents
     * removed, so the query cafe lights up Café. Every match is then coloured in the original
     * text.
     */
    private CharSequence highlight(CharSequence originalText) {
        String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase();

        // get start index of query string
        int start = normalizedText.indexOf(mQuery.toLowerCase());
        // an empty query would match at the same index forever
        if (start >= 0 && !mQuery.isEmpty()) {
            // Highlight searchquery
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                // Positions come from the normalized copy and are clamped to the original length,
                // because stripping marks from text that was already decomposed can shift indices.
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + mQuery.length(), originalText.length());
                highlighted.setSpan(new ForegroundColorSpan(mHighlightedTextColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The next search starts after the end of the current match, so matches never
                // overlap: the query aa in aaaa colours 0 to 2 and 2 to 4.
                start = normalizedText.indexOf(mQuery.toLowerCase(), start + mQuery.length());
            }
            return highlighted;
        } else {
            return originalText;
        }
    }

    /**
     * Header click handler for a cut-short group. The category int is computed once, when the
     * header is bound, from the group's first model.
     */
    private class OnContentTitleClickListener implements View.OnClickListener {
        private int category;

        public OnContentTitleClickListener(ModelWithAction model) {
            this.category = ModelContract.getCategoryInt(model.getContentTypeString());
        }

        @Override
        public void onClick(View v) {
            mSelectContentFragment.searchSinggle(category);
        }
    }

    /**
     * Only stores the text; the next initData searches for it, and later binds highlight it.
     */
    public void setQuery(String query) {
        this.mQuery = query;
    }

}
