/*
 * Loads one conversation's messages page by page and binds each one into a message row. onLoadMore
 * uses the date of the last loaded message as the cursor and asks ChatService for the next page of
 * room or target messages. GetMessageCallback turns the response objects into ChatModel items and
 * adds them. onBindViewHolder fills in the sender, time, avatar and text, and wires the avatar to
 * open the sender's profile.
 */
package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatList;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.ChatService;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectMessageAdapter extends EndlessScrollAdapter<ChatModel, DirectMessageViewHolder> {

    Context context;
    /**
     * Page size sent with each request.
     */
    private static final int mLimit = 10;
    /**
     * Date string of the last loaded message, or of the current time when none are loaded, sent as
     * the cursor for the next request.
     */
    private String mOffset;
    private BaseActivity mActivity;
    private String mId;
    private Boolean isRoom;

    public DirectMessageAdapter(BaseActivity baseActivity, String id, Boolean isRoom) {
        this.context = baseActivity;
        this.mActivity = baseActivity;
        this.mId = id;
        this.isRoom = isRoom;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        Log.e("onLoadMore", "totalItemCount: " + totalItemCount);
        // With 10 items loaded the cursor is get(9).getDate(); with none it falls back to the
        // current ISO date, so the first request starts from now.
        if(totalItemCount > 0) {
            int last = totalItemCount - 1;
            mOffset = get(last).getDate();
        } else {
            mOffset = DateUtils.getCurrentIsoDate();
        }

        Log.e("onLoadMore", "offset: " + mOffset);

        // isRoom picks between room messages and messages for the given target; both calls use the
        // same id, limit, offset and callback.
        if(isRoom) {
            ServiceGenerator.createServiceWithAuth(ChatService.class, mActivity)
                    .getRoomMessage(mId, mLimit, mOffset).enqueue(new GetMessageCallback());
        } else {
            ServiceGenerator.createServiceWithAuth(ChatService.class, mActivity)
                    .getTargetMessage(mId, mLimit, mOffset).enqueue(new GetMessageCallback());
        }
    }

    @Override
    public DirectMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DirectMessageViewHolder vh;
        vh = new DirectMessageViewHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(DirectMessageViewHolder holder, int position) {
        final ChatModel chatModel = get(position);
        // An empty username hides the handle; otherwise the handle is shown with an @ prefix.
        if(chatModel.getUsername().equals("")) {
            holder.txtUsername.setVisibility(View.GONE);
        } else {
            holder.txtUsername.setVisibility(View.VISIBLE);
            holder.txtUsername.setText("@"+chatModel.getUsername());
            holder.txtUsername.setOnClickListener(new UsernameOnClickListener(chatModel.getUsername()));
        }
        holder.txtUser.setText(chatModel.getFullname());
        holder.txtUser.setOnClickListener(new UsernameOnClickListener(chatModel.getUsername()));
        holder.txtDate.setText(DateUtils.getTimeAgo(chatModel.getTime()));

        // An image string under 5 characters is treated as no picture and shows the default icon
        // tinted black. The same fallback is used if Glide throws while starting the load.
        if(chatModel.getImg().length()<5){
            holder.imgProfile.setImageResource(R.drawable.ic_user_content);
            holder.imgProfile.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.DST_ATOP);
        } else {
            try {
                Glide.with(context).load(chatModel.getImg()).into(holder.imgProfile);
            } catch (Exception e){
                holder.imgProfile.setImageResource(R.drawable.ic_user_content);
                holder.imgProfile.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.DST_ATOP);
            }
        }
        // The listener is cleared when there is no user id because holders are reused; a recycled
        // row would otherwise keep opening the previous sender's profile.
        if (chatModel.getUserId()!=null) {
            holder.imgProfile.setOnClickListener(new ProfileOnClickListener(chatModel.getUserId()));
        } else {
            holder.imgProfile.setOnClickListener(null);
        }

        holder.txtContent.setText(chatModel.getContent());
        // Colours are set on every bind, so each row looks the same whatever view it is recycled
        // from.
        holder.txtUsername.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
        holder.txtUser.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
        holder.txtDate.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
        holder.txtContent.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
        holder.txtReply.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));

        // Reply text is hidden for every message in this list.
        holder.txtReply.setVisibility(View.GONE);
    }

    private class UsernameOnClickListener implements View.OnClickListener {

        private String mUsername;

        public UsernameOnClickListener(String username) {
            this.mUsername = username;
        }

        @Override
        public void onClick(View v) {
        }
    }

    private class ProfileOnClickListener implements View.OnClickListener {

        private String mUserId;

        public ProfileOnClickListener(String userId) {
            this.mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            // Opens the profile fragment and collapses the activity's sliding-up panel.
            mActivity.startFragment(UserProfileFragment.newInstance(mUserId));
            mActivity.getmSlidingUpPanelLayout().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    private class GetMessageCallback implements retrofit2.Callback<ChatList> {
        @Override
        public void onResponse(Call<ChatList> call, Response<ChatList> response) {
            // On success each MessageChatObject becomes a ChatModel, with its date stored both as
            // an ISO 8601 string and as milliseconds, and the whole page is passed to add in one
            // call. A non-success response only logs its message.
            if(response.isSuccessful()){
                List<ChatModel> chatModels = new ArrayList<>();
                for (MessageChatObject messageChatObject:response.body().getDataList()) {
                    ChatModel chatModel = new ChatModel(messageChatObject.getN(), messageChatObject.getU(),
                            messageChatObject.getM(), messageChatObject.getI(), messageChatObject.getT(),
                            DateUtils.dateToStringISO8601(messageChatObject.getD()), messageChatObject.getaId(),
                            messageChatObject.getRadioId(), messageChatObject.getId(),messageChatObject.getD().getTime(),
                            messageChatObject.getE(), messageChatObject.getK());
                    chatModels.add(chatModel);
                    Log.e("onLoadMore", "chatModel: " + chatModel.getContent());
                }
                add(chatModels);
            } else {
                Log.e("onLoadMoreNot", response.message());
            }
        }

        @Override
        public void onFailure(Call<ChatList> call, Throwable t) {
            // A failed request is only logged. No items are added and mOffset keeps its value, so
            // the next onLoadMore recomputes it from the loaded items.
            Log.e("onLoadMoreFail", String.valueOf(t.getMessage()));
        }
    }
}
