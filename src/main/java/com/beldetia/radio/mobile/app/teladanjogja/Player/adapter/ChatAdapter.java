/*
 * Backs the radio player's chat list, turning ChatModel items into chat rows or one-line info rows
 * and paging older messages from RadioService as the user scrolls. onLoadMore asks for the
 * messages older than the last item and appends them, while onBindViewHolder styles each row:
 * mention links, user labels, avatar and a send-status icon. Removal by key or id sets isDeleting,
 * and while it is set, add() queues items in chatPendingModels so they can be put back after the
 * removal. Row listeners call back into the hosting activity for profiles, mention replies and
 * resending, and the activity must be both a BaseActivity and a BaseActivityPlayer.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivityPlayer;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.EntityChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.Player.holder.ChatHolder;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatList;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ChatDialog;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatAdapter extends EndlessScrollAdapter<ChatModel, ChatHolder> implements DialogActionManager.ClickOnDialog {
    /**
     * Page size passed to getLastChat for each older-message request.
     */
    private static final int mLimit = 10;
    private BaseActivity mActivity;
    private BaseActivityPlayer mActivityPlayer;
    Context context;
    private String mOffset;
    private String mUserId;
    /**
     * Maximum number of successful older-message loads; once requestCount reaches it, onLoadMore
     * stops asking unless setRequestCount lowers the count.
     */
    private static int requestLimit = 8;
    /**
     * Counts only successful loads, so failed or unsuccessful responses can be retried on the next
     * scroll.
     */
    private int requestCount = 0;
    /**
     * Items added while isDeleting is true; they are re-inserted at the top once a removal
     * finishes.
     */
    private List<ChatModel> chatPendingModels = new ArrayList<>();
    private List<ChatModel> chatPendingUpdateModels = new ArrayList<>();
    /**
     * True only while removeByKey or removeById is running; add() and UpdateChat check it to
     * decide whether to queue.
     */
    private boolean isDeleting = false;

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    /**
     * The same context is cast to both activity types, so passing anything that is not both a
     * BaseActivity and a BaseActivityPlayer throws ClassCastException here.
     */
    public ChatAdapter(Context context) {
        this.context = context;
        this.mActivity = (BaseActivity) context;
        this.mActivityPlayer = (BaseActivityPlayer) context;
        this.mUserId = AuthenticationUtils.getLoggeInUserId(context);
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the full chat row; every other type gets the compact info layout,
        // matching the two values getItemViewType returns.
        return viewType == 0 ? new ChatHolder(parent, R.layout.row_chat) : new ChatHolder(parent, R.layout.chat_info);
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        Log.e("onLoadMore", "totalItemCount: " + totalItemCount);

        // An empty list gives no item to take an offset from, so nothing is requested; e.g. with 8
        // successful pages loaded, requestCount is 8 and further scrolls are ignored.
        if (totalItemCount > 0 && requestCount < requestLimit) {
            // The date of the last item is the paging cursor, so the server returns up to 10
            // messages older than it, for the same radio as that item.
            mOffset = get(totalItemCount - 1).getDate();
            Log.e("onLoadMore", "offset: " + mOffset);
            ServiceGenerator.createServiceWithAuth(RadioService.class, mActivity).getLastChat(get(totalItemCount - 1).getRadioId(), mLimit, mOffset).enqueue(new Callback<ChatList>() {
                @Override
                public void onResponse(Call<ChatList> call, Response<ChatList> response) {
                    if (response.isSuccessful()) {
                        List<ChatModel> chatModels = new ArrayList<>();
                        for (MessageChatObject messageChatObject : response.body().getDataList()) {
                            // Rebuilds a ChatModel from the server object, keeping the date both
                            // as an ISO 8601 string, which becomes the next offset, and as epoch
                            // milliseconds for the time-ago text.
                            ChatModel chatModel = new ChatModel(messageChatObject.getN(), messageChatObject.getU(), messageChatObject.getM(), messageChatObject.getI(), messageChatObject.getT(), DateUtils.dateToStringISO8601(messageChatObject.getD()), messageChatObject.getaId(), messageChatObject.getRadioId(), messageChatObject.getId(), messageChatObject.getD().getTime(), messageChatObject.getE(), messageChatObject.getK());
                            List<ChatModel.Label> labelList = new ArrayList<>();
                            for (MessageChatObject.L l : messageChatObject.getL()) {
                                // Label is an inner class of ChatModel, so each label has to be
                                // created through its owning chatModel instance.
                                labelList.add(chatModel.new Label(l.getT(), l.getB(), l.getF()));
                            }
                            chatModel.setLabels(labelList);
                            chatModels.add(chatModel);
                            Log.e("onLoadMore", "chatModel: " + chatModel.getContent());
                        }
                        // Appends the whole page at once; requestCount is raised only after a
                        // successful add.
                        add(chatModels);
                        requestCount++;
                    } else
                        Log.e("onLoadMoreNot", response.message());
                }

                @Override
                public void onFailure(Call<ChatList> call, Throwable t) {
                    Log.e("onLoadMoreFail", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only "cht" gives a full chat row; "ann" and any unknown type fall back to the info row
        // (1).
        switch (get(position).getType()) {
            case "cht":
                type = 0;
                break;
            case "ann":
                type = 1;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    private void highlightMention(final ChatModel chatModel, ChatHolder holder) {
        // Mention spans are only built when the entity has at least one mention; otherwise the
        // plain content is shown.
        if (chatModel.getEntity() != null && chatModel.getEntity().getM() != null && chatModel.getEntity().getM().size() > 0) {
            Spannable spannable = new SpannableString(chatModel.getContent());
            try {
                // LinkMovementMethod is needed for the ClickableSpan taps to reach onClick.
                holder.txtContent.setMovementMethod(LinkMovementMethod.getInstance());
                for (int i = 0; i < chatModel.getEntity().getM().size(); i++) {
                    // Copied into a final local so the anonymous span can look up its own mention
                    // when tapped later.
                    final int index = i;
                    spannable.setSpan(new ClickableSpan() {
                                          @Override
                                          public void onClick(View widget) {
                                              // Opens the mentioned user's profile and collapses
                                              // the sliding player panel so the profile is
                                              // visible.
                                              mActivity.startFragment(UserProfileFragment.newInstance(((EntityChatObject.MentionChatObject) chatModel.getEntity().getM().get(index)).getId()));
                                              mActivity.getmSlidingUpPanelLayout().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                          }

                                          public void updateDrawState(TextPaint ds) {// override updateDrawState
                                              super.updateDrawState(ds);
                                              ds.setUnderlineText(false); // set to false to remove underline
                                          }
                                      },
                            (Integer) ((EntityChatObject.MentionChatObject) chatModel.getEntity().getM().get(i)).getIx().get(0), (Integer) ((EntityChatObject.MentionChatObject) chatModel.getEntity().getM().get(i)).getIx().get(1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colors the same range light blue so mentions stand out even though the
                    // underline is removed.
                    spannable.setSpan(new ForegroundColorSpan(Color.rgb(135, 206, 235)), (Integer) ((EntityChatObject.MentionChatObject) chatModel.getEntity().getM().get(i)).getIx().get(0), (Integer) ((EntityChatObject.MentionChatObject) chatModel.getEntity().getM().get(i)).getIx().get(1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // A bad mention (null entry or index out of range) is logged here, and any spans
                // set before the failure are still kept and shown below.
                Log.e("mention", "something null, error: " + e.getMessage());
                Log.e("mention", "something null, chatModel: " + new Gson().toJson(chatModel));
            }
            holder.txtContent.setText(spannable);
        } else
            holder.txtContent.setText(chatModel.getContent());
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        final ChatModel chatModel = get(position);
        if (getItemViewType(position) == 0) {
            // An empty username hides the handle line instead of showing a bare "@".
            if (chatModel.getUsername().equals(""))
                holder.txtUsername.setVisibility(View.GONE);
            else {
                holder.txtUsername.setVisibility(View.VISIBLE);
                holder.txtUsername.setText("@" + chatModel.getUsername());
            }
            holder.txtUser.setText(chatModel.getFullname());
            // Replying inserts this row's username into the chat input; see
            // UsernameOnClickListener.
            holder.txtReply.setOnClickListener(new UsernameOnClickListener(chatModel.getUsername()));
            highlightMention(chatModel, holder);
            holder.txtDate.setText(DateUtils.getTimeAgo(chatModel.getTime()));

            // Image strings shorter than 5 characters are treated as no avatar, and the
            // placeholder is tinted black.
            if (chatModel.getImg().length() < 5) {
                holder.imgProfile.setImageResource(R.drawable.ic_user_content);
                holder.imgProfile.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.DST_ATOP);
            } else {
                try {
                    // Errors thrown by Glide while starting the load fall back to the same tinted
                    // placeholder.
                    Glide.with(context).load(chatModel.getImg()).into(holder.imgProfile);
                } catch (Exception e) {
                    holder.imgProfile.setImageResource(R.drawable.ic_user_content);
                    holder.imgProfile.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.DST_ATOP);
                }
            }
            // Holders are recycled, so label views from a previous row must be cleared even when
            // this row has no labels.
            if (holder.frameUsername != null && chatModel.getLabels().size() < 1) {
                holder.frameUsername.removeAllViews();
            }

            if (holder.frameUsername != null && chatModel.getLabels().size() > 0) {
                holder.frameUsername.removeAllViews();
                for (ChatModel.Label label : chatModel.getLabels()) {
                    View v = LayoutInflater.from(context).inflate(R.layout.chat_label, holder.frameUsername, false);
                    TextView txtLabel = (TextView) v.findViewById(R.id.txt_label);
                    txtLabel.setText(label.getName());
                    txtLabel.setTextColor(parseColor(label.getColor()));
                    txtLabel.setBackgroundResource(parseBackground(label.getBackground()));
                    // Each label is inserted at index 0, so labels appear in reverse list order:
                    // labels A, B show as B, A.
                    holder.frameUsername.addView(v, 0);
                }
            }
            // Rows without a user id get no profile or long-press actions; the listeners are set
            // to null so a recycled holder keeps nothing from an earlier row.
            if (chatModel.getUserId() != null) {
                holder.imgProfile.setOnClickListener(new ProfileOnClickListener(chatModel.getUserId()));
                holder.containerChat.setOnLongClickListener(new ChatOnLongClickListener(chatModel, position, this));
            } else {
                holder.imgProfile.setOnClickListener(null);
                holder.containerChat.setOnLongClickListener(null);
            }

            // Send status: 1 shows the spinner, 2 the checkmark, and 3 the reload button, which
            // resends the message; any other value means a message from the server.
            switch (chatModel.getmStatus()) {
                case 1:
                    holder.btnReload.setVisibility(View.GONE);
                    holder.btnChecklist.setVisibility(View.GONE);
                    holder.loadingChat.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.btnReload.setVisibility(View.GONE);
                    holder.btnChecklist.setVisibility(View.VISIBLE);
                    holder.loadingChat.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.btnReload.setVisibility(View.VISIBLE);
                    holder.btnChecklist.setVisibility(View.GONE);
                    holder.loadingChat.setVisibility(View.GONE);
                    holder.btnReload.setOnClickListener(new ResendOnClickListener(chatModel));
                    break;
                default:
                    // For server messages, only the logged-in user's own messages get a checkmark.
                    if (chatModel.getUserId() != null && chatModel.getUserId().equals(mUserId)) {
                        holder.btnReload.setVisibility(View.GONE);
                        holder.btnChecklist.setVisibility(View.VISIBLE);
                        holder.loadingChat.setVisibility(View.GONE);
                    } else {
                        holder.btnReload.setVisibility(View.GONE);
                        holder.btnChecklist.setVisibility(View.GONE);
                        holder.loadingChat.setVisibility(View.GONE);
                    }
                    break;
            }
        } else if (holder.txtInfo != null)
            holder.txtInfo.setText(chatModel.getFullname() + " " + chatModel.getContent());
        // Announcements are temporary: every bind of an "ann" row posts its removal 2 seconds
        // later by message id, and if it is already gone, removeById finds no match and does
        // nothing.
        if (get(position).getType().equals("ann")) {
            String mId = get(position).getMessageId();
            // A Handler created without a looper uses the current thread's looper, which here is
            // the UI thread that binds rows.
            Handler handler = new Handler();
            final ChatAdapter adapter = this;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.removeById(mId);
                }
            }, 2000);
        }

        // With the second player style, all text and icons on both row types switch to the dark
        // text color.
        if (CustomProject.isChatPlayer2) {
            if (getItemViewType(position) == 0) {
                holder.txtUsername.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
                holder.txtUser.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
                holder.txtDate.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
                holder.txtContent.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
                holder.txtReply.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
                try {
                    // Changing the spinner's drawable can throw, e.g. if it has no indeterminate
                    // drawable; the error is only logged so the rest of the styling still runs.
                    holder.loadingChat.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.primary_dark_text), PorterDuff.Mode.SRC_IN);
                } catch (Exception e) {
                    Log.e("ChatAdapter", "loadingChat: " + e.getMessage());
                }
                holder.btnChecklist.setColorFilter(ContextCompat.getColor(context, R.color.primary_dark_text));
                holder.btnReload.setColorFilter(ContextCompat.getColor(context, R.color.primary_dark_text));
            } else if (getItemViewType(position) == 1)
                holder.txtInfo.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));
        }
    }

    /**
     * Maps a label color name, in any case, to a color resource, and unknown names fall back to
     * red; color must not be null or toLowerCase throws.
     */
    private int parseColor(String color) {
        int colorResult;
        switch (color.toLowerCase()) {
            case "red":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_red);
                break;
            case "pink":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_pink);
                break;
            case "purple":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_purple);
                break;
            case "deep_purple":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_deep_purple);
                break;
            case "indigo":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_indigo);
                break;
            case "blue":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_blue);
                break;
            case "cyan":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_cyan);
                break;
            case "teal":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_teal);
                break;
            case "green":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_green);
                break;
            case "lime":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_lime);
                break;
            case "yellow":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_yellow);
                break;
            case "amber":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_amber);
                break;
            case "orange":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_orange);
                break;
            case "deep_orange":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_deep_orange);
                break;
            case "brown":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_brown);
                break;
            case "grey":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_grey);
                break;
            case "blue_grey":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_blue_grey);
                break;
            case "white":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_white);
                break;
            case "black":
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_black);
                break;
            default:
                colorResult = ContextCompat.getColor(context, R.color.teladanjogja_red);
                break;
        }
        return colorResult;
    }

    /**
     * Same names as parseColor but returns a drawable for the label background; unknown names fall
     * back to cyan, not red, so an unknown label still shows red text on cyan.
     */
    private int parseBackground(String color) {
        int colorResult;
        switch (color.toLowerCase()) {
            case "red":
                colorResult = R.drawable.background_chat_label_red;
                break;
            case "pink":
                colorResult = R.drawable.background_chat_label_pink;
                break;
            case "purple":
                colorResult = R.drawable.background_chat_label_purple;
                break;
            case "deep_purple":
                colorResult = R.drawable.background_chat_label_deep_purple;
                break;
            case "indigo":
                colorResult = R.drawable.background_chat_label_indigo;
                break;
            case "blue":
                colorResult = R.drawable.background_chat_label_blue;
                break;
            case "cyan":
                colorResult = R.drawable.background_chat_label_cyan;
                break;
            case "teal":
                colorResult = R.drawable.background_chat_label_teal;
                break;
            case "green":
                colorResult = R.drawable.background_chat_label_green;
                break;
            case "lime":
                colorResult = R.drawable.background_chat_label_lime;
                break;
            case "yellow":
                colorResult = R.drawable.background_chat_label_yellow;
                break;
            case "amber":
                colorResult = R.drawable.background_chat_label_amber;
                break;
            case "orange":
                colorResult = R.drawable.background_chat_label_orange;
                break;
            case "deep_orange":
                colorResult = R.drawable.background_chat_label_deep_orange;
                break;
            case "brown":
                colorResult = R.drawable.background_chat_label_brown;
                break;
            case "grey":
                colorResult = R.drawable.background_chat_label_grey;
                break;
            case "blue_grey":
                colorResult = R.drawable.background_chat_label_blue_grey;
                break;
            case "white":
                colorResult = R.drawable.background_chat_label_white;
                break;
            case "black":
                colorResult = R.drawable.background_chat_label_black;
                break;
            default:
                colorResult = R.drawable.background_chat_label_cyan;
                break;
        }
        return colorResult;
    }

    /**
     * Opens the chat moderation dialog on long press, passing the row position and this adapter as
     * the callback for the chosen action.
     */
    private class ChatOnLongClickListener implements View.OnLongClickListener {
        private ChatModel chatModel;
        private DialogActionManager.ClickOnDialog mClickOnDialog;
        private int pos;

        public ChatOnLongClickListener(ChatModel chatModel, int pos, DialogActionManager.ClickOnDialog mClickOnDialog) {
            this.chatModel = chatModel;
            this.pos = pos;
            this.mClickOnDialog = mClickOnDialog;
        }

        @Override
        public boolean onLongClick(View v) {
            boolean result = false;
            // Only radio editors get the dialog; for others false is returned so the long press is
            // not consumed.
            if (mActivity.isRadioEditor()) {
                // ChatModel is wrapped with Parceler so it can travel in the dialog's arguments.
                Parcelable data = Parcels.wrap(ChatModel.class, chatModel);
                ChatDialog dialog = ChatDialog.newInstance(data, mClickOnDialog, pos);
                dialog.show(mActivity.getSupportFragmentManager(), "dialog");
                result = true;
            }
            return result;
        }
    }

    @Override
    public void onAction(int pos) {
    }

    @Override
    public void onAction(int pos, Feed feed) {
    }

    /**
     * Called back from ChatDialog; the message is removed by its message id rather than by
     * position, so a list that shifted after the dialog opened still removes the right item.
     */
    @Override
    public void onAction(int pos, ChatModel chatModel) {
        Log.e("delete", "onAction");
        removeById(chatModel.getMessageId());
    }

    @Override
    public void add(ChatModel item, int position) {
        // While a removal is in progress, new items are held in chatPendingModels at the requested
        // position instead of changing the list under the removal loop.
        if (isDeleting)
            chatPendingModels.add(position, item);
        else
            super.add(item, position);
    }

    /**
     * Removes the first item whose key matches, then puts queued items back at the top and
     * re-applies each one as an update by key; if nothing matches, the flag is just reset and the
     * queue is kept.
     */
    public void removeByKey(String key) {
        isDeleting = true;
        for (int i = 0; i < getAll().size(); i++) {
            // key must not be null, since equals is called on it.
            if (key.equals(getAll().get(i).getKey())) {
                remove(i);
                if (chatPendingModels.size() > 0)
                    add(chatPendingModels, 0);
                if (chatPendingModels.size() > 0) {
                    for (int j = 0; j < chatPendingModels.size(); j++)
                        updateChatByKey(chatPendingModels.get(j));
                }
                // The queue is cleared and the flag reset before returning, so later adds go
                // straight to the list.
                chatPendingModels.clear();
                isDeleting = false;
                return;
            }
        }
        isDeleting = false;
    }

    /**
     * Same flow as removeByKey, but matches on the server message id; used for deletions and for
     * announcements that expire.
     */
    public void removeById(String id) {
        isDeleting = true;
        for (int i = 0; i < getAll().size(); i++) {
            if (id.equals(getAll().get(i).getMessageId())) {
                remove(i);
                if (chatPendingModels.size() > 0)
                    add(chatPendingModels, 0);
                if (chatPendingModels.size() > 0) {
                    for (int j = 0; j < chatPendingModels.size(); j++)
                        updateChatByKey(chatPendingModels.get(j));
                }
                chatPendingModels.clear();
                isDeleting = false;
                return;
            }
        }
        isDeleting = false;
    }

    /**
     * Updates that arrive during a removal are put in chatPendingUpdateModels instead of being
     * applied at once.
     */
    public void UpdateChat(ChatModel chatModel) {
        if (isDeleting)
            chatPendingUpdateModels.add(chatModel);
        else
            updateChatByKey(chatModel);
    }

    /**
     * Replaces the first item with the same key and redraws the whole list; with no matching key
     * nothing changes.
     */
    public void updateChatByKey(ChatModel chatModel) {
        for (int i = 0; i < getAll().size(); i++) {
            if (chatModel.getKey().equals(getAll().get(i).getKey())) {
                getAll().set(i, chatModel);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private class UsernameOnClickListener implements View.OnClickListener {
        private String mUsername;

        public UsernameOnClickListener(String username) {
            mUsername = username;
        }

        @Override
        public void onClick(View v) {
            Editable text = ((BaseActivityPlayer) mActivity).editChat.getText();
            // A space separates the mention from existing text; e.g. "hi" plus user budi gives "hi
            // @budi ".
            if (text.length() > 0)
                text.append(" ");
            Spannable spannable = new SpannableString("@" + mUsername);
            // The span covers the username plus the leading "@", so its length is username length
            // + 1.
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(46, 141, 215)), 0, mUsername.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(spannable);
            // A trailing space lets the user type the message straight after the mention.
            text.append(" ");
            ((BaseActivityPlayer) mActivity).editChat.setText(text);
            ((BaseActivityPlayer) mActivity).editChat.setSelection(((BaseActivityPlayer) mActivity).editChat.getText().length());
        }
    }

    /**
     * Opens the tapped user's profile and collapses the player panel so the profile is visible.
     */
    private class ProfileOnClickListener implements View.OnClickListener {
        private String mUserId;

        public ProfileOnClickListener(String userId) {
            this.mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            mActivity.startFragment(UserProfileFragment.newInstance(mUserId));
            mActivity.getmSlidingUpPanelLayout().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Bound only to failed messages (status 3): the failed copy is removed by its local key and
     * the same content is sent again through the player activity.
     */
    private class ResendOnClickListener implements View.OnClickListener {
        private ChatModel chatModel;

        public ResendOnClickListener(ChatModel chatModel) {
            this.chatModel = chatModel;
        }

        @Override
        public void onClick(View v) {
            // Removing first keeps the failed copy from staying in the list next to the resent
            // message.
            removeByKey(chatModel.getKey());
            mActivityPlayer.sendMessage(chatModel.getContent());
        }
    }
}
