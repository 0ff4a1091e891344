/*
 * Loads a radio's contents from the API page by page into a Row3Line list. EndlessScrollAdapter
 * calls onLoadMore as the list scrolls, through the EndlessScrollListener that
 * RadioMoreInfoFragment attaches. Each call requests mLimit items, starting at the number already
 * loaded. Results go to onLoadFinished; on failure the loading flag is cleared and errorConnection
 * is called. Tapping a row hands every loaded item to the activity's player, starting at that row.
 * A long press or the more button runs the content's long-click action.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.moreinfo;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MoreRadioContentAdapter extends EndlessScrollAdapter<RadioContent, Row3Line> {

    private BaseActivity mActivity;
    private String mRadioId;

    /**
     * Page size: each request asks for up to 15 items.
     */
    private int mLimit = 15;
    private int mOffset;

    public MoreRadioContentAdapter(BaseActivity baseActivity, String radioId) {
        mActivity = baseActivity;
        mRadioId = radioId;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The offset is the count already loaded, so with 30 items the next request asks for items
        // from 30 onward, 15 at most.
        mOffset = totalItemCount;

        // An authenticated service is created for each request, using the activity.
        final RadioService radioService = ServiceGenerator.createServiceWithAuth(RadioService.class, mActivity);
        radioService.getRadioContents(mRadioId,mOffset,mLimit).enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    // The body is read only when the response succeeded, and its list goes
                    // straight to onLoadFinished.
                    @SuppressWarnings({"unchecked", "ConstantConditions"}) List<RadioContent> radioContents = response.body().getDataList();
                    onLoadFinished(radioContents);

                } else {
                    // Both failure paths clear the loading flag before logging and reporting the
                    // connection error.
                    setLoading(false);
                    Timber.e("Failed to add radioContent: %d %s", response.code(), response.errorBody());
                    errorConnection();
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                setLoading(false);
                Timber.e("Failed load radioContent: %s", t.getMessage());
                errorConnection();
            }
        });

    }

    /**
     * The bottom subtitle, its icon and the offline marker are hidden once, at creation; no bind
     * shows them again, so recycled holders keep them hidden.
     */
    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line holder = new Row3Line(parent);

        holder.mSubtitleBottom.setVisibility(View.GONE);
        holder.icnSubtitleBottom.setVisibility(View.GONE);
        holder.imgOffline.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final RadioContent radioContent = get(position);
        holder.mTitle.setText(radioContent.getName());
        holder.mSubtitleUpper.setText(radioContent.getRadio().getName());

        final String imageUrl = radioContent.getCoverImageSmall();
        // PlaceholderUtil gets the content's placeholder with the small cover URL and fills mImg.
        PlaceholderUtil.into(holder.mImg.getContext(), radioContent.getPlaceholder(), imageUrl, holder.mImg);
        // The upper subtitle icon is always the radio-content drawable, tinted
        // secondary_dark_text.
        Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        holder.icnSubtitleUpper.setColorFilter(mActivity.getResources().getColor(R.color.secondary_dark_text));

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content's own click action runs before playback starts.
                radioContent.onClick(mActivity);
                List<MediaWrapper> mediaWrappers = new ArrayList<>();
                // One MediaWrapper per loaded item, in list order, so index position in the queue
                // is the tapped row; with 30 loaded and row 4 tapped, playback starts at index 4
                // of 30.
                for(int i = 0; i < getAll().size(); i++) {
                    mediaWrappers.add(get(i).getMediaWrapper());
                }
                // Passes the "RadioProfile" tag and false to playAudio.
                mActivity.playAudio(mediaWrappers, position, "RadioProfile", false);
            }
        });
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                radioContent.onLongClick(mActivity);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        // The more button triggers the same action as a long press.
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioContent.onLongClick(mActivity);
            }
        });
    }

}
