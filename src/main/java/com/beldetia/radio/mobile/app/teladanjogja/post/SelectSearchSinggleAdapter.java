/*
 * Feeds a RecyclerView with search results of one category for picking content, loading pages on
 * demand through SearchService. onLoadMore enqueues a search with the stored query, the category's
 * search string, the current item count and the page size. The shared callback turns each response
 * into a list for onLoadFinished, then tells the optional mOnLoadFinishState whether rows exist,
 * none exist, or the request failed. Each bound row shows three text lines with query matches
 * tinted, a cover image and icons chosen by model type, and a tap hands the model to the
 * SelectContentFragment.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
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

public class SelectSearchSinggleAdapter extends EndlessScrollAdapter<ModelWithAction, RowSearchResultHolder> {
    /**
     * Page size used by the shorter constructor.
     */
    private static final int DEFAULT_RECORD_PER_LOAD = 20;

    private int mNbRecordPerLoad;
    private int mCategory;
    private String mQuery;
    private SearchService mSearchService;

    /**
     * One callback instance is shared by every onLoadMore call, so the responses for all pages
     * pass through it.
     */
    private BaseCallback<List<SearchResult>> mCallback = new BaseCallback<List<SearchResult>>() {
        @Override
        public void onSucces(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
            // Rows come from the first result's data list, or from the second result's when the
            // first has none. For example, a body of two results where the first has a null list
            // yields the rows of the second.
            if (response.isSuccessful() && response.body().size() > 0) {
                List<ModelWithAction> list = null;
                if (response.body().get(0).getDataList() != null) {
                    list = (List<ModelWithAction>) response.body().get(0).getDataList();
                } else if (response.body().size() > 1) {
                    list = (List<ModelWithAction>) response.body().get(1).getDataList();
                }
                onLoadFinished(list);
            } else {
                // A successful but empty body is reported as an empty page and also marks the end
                // of data.
                onLoadFinished(new ArrayList<ModelWithAction>());
                onNoMoreData();
            }
            if (mOnLoadFinishState != null) {
                // getItemCount counts every row loaded so far, not just this page, so an empty
                // later page after earlier rows still reports onLoadFinish.
                if (getItemCount() > 0){
                    mOnLoadFinishState.onLoadFinish();
                }else{
                    mOnLoadFinishState.onEmpty();
                }

            }
        }

        @Override
        public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
            // Unsuccessful responses are logged, then reported as an error.
            if (response.isSuccessful()) {
                onSucces(call,response);
            } else {

                // Reading the error body can throw, or errorBody can be null; the catch then logs
                // only the code, so onError is still reached.
                try {
                    Timber.e("SearchResultAdapter get error code: %d %s", response.code(), response.errorBody().string());
                } catch (Exception e) {
                    Timber.e("SearchResultAdapter get error code: %d", response.code());
                }
                onError();
            }
        }

        @Override
        public void onError() {
            // Base error handling runs before the listener hears of the connection error.
            super.onError();
            if (mOnLoadFinishState != null) {
                mOnLoadFinishState.onConectionError();
            }
        }
    };
    private int mHighlightedTextColor;
    private BaseActivity mActivity;
    private SelectContentFragment mSelectContentFragment;

    public SelectSearchSinggleAdapter(int category, String query, int nbRecordPerLoad, BaseActivity activity,SelectContentFragment mSelectContentFragment) {
        mCategory = category;
        // The service is built with authentication from the activity context.
        mSearchService = ServiceGenerator.createServiceWithAuth(SearchService.class, activity);
        mQuery = query;
        mNbRecordPerLoad = nbRecordPerLoad;
        // The highlight colour is resolved once here rather than on every bind.
        mHighlightedTextColor = ContextCompat.getColor(activity, R.color.watermelon);
        this.mActivity = activity;
        this.mSelectContentFragment = mSelectContentFragment;
    }

    public SelectSearchSinggleAdapter(int category, String query, BaseActivity activity,SelectContentFragment mSelectContentFragment) {
        // Uses a page size of 20.
        this(category, query, DEFAULT_RECORD_PER_LOAD, activity,mSelectContentFragment);
    }

    @Override
    public RowSearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowSearchResultHolder holder = new RowSearchResultHolder(parent);
        // Hides the done/remove view once, when the holder is created.
        holder.viewDoneRemove.setVisibility(View.GONE);
        holder.mBtnMore.setVisibility(View.VISIBLE);

        return holder;
    }

    @Override
    public void onBindViewHolder(RowSearchResultHolder holder, int position) {
        final ModelWithAction model = get(position);
        // Every bound model is tagged with a placeholder source id and the "Search" source type,
        // and that same object is what a tap passes on.
        model.setSourceContentId(" ");
        model.setSourceContentType("Search");
        // At least three lines are required, since indexes 0 to 2 are read.
        List<CharSequence> texts = model.getSearchLines(mActivity);
        holder.mTvTitle.setText(highlight(texts.get(0)));
        holder.mTvSubtitle1.setText(texts.get(1));
        holder.mTvSubtitle2.setText(texts.get(2));
        String strUrl = model.getCoverImageMedium();
        // Only http and https URLs are handed to Glide; otherwise the cover view is cleared.
        if (strUrl!=null && (URLUtil.isHttpUrl(strUrl) || URLUtil.isHttpsUrl(strUrl))) {
            Glide.with(holder.mCoverImage.getContext())
                    .load(model.getCoverImageMedium())
                    .centerCrop()
                    .into(holder.mCoverImage);
        } else {
            // Loading null clears whatever image a recycled holder showed for an earlier row.
            Glide.with(holder.mCoverImage.getContext())
                    .load((String) null)
                    .into(holder.mCoverImage);
        }
        if (model.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }
        // Both icons are reset to visible first, because a recycled holder may still have them
        // hidden from an earlier row.
        holder.icnSubtitleUpper.setVisibility(View.VISIBLE);
        holder.icnSubtitleBottom.setVisibility(View.VISIBLE);
        // The first matching instanceof wins. Only Music shows the bottom subtitle row with both
        // the artist and album icons; the other types hide that row.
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
        }else if (model instanceof RadioContent) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.ic_radio_content)
                    .into(holder.icnSubtitleUpper);
        }else if (model instanceof Playlist) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        }else if (model instanceof Artist) {
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }else if (model instanceof Album) {
            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
        }else if ((model instanceof Radio)) {

            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
        }else if ((model instanceof RadioContent)) {

            holder.viewSubBot.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);;
        }else{
            // Unrecognised model types hide the bottom row and both icons.
            holder.viewSubBot.setVisibility(View.GONE);
            holder.icnSubtitleUpper.setVisibility(View.GONE);
            holder.icnSubtitleBottom.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so that it captures this row's model.
        holder.mLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectContentFragment.onItemSelected(model);
                    }
                }
        );

        // Overrides the VISIBLE set in onCreateViewHolder, so bound rows show no more button.
        holder.mBtnMore.setVisibility(View.GONE);

    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The category is mapped to its search string through ModelContract, and the number of
        // rows already loaded goes with the page size.
        Call<List<SearchResult>> call = mSearchService.search(mQuery, ModelContract.getSearchString(mCategory), totalItemCount, mNbRecordPerLoad);
        call.enqueue(mCallback);
    }

    /**
     * Matches against an accent-stripped, lower-cased copy, so query "cafe" hits title "Café" at
     * 0..4. mQuery is normalised the same way, so query "Café" matches too.
     */
    private CharSequence highlight(CharSequence charSequence) {
        CharSequence out = charSequence;
        String normailezed = Normalizer.normalize(charSequence, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        String query = Normalizer.normalize(mQuery, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        // Match positions are offsets into the normalised copy, not into charSequence.
        int index = normailezed.indexOf(query);
        // an empty query would match at the same index forever
        if (index >= 0 && query.length() > 0) {
            out = new SpannableString(charSequence);
            while (index >= 0) {
                // Offsets are clamped because the normalised copy can differ in length from the
                // original, and setSpan needs bounds inside the original.
                int start = Math.min(index, charSequence.length());
                int end = Math.min(index + query.length(), charSequence.length());
                ((Spannable) out).setSpan(new ForegroundColorSpan(mHighlightedTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the previous match, so matches never overlap. For
                // example, query "aa" in "aaaa" tints 0..2 and 2..4.
                index = normailezed.indexOf(query, index + query.length());
            }
        }
        return out;
    }

    /**
     * Takes effect on the next onLoadMore; rows already loaded are kept.
     */
    public void setCategory(int category) {
        mCategory = category;
    }

    /**
     * Used by the next page request and by highlighting on every later bind; loaded rows are not
     * reset.
     */
    public void setQuery(String query) {
        mQuery = query;
    }

}
