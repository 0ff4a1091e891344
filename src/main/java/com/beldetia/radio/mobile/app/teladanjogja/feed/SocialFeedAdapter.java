/*
 * Loads the signed-in account's social feed page by page into the inherited BaseFeedAdapter list.
 * The first request asks for feeds with no cursor. Each later request passes the creation time of
 * the item at the end of the list, as an ISO 8601 string, so the next page follows what is already
 * shown. Results go to onLoadFinished, and a short page ends paging.
 */
package com.beldetia.radio.mobile.app.teladanjogja.feed;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FeedService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Adapter for displaying feeds of user's following and himself
 */
public class SocialFeedAdapter extends BaseFeedAdapter {
    private FeedService mService;

    public SocialFeedAdapter(BaseActivity activity, DialogActionManager.ClickOnDialog clickOnDialog) {
        super(activity, clickOnDialog);
        mService = ServiceGenerator.createServiceWithAuth(FeedService.class, activity);
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        Call<List<Feed>> apiCall;
        if (getItemCount() == 0) {
            apiCall = mService.getFeeds();
        } else {
            // The cursor comes from the last item's createdAt, so the list must keep server order
            // for the next page to follow on without gaps.
            Date timestamp = get(getItemCount() - 1).getCreatedAt();
            apiCall = mService.getFeeds(DateUtils.dateToStringISO8601(timestamp));
        }
        apiCall.enqueue(new Callback<List<Feed>>() {
            @Override
            public void onResponse(Call<List<Feed>> call, Response<List<Feed>> response) {
                if (response.isSuccessful()) {
                    onLoadFinished(response.body());
                    // A page of zero or one item calls onNoMoreData. A page of two or more leaves
                    // paging open, and the next scroll asks again with the new last item's time.
                    if (response.body().size() < 2)
                        onNoMoreData();
                } else {
                    Timber.e("Response failed");
                    // Both an error status and a network failure end in errorConnection, but only
                    // the error status is logged.
                    errorConnection();
                }
            }

            @Override
            public void onFailure(Call<List<Feed>> call, Throwable t) {
                errorConnection();
            }
        });
    }
}
