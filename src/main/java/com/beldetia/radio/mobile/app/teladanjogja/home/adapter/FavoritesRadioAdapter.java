/*
 * Feeds the user's favorite radio stations into the endless-scroll list, 30 per page, always from
 * the favorites service. There is no offline check and no stored copy: an unsuccessful response or
 * a failed call, on any page, is handed to errorConnection. Rows show the city in the upper
 * subtitle and frequency with band in the lower one, with both icons and the offline marker
 * hidden.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoritesRadioAdapter extends EndlessScrollAdapter<Radio, Row3Line> {
    private BaseActivity mActivity;
    private FavoritesService mFavoritesService;
    /**
     * Page size and last-page threshold; with 30 items shown the next call passes offset 30 and
     * limit 30.
     */
    private static final int ITEM_PER_PAGE = 30;
    public FavoritesRadioAdapter(BaseActivity activity) {
        mActivity = activity;
        // Built once, so each page request reuses the same authenticated service.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mActivity);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // No connectivity check happens first; a network failure surfaces through onFailure.
        Call<DataListModel> call = mFavoritesService.getFavoritesRadio(totalItemsCount, ITEM_PER_PAGE);
        call.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Radio> radios = (List<Radio>) response.body().getDataList();
                    onLoadFinished(radios);

                    // A short page means there is nothing more to load
                    if (radios.size() < ITEM_PER_PAGE) {
                        onNoMoreData();
                    }
                } else {
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                    // Failures are not told apart by page here; the first page and later ones both
                    // go to errorConnection.
                    errorConnection();
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                Timber.e("Failed to connect");
                errorConnection();
            }
        });
    }

    @NonNull
    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches build the same row for every view type.
        return viewType == LAYOUT_DEFAULT ?
            new Row3Line(parent)
            : new Row3Line(parent);
    }

    @Override
    public void onBindViewHolder(Row3Line holder, final int position) {
        final Radio radio = get(position);
        // The item is changed in place before binding, so these values are what its click handlers
        // see.
        radio.setFree(true);
        radio.setSourceContentId(" ");
        radio.setSourceContentType("Library");
        holder.mTitle.setText(radio.getName());
        holder.mSubtitleUpper.setText(radio.getCity());
        holder.icnSubtitleUpper.setVisibility(View.GONE);
        // Frequency and band are joined with a single space.
        holder.mSubtitleBottom.setText(radio.getFrequency()+" "+radio.getBand());
        // Both subtitle icons are hidden on every bind, which also clears any icon a recycled row
        // showed.
        holder.icnSubtitleBottom.setVisibility(View.GONE);
        holder.imgOffline.setVisibility(View.GONE);
        String imageUrl = UrlUtil.appendApiUrl(radio.getCoverImageMedium());
        PlaceholderUtil.into(mActivity, radio.getImages().getPlaceholder(), imageUrl, holder.mImg);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap hands only the activity to the radio; long press and the more button
                // both call onLongClick.
                radio.onClick(mActivity);
            }
        });
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                radio.onLongClick(mActivity);
                return true;
            }
        });
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio.onLongClick(mActivity);
            }
        });
    }
}
