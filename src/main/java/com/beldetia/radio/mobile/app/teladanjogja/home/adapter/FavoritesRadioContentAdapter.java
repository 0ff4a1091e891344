/*
 * Feeds the user's favorite radio content items into the endless-scroll list, 30 per page. Online,
 * it pages through the favorites service with the shown count as offset. Offline, or when the
 * first page fails, it shows every RadioContentData stored in Realm once and stops paging. Each
 * bind looks up that store by id to show or hide the offline marker, using a Realm instance opened
 * in the constructor. The station name fills the upper subtitle.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.RadioContentData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoritesRadioContentAdapter extends EndlessScrollAdapter<RadioContent, Row3Line> {
  private BaseActivity mActivity;
  /**
   * Opened once in the constructor and used by every bind for the stored-copy lookup.
   */
  private Realm mRealm;
  /**
   * Built once, so all page requests share it.
   */
  private FavoritesService mService;
  private static final int ITEM_PER_PAGE = 30;

  public FavoritesRadioContentAdapter(BaseActivity activity) {
        mActivity = activity;
        mService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mActivity);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onLoadMore(int page, final int totalItemsCount) {
      // Offline skips the request entirely and shows stored items.
      if (!mActivity.isOnline()) {
        getLocalData();
      } else {
            // With 60 items shown, the call passes offset 60 and limit 30.
            Call<DataListModel> apiCall = mService.getFavoritesRadioContents(totalItemsCount, ITEM_PER_PAGE);
            apiCall.enqueue(new Callback<DataListModel>() {
                @Override
                public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                    if (response.isSuccessful()) {
                        List<RadioContent> radioContents = (List<RadioContent>) response.body().getDataList();
                        onLoadFinished(radioContents);
                        // A short page means there is nothing more to load
                        if (radioContents.size() < ITEM_PER_PAGE) {
                            onNoMoreData();
                        }
                    } else {
                        Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                        // A first-page failure falls back to stored items; a later one only ends
                        // paging.
                        if (totalItemsCount == 0) {
                            getLocalData();
                        } else {
                            onNoMoreData();
                        }
                    }
                }
                @Override
                public void onFailure(Call<DataListModel> call, Throwable t) {
                    Timber.e("Failed to connect");
                    // Same fallback rule as for an unsuccessful response.
                    if (totalItemsCount == 0) {
                        getLocalData();
                    } else {
                        onNoMoreData();
                    }
                }
            });
        }
    }

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
      // One row type serves every view type.
      return new Row3Line(parent);
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final RadioContent radioContent = get(position);
        holder.mTitle.setText(radioContent.getName());
        holder.mSubtitleUpper.setText(radioContent.getRadio().getName());
        Glide.with(mActivity).load(R.drawable.ic_radio_content).into(holder.icnSubtitleUpper);
        // The bottom subtitle row is hidden, since only the station name is shown beneath the
        // title.
        holder.viewSubBot.setVisibility(View.GONE);
        // An item counts as stored when any RadioContentData has its id. The marker is set in both
        // branches so a recycled row never keeps a stale state.
        RealmResults<RadioContentData> radioContentDatas = mRealm.where(RadioContentData.class).equalTo("id", radioContent.getId()).findAll();
        if (radioContentDatas.size() > 0) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }
        String imageUrl = UrlUtil.appendApiUrl(radioContent.getCoverImageMedium());
        // The cover path is made absolute and loaded with the item's placeholder.
        PlaceholderUtil.into(mActivity, radioContent.getImages().getPlaceholder(), imageUrl, holder.mImg);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioContent.onClick(mActivity);
            }
        });
        // Long press and the more button share onLongClick.
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                radioContent.onLongClick(mActivity);
                return true;
            }
        });
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioContent.onLongClick(mActivity);
            }
        });
    }

  /**
   * Gathers every stored item, shows them as one page and ends paging.
   */
  public  void getLocalData(){
    Realm mRealm = Realm.getDefaultInstance();
    List<RadioContent> data = new ArrayList<RadioContent>();
    // The finally block closes this Realm instance even if the query or getRadioCintent throws, so
    // it does not stay open after a failed read.
    try {
      RealmResults<RadioContentData> result = mRealm.where(RadioContentData.class).findAll();
      for(RadioContentData d: result) {
        data.add(d.getRadioCintent());
      }
    } finally {
      mRealm.close();
    }
    // Runs after close, with the items already gathered into the plain list.
    onLoadFinished(data);
    data.clear();
    onNoMoreData();
  }
}
