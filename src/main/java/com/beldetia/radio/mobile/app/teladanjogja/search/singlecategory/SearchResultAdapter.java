/*
 * Binds search hits of one category into list rows and fetches them page by page from the search
 * service. onLoadMore is invoked by the endless-scroll base class and enqueues a request whose
 * reply reaches mCallback. mCallback then either hands the model list to onLoadFinished, signals
 * that no more data exists, or reports a connection error. onBindViewHolder tags each model as
 * coming from search, fills three text lines with the query highlighted in the title, loads the
 * cover and picks subtitle icons by model type. Taps and long taps are routed back into the model
 * itself.
 */
package com.beldetia.radio.mobile.app.teladanjogja.search.singlecategory;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class SearchResultAdapter extends EndlessScrollAdapter<ModelWithAction, RowSearchResultHolder> {
    /**
     * Page size used by the three-argument constructor; each onLoadMore asks for this many
     * records.
     */
    private static final int DEFAULT_RECORD_PER_LOAD = 20;

    /**
     * Category code, turned into the service's search string by ModelContract.getSearchString on
     * every load.
     */
    private int mCategory;
    private SearchService mSearchService;
    private int mNbRecordPerLoad;
    private String mQuery;
    /**
     * Resolved once in the constructor so highlight does not look the colour up for every bound
     * row.
     */
    private int mHighlightedTextColor;
    private BaseActivity mActivity;

    public SearchResultAdapter(int category, String query, int nbRecordPerLoad, BaseActivity activity) {
        this.mCategory = category;
        // The service is built with the activity for authenticated requests and reused for every
        // page.
        this.mSearchService = ServiceGenerator.createServiceWithAuth(SearchService.class, activity);
        this.mQuery = query;
        this.mNbRecordPerLoad = nbRecordPerLoad;
        this.mHighlightedTextColor = ContextCompat.getColor(activity, R.color.watermelon);
        this.mActivity = activity;
    }

    public SearchResultAdapter(int category, String query, BaseActivity activity) {
        this(category, query, DEFAULT_RECORD_PER_LOAD, activity);
    }

    @Override
    public RowSearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowSearchResultHolder out = new RowSearchResultHolder(parent);
        // Search rows reuse the shared row layout: the remove marker is hidden and the overflow
        // button is shown, since that button opens the same action as a long press.
        out.viewDoneRemove.setVisibility(View.GONE);
        out.mBtnMore.setVisibility(View.VISIBLE);
        return out;
    }

    @Override
    public void onBindViewHolder(RowSearchResultHolder holder, int position) {

        final ModelWithAction model = get(position);
        // Marks the model as reached from search before any click handler can read it; the content
        // id is a single space rather than a real id.
        model.setSourceContentId(" ");
        model.setSourceContentType("Search");

        // Indices 0 to 2 are read below, so getSearchLines must return at least three entries;
        // only the first one gets highlighting.
        final List<CharSequence> searchLines = model.getSearchLines(mActivity);
        holder.mTvTitle.setText(highlight(searchLines.get(0)));
        holder.mTvSubtitle1.setText(searchLines.get(1));
        holder.mTvSubtitle2.setText(searchLines.get(2));
        String imageUrl = model.getCoverImageMedium();
        // Only absolute http or https URLs go to PlaceholderUtil; anything else, null included,
        // loads null into the view so a recycled row does not keep the previous cover.
        if (imageUrl != null && (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl))) {
            PlaceholderUtil.into(holder.mCoverImage.getContext(), model.getPlaceholder(), imageUrl,
                    holder.mCoverImage)
            ;
        } else {
            Glide.with(mActivity)
                    .load((String) null)
                    .into(holder.mCoverImage);
        }

        if (model.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }
        // Subtitle icons follow the model's runtime type, checked in this order: only Music shows
        // the bottom subtitle row with artist and album icons, Upload and Playlist get the user
        // icon, and Artist and Radio hide the upper icon.
        if (model instanceof Music) {
            Glide.with(mActivity)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);

            Glide.with(mActivity)
                    .load(R.drawable.ic_album_content)
                    .into(holder.icnSubtitleBottom);
            holder.viewSubBot.setVisibility(View.VISIBLE);
        } else if (model instanceof Upload) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof Playlist) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_user_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof Artist) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        } else if (model instanceof Album) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_artist_content)
                    .into(holder.icnSubtitleUpper);
        } else if (model instanceof Radio) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        } else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        } else {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }

        // The category is taken from each model's own content type string rather than from
        // mCategory, so the choice of onClick overload depends on the item.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // items of category 7 are also given the clicked position
                if ((ModelContract.getCategoryInt(model.getContentTypeString())) == ModelContract.PLAYLIST) {
                    model.onClick(mActivity, position);
                } else {
                    model.onClick(mActivity);
                }
            }
        });

        // Returning true consumes the long press so no ordinary click follows; the more button
        // below calls the same onLongClick.
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                model.onLongClick(mActivity);
                return true;
            }
        });
        holder.mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.onLongClick(mActivity);
            }
        });
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // Paging is by offset: totalItemCount, the number of rows already loaded, is sent with the
        // page size, so with 20 per load the third request sends 40 and 20. The page argument is
        // not used.
        Call<List<SearchResult>> searchCall = mSearchService.search(mQuery
                , ModelContract.getSearchString(mCategory)
                , totalItemCount
                , mNbRecordPerLoad
        );

        // The reply arrives asynchronously at mCallback.
        searchCall.enqueue(mCallback);
    }

    /**
     * Accents are stripped and the text lower-cased before searching, so "Café" matches "cafe".
     * mQuery is lower-cased but keeps its accents, so it only matches if it is accent-free.
     */
    private CharSequence highlight(CharSequence originalText) {
        // The match is searched in an accent-stripped, lower-cased copy while spans are set on the
        // original, so positions found in the copy are applied directly to the original text.
        String normalizedText = Normalizer
                .normalize(originalText, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase();
        int start = normalizedText.indexOf(mQuery.toLowerCase());
        if (start >= 0) {
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                // Clamping to the original length keeps both span ends inside the text setSpan
                // works on. For example, with the title "Café Latte" and the query "latte", the
                // copy is "cafe latte", start is 5 and the span covers 5 to 10.
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + mQuery.length(), originalText.length());
                highlighted.setSpan(new ForegroundColorSpan(mHighlightedTextColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts after the current match, so matches never overlap: the
                // query "aa" in "aaaa" highlights 0 to 2 and then 2 to 4.
                start = normalizedText.indexOf(mQuery.toLowerCase(), start + mQuery.length());
            }
            return highlighted;
        } else {
            // With no match the original CharSequence is returned unchanged, keeping any spans it
            // already had.
            return originalText;
        }
    }

    private BaseCallback<List<SearchResult>> mCallback = new BaseCallback<List<SearchResult>>() {
        @Override
        public void onSucces(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
            // A successful reply with an empty list is treated like an unsuccessful one: an empty
            // page is delivered and the base class is told that no more data exists.
            if (response.isSuccessful() && response.body().size() > 0) {
                List<ModelWithAction> results = null;
                // The list comes from the first result, falling back to the second when the first
                // has no data list; if neither applies, null is passed to onLoadFinished. The cast
                // is unchecked.
                if (response.body().get(0).getDataList() != null) {
                    results = (List<ModelWithAction>) response.body().get(0).getDataList();
                } else if (response.body().size() > 1) {
                    results = (List<ModelWithAction>) response.body().get(1).getDataList();
                }
                onLoadFinished(results);
            } else {
                onLoadFinished(new ArrayList<ModelWithAction>());
                onNoMoreData();
            }
        }

        @Override
        public void onFailure(Call<List<SearchResult>> call, Throwable t) {
            errorConnection();
        }

        // Overrides the base dispatch so that only successful replies reach onSucces; otherwise
        // the error is logged and reported like a failed connection.
        @Override
        public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
            if (response.isSuccessful()) {
                onSucces(call, response);
            } else {
                // Reading the error body can throw or find no body, so the fallback logs the
                // status code alone.
                try {
                    Timber.e("SearchResultAdapter get error code: %d %s", response.code(),
                            response.errorBody().string());
                } catch (Exception ex) {
                    Timber.e("SearchResultAdapter get error code: %d", response.code());
                }
                errorConnection();
            }
        }
    };
}
