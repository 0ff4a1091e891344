/*
 * Loads one user's timeline page by page into the inherited BaseFeedAdapter list, using the user
 * id given at construction. The first request has no cursor. Later requests add the createdAt of
 * the item at the end of the list as an ISO 8601 string, so each page continues after the shown
 * items. Results go to onLoadFinished, and a page shorter than five items ends paging.
 */
package com.beldetia.radio.mobile.app.teladanjogja.feed;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FeedService;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Adapter to show feeds in an user's timeline.
 */
public class TimelineAdapter extends BaseFeedAdapter {

    private FeedService mService;
    private String mUserId;

    public TimelineAdapter(BaseActivity activity, String userId) {
        // A null dialog callback is passed, so this adapter wires no dialog actions of its own.
        super(activity, null);
        mUserId = userId;
        mService = ServiceGenerator.createServiceWithAuth(FeedService.class, activity);
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        Call<List<Feed>> apiCall;
        if (getItemCount() == 0) {
            apiCall = mService.getUserFeeds(mUserId);
        } else {
            // The cursor is the last listed item's creation time, so the list order must match the
            // server's order for pages to join up.
            Date timestamp = get(getItemCount() - 1).getCreatedAt();
            apiCall = mService.getUserFeeds(mUserId, DateUtils.dateToStringISO8601(timestamp));
        }
        apiCall.enqueue(new Callback<List<Feed>>() {
            @Override
            public void onResponse(Call<List<Feed>> call, Response<List<Feed>> response) {
                if (response.isSuccessful()) {
                    onLoadFinished(response.body());
                    // For example, a page of 4 calls onNoMoreData, while a page of 5 keeps loading
                    // on the next scroll.
                    if (response.body().size() < 5)
                        onNoMoreData();
                } else {
                    Timber.e("Response failed");
                    errorConnection();
                }
            }

            @Override
            public void onFailure(Call<List<Feed>> call, Throwable t) {
                // A network failure is logged with its message before the same errorConnection
                // path used for an error status.
                Timber.e("Failure to connect: %s", t.getMessage());
                errorConnection();
            }
        });
    }
}
