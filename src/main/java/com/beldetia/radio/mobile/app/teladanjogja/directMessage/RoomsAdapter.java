/*
 * Pages the user's chat rooms from ChatService, using an authenticated service, into one list that
 * mixes ChatRoom rows with a Loading placeholder row. initData(callback, offset) asks for
 * ITEM_PER_PAGE rooms starting at offset: offset 0 replaces the list, while a positive offset
 * appends after removing the placeholder that onLoadMore added. hasMoreData and isLoading are
 * shared state exposed through getters and setters; a page shorter than ten ends paging. Tapping a
 * room opens DirectMessageFragment for that room, and mOnLoadFinishState hears about a finished
 * load, an empty list or a connection error.
 */
package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatRoom;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Loading;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.ChatService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomsAdapter extends ListAdapter<BaseModel, RoomsViewHolder> {
    /**
     * View type ids, which only need to differ from each other.
     */
    public static final int TYPE_ROOMS = 10011;
    public static final int TYPE_LOADING = 10013;

    /**
     * Page size, and also the threshold that decides hasMoreData.
     */
    private final int ITEM_PER_PAGE = 10;
    private boolean hasMoreData = true;
    private boolean isLoading;
    private BaseActivity mActivity;

    public RoomsAdapter(BaseActivity activity){
        super();
        mActivity = activity;
    }

    @Override
    public RoomsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A Loading item gets the placeholder holder, and every other item gets a room row.
        return (viewType == TYPE_LOADING)
                ? RoomsViewHolder.loading(parent)
                : new RoomsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RoomsViewHolder holder, int position) {
        if(get(position) instanceof Loading){
            // nothing to do
        } else {
            final ChatRoom chatRoom = (ChatRoom) get(position);

            holder.tvMessage.setText(chatRoom.getLastMessage().getM());
            holder.tvName.setText(chatRoom.getDynamicName().getName());
            // A null or empty URL clears any pending Glide load and the image, so a recycled row
            // does not keep the previous room's picture.
            String imageUrl = chatRoom.getDynamicImages().getImage150();
            if(imageUrl != null && !imageUrl.equals("")){
                Glide.with(mActivity).load(imageUrl).into(holder.imgProfile);
            } else {
                Glide.clear(holder.imgProfile);
                holder.imgProfile.setImageDrawable(null);
            }
            holder.tvDate.setText(DateUtils.getTimeAgo(chatRoom.getD().getTime()));


            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the conversation with the room id and the room flag set to true.
                    mActivity.startFragment(DirectMessageFragment.newInstancce(chatRoom.getRoomId(), true));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (get(position) instanceof Loading) ? TYPE_LOADING : TYPE_ROOMS;
    }

    public void initData() {
        initData(null, 0);
    }

    /**
     * callback may be null; when it is given, done runs after a success, an error response or a
     * failure. isLoading stays true until the list has been updated.
     */
    public void initData(final refresh callback, final int offset) {
        isLoading = true;

        Call<DataListModel> service = ServiceGenerator.createServiceWithAuth(
                ChatService.class, mActivity).getRooms(offset,ITEM_PER_PAGE);

        service.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    final List<ChatRoom> rooms = (List<ChatRoom>) response.body().getDataList();
                    // For example, 10 rooms leave paging on, while 7 rooms turn it off.
                    if (rooms.size() < ITEM_PER_PAGE) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }
                    // The first page replaces whatever the list held before.
                    if (offset <= 0) {
                        clearAll();
                    }
                    List<BaseModel> lb = new ArrayList<BaseModel>();
                    for (ChatRoom chatRoom : rooms) {
                        lb.add(chatRoom);
                    }
                    if (offset > 0) {
                        final List<BaseModel> lb2 = lb;
                        // Appending is delayed 300 ms and first removes the last item, the
                        // placeholder added by onLoadMore; isLoading stays true until then. The
                        // load-finish check below runs before this delayed append.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getItemCount() > 0) {
                                    remove(getItemCount()-1);
                                }
                                add(lb2);

                                isLoading = false;
                            }
                        }, 300);
                    } else {
                        add(lb);
                        isLoading = false;
                    }
                    if (mOnLoadFinishState != null) {
                        if (getItemCount() > 0) {
                            mOnLoadFinishState.onLoadFinish();
                        } else {
                            mOnLoadFinishState.onEmpty();
                        }
                    }
                } else {
                    // After an error response, only a page with a positive offset had a
                    // placeholder to drop.
                    removeLoadingPlaceholder(offset);
                    isLoading = false;
                    if (mOnLoadFinishState != null) {
                        mOnLoadFinishState.onConectionError();
                    }
                }
                if (callback != null) {
                    callback.done();
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                // On failure, a toast is shown and the callback runs before the placeholder is
                // removed.
                Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.done();
                }
                removeLoadingPlaceholder(offset);
                isLoading = false;
                if (mOnLoadFinishState != null) {
                    mOnLoadFinishState.onConectionError();
                }
            }
        });
    }

    private void removeLoadingPlaceholder(int offset) {
        // Removes the last item only when it is a Loading placeholder, so a room row is never
        // dropped.
        if (offset > 0 && getItemCount() > 0 && get(getItemCount() - 1) instanceof Loading) {
            remove(getItemCount() - 1);
        }
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Nothing happens once the last page has been seen. The offset is read before the placeholder
     * is added, so it does not count the placeholder.
     */
    public void onLoadMore() {
        if (hasMoreData) {
            int offset = getItemCount();
            // This placeholder is removed by initData before the next page is appended.
            add(new Loading());
            initData(null,offset);
        }
    }

    /**
     * Receives done once for each initData request that was given a callback.
     */
    public interface refresh {
        public void done();
    }
}
