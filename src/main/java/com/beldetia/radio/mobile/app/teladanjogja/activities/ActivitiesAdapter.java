/*
 * Loads the user's notifications page by page from the accounts service and shows them in a list.
 * While a further page is being fetched, a Loading placeholder row sits at the end of the list.
 * initData requests one page at an offset. Offset 0 replaces the whole list. A positive offset
 * removes the trailing placeholder and appends the new page. onBindViewHolder builds each row's
 * text, clickable usernames, background and buttons, and the follow, unfollow, reply and profile
 * clicks mark the notification read through setReadNotification. isLoading and hasMoreData are
 * shared between initData and onLoadMore and are also readable and settable from outside.
 */
package com.beldetia.radio.mobile.app.teladanjogja.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Custom.LinkEnabledTextView;
import com.beldetia.radio.mobile.app.teladanjogja.Custom.LinkMovementMethodOverride;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Loading;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Notification;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.NotificationFrom;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.NotificationMessage;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.directMessage.DirectMessageFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Items are BaseModel so Loading placeholders and notifications can share one list; every item
 * that is not a Loading is cast to Notification, so no other BaseModel subtype may be added.
 */
public class ActivitiesAdapter extends ListAdapter<BaseModel, RowActivityContentViewHolder> {

    private BaseActivity mActivity;

    private AccountsService accountsService;
    /**
     * Page size sent with each request; a reply with fewer items than this marks the last page.
     */
    private final int ITEM_PER_PAGE = 20;
    /**
     * Starts true so the first onLoadMore can fetch; each successful reply sets it again from the
     * page size.
     */
    private boolean hasMoreData = true;
    /**
     * Set when a request starts and cleared on every reply path; for appended pages it is cleared
     * only inside the delayed runnable.
     */
    private boolean isLoading;


    /**
     * View type values: TYPE_LOADING selects the placeholder holder, while read and unread only
     * change the row background.
     */
    public static final int TYPE_READ = 10011;
    public static final int TYPE_UNREAD = 10012;
    public static final int TYPE_LOADING = 10013;

    public ActivitiesAdapter(BaseActivity mActivity) {
        super();
        this.mActivity = mActivity;
        // Created once per adapter with the activity's auth; follow, unfollow and paging reuse it.
        this.accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity);
    }

    @Override
    public RowActivityContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder rows get their own holder; both read and unread types share the content row.
        if (viewType == TYPE_LOADING ){
            return RowActivityContentViewHolder.loading(parent);
        }
        return new RowActivityContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowActivityContentViewHolder holder, final int position) {

        // A placeholder row has no data to bind.
        if (get(position) instanceof  Loading)
            return;
        final Notification model = (Notification) get(position);
        // The row text is the formatted sender followed by the message title and then padding; the
        // same string is set on the view and passed to gatherLinksForText, so both work on
        // identical text.
        StringBuilder sbText = new StringBuilder();
        sbText.append(model.getFromFormated());
        sbText.append(model.getmMessage().getTitle());
        sbText.append(" "+Html.fromHtml("&nbsp"));
        sbText.append("                                                                                                ");
        sbText.append(" "+Html.fromHtml("&nbsp"));
        holder.textMessage.setText(sbText.toString());
        String createdAt = DateUtils.getTimeAgo(model.getCreated().getTime());
        holder.textTime.setText(createdAt);

        holder.textMessage.setOnTouchListener(new LinkMovementMethodOverride());
        holder.textMessage.setOnTextLinkClickListener(textLinkClickListener(model));
        holder.textMessage.clearComposingText();
        // The usernames from getListUsername are handed over with the text; clicks on them reach
        // the listener from textLinkClickListener.
        holder.textMessage.gatherLinksForText(sbText.toString(), model.getListUsername());
        holder.textMessage.setLinkTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));

        // A LinkMovementMethod is installed only when none is present and links are clickable, so
        // a rebind does not replace an existing one.
        MovementMethod m = holder.textMessage.getMovementMethod();
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (holder.textMessage.getLinksClickable()) {
                holder.textMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // Read rows get transparent or white_transparent_40, unread rows white_two or
        // white_transparent_60, depending on CustomProject.isBackgroundTransparent.
        if (getItemViewType(position) == TYPE_READ){
            if (CustomProject.isBackgroundTransparent) {
                holder.row.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_transparent_40));
            }else{
                holder.row.setBackgroundColor(Color.TRANSPARENT);
            }
        }else{
            if (CustomProject.isBackgroundTransparent) {
                holder.row.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_transparent_60));
            }else{
                holder.row.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_two));
            }
        }
        // Only the first sender is used: its small cover fills the avatar, and tapping the avatar
        // opens that sender and marks the notification read.
        if (model.getmFrom() != null && model.getmFrom().size() > 0){

            String imgProfile = model.getmFrom().get(0).getCoverImageSmall();
            Glide.with(mActivity).load(imgProfile).centerCrop().into(holder.imgProfile);
            holder.imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                model.getmFrom().get(0).onClick(mActivity);
                setReadNotification(model, position);
                }
            });
        }else{
            // With no sender, loading null and removing the listener keep a recycled holder from
            // showing the previous row's image or click action.
            Glide.with(mActivity).load((String) null).into(holder.imgProfile);
            holder.imgProfile.setOnClickListener(null);
        }

        // The content type decides whether the cover image or the button area shows. Feed shows
        // the cover. Account with a sender shows Unfollow if already followed, otherwise Follow.
        // Chat shows Reply.
        if (model.getContentType().equals("Feed")){
            holder.imgCover.setVisibility(View.VISIBLE);
            holder.partButton.setVisibility(View.GONE);
            Glide.with(mActivity).load(model.getCoverImageSmall()).centerCrop().into(holder.imgCover);
        }else if (model.getContentType().equals("Account")&& model.getmFrom() != null && model.getmFrom().size() > 0){
            holder.imgCover.setVisibility(View.GONE);
            holder.partButton.setVisibility(View.VISIBLE);
            if (model.getmFrom().get(0).isFollowed()){
                holder.btnReply.setVisibility(View.GONE);
                holder.btnUnfollow.setVisibility(View.VISIBLE);
                holder.btnFollow.setVisibility(View.GONE);
            }else{
                holder.btnReply.setVisibility(View.GONE);
                holder.btnUnfollow.setVisibility(View.GONE);
                holder.btnFollow.setVisibility(View.VISIBLE);
            }
        }else if (model.getContentType().equals("Chat")){
            holder.imgCover.setVisibility(View.GONE);
            holder.btnFollow.setVisibility(View.GONE);
            holder.btnUnfollow.setVisibility(View.GONE);
            holder.btnReply.setVisibility(View.VISIBLE);
            // For Chat, the button area is hidden when there is no room id or the username is
            // empty; the reply listener is attached only when it stays visible.
            if (model.getmMessage() == null || model.getmMessage().getData() == null ||
                    model.getmMessage().getData().getRoomId() == null ||
                    model.getmMessage().getData().getRoomId().equals("") ||
                    model.getmMessage().getUsername().equals("")){
                holder.partButton.setVisibility(View.GONE);
            }else{
                holder.partButton.setVisibility(View.VISIBLE);
                holder.btnReply.setOnClickListener(replyClick(model, position,model.getmMessage()));
            }
        }

        // Follow and unfollow listeners are attached for any row with a sender, whatever its
        // content type, using the first sender's id; they are cleared otherwise so recycled
        // holders lose old targets.
        if (model.getmFrom() != null && model.getmFrom().size() > 0) {
            holder.btnFollow.setOnClickListener(followClick(model, position,model.getmFrom().get(0).getId(),holder));
            holder.btnUnfollow.setOnClickListener(unFollowClick(model, position,model.getmFrom().get(0).getId(),holder));
        }else{
            holder.btnFollow.setOnClickListener(null);
            holder.btnUnfollow.setOnClickListener(null);
        }


        // A row tap opens the notification and redraws the row so its view type is recomputed from
        // isRead; it does not call setReadNotification.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.onClick(mActivity);
                notifyItemChanged(position);
            }
        });
    }

    /**
     * The clicked text is compared with each sender's username in order; the first match opens
     * that sender, and if none matches, the notification itself is opened.
     */
    private LinkEnabledTextView.TextLinkClickListener textLinkClickListener(final Notification model) {
        LinkEnabledTextView.TextLinkClickListener textLinkClickListener = new LinkEnabledTextView.TextLinkClickListener() {
            @Override
            public void onTextLinkClick(View textView, String clickedString) {
                for (NotificationFrom n : model.getmFrom()){
                    if (clickedString.equals(n.getUsername())){
                        n.onClick(mActivity);
                        return;
                    }
                }
                model.onClick(mActivity);
            }
        };
        return  textLinkClickListener;
    }
    @Override
    public int getItemViewType(int position) {
        // Placeholder rows report TYPE_LOADING; other rows report read or unread from the
        // notification's flag.
        if (get(position) instanceof  Loading)return TYPE_LOADING;
        Notification model = (Notification)get(position);
        return model.isRead() ? TYPE_READ : TYPE_UNREAD;
    }

    /**
     * Loads the first page with no refresh listener; offset 0 makes the reply clear the list.
     */
    public  void initData(){
        initData(null,0);
    }
    /**
     * The optional refresh listener is told done once the request ends, whether it succeeded,
     * returned an error or failed; the offset counts notifications already shown.
     */
    public  void initData(final refresh refreshListener, final int offset) {

        Log.e("AccessToken", offset+" "+ITEM_PER_PAGE);
        isLoading = true;

        Call<List<Notification>> call = accountsService.getNotification(offset, ITEM_PER_PAGE);
        call.enqueue(new Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                Log.d("Notification",response.message());
                if (response.isSuccessful()) {
                    Log.d("Notification",""+new Gson().toJson(response.body()));
                    // With 20 items per page, a reply of 20 keeps hasMoreData true, while a reply
                    // of 13 sets it false.
                    if (response.body().size() < ITEM_PER_PAGE)hasMoreData=false;
                    else hasMoreData = true;
                    // A first page or refresh clears the list before adding, so the reply replaces
                    // rather than extends the old rows.
                    if (offset <= 0)clearAll();
                    final List<BaseModel> models = new ArrayList<>();
                    for (Notification n : response.body()){
                        models.add(n);
                    }
                    // Appended pages are added 300 ms later, and isLoading stays true until then.
                    if (offset > 0){
                        // Replace the trailing loading row with the next page after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getItemCount() > 0) {
                                    // The last item is the Loading row that onLoadMore added
                                    // before requesting this page.
                                    remove(getItemCount() - 1);
                                    // After removal, getItemCount() equals the index the
                                    // placeholder occupied; for example, 21 items become 20 and
                                    // position 20 is reported removed.
                                    notifyItemRemoved(getItemCount());
                                }
                                add(models);
                                isLoading = false;
                            }
                        },300);
                    }else{
                    add(models);
                    isLoading = false;
                    }
                    // This runs before the delayed append, so for a positive offset the count
                    // still includes the placeholder and onLoadFinish is reported. onEmpty is
                    // possible only for offset 0 with an empty reply.
                    if (mOnLoadFinishState != null) {
                        if (getItemCount() > 0)
                            mOnLoadFinishState.onLoadFinish();
                        else
                            mOnLoadFinishState.onEmpty();
                    }
                }else{
                    // On a non-2xx reply the list is left as it was, including any trailing
                    // placeholder.
                    Log.d("Notification","not success"+response.message());
                    Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    isLoading=false;
                    if (mOnLoadFinishState!= null){
                        mOnLoadFinishState.onConectionError();
                    }
                }
                if (refreshListener != null){
                    refreshListener.done();
                }
            }

            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                if (refreshListener != null){
                    refreshListener.done();
                }
                isLoading=false;

                if (mOnLoadFinishState!= null){
                    mOnLoadFinishState.onConectionError();
                }
            }
        });
    }




    /**
     * Colours and bolds the first mQuery.length() characters of the text, not the place where the
     * query appears. The text must be at least as long as the query, or setSpan throws.
     */
    private CharSequence highlight(CharSequence originalText, String mQuery) {
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(colorSpan, 0, mQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(boldSpan, 0, mQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
    /**
     * Marks the notification read locally at once and rebinds the row, then tells the server. The
     * badge count is reduced only when the server accepts and the notification was previously
     * unread.
     */
    private void setReadNotification(final Notification model,final  int position){
        final boolean wasRead = model.isRead();
        model.setRead(true);
        // A separate authenticated service is built on each call rather than reusing the adapter's
        // field.
        AccountsService accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity);
        Call<Void> call = accountsService.readNotification(model.getId(),"true");
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // onResponse also runs for non-2xx replies, so the badge count drops only on a
                // successful reply for a notification that was unread.
                if (wasRead || !response.isSuccessful()) return;
                mActivity.setmNotifCount(mActivity.getmNotifCount()-1);
                // mActivity is a BaseActivity; the badge refresh works only when it is a
                // MainActivity, and any exception from the cast or the call is swallowed.
                try{((MainActivity)mActivity).setNotifBadgeCount();}catch (Exception e){}
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
        // This runs right after enqueueing, so the row shows as read before the server answers and
        // stays read even if the request fails.
        notifyItemChanged(position);
    }
    private View.OnClickListener replyClick(final Notification model, final  int position, final NotificationMessage message){
        final String username = message.getUsername();
        final String roomId = message.getData().getRoomId();
        final String roomType = message.getData().getRoomType();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReadNotification(model, position);
                if (mActivity != null && !roomId.equals("")){
                    switch (roomType){
                        case "Radio":
                            RadioService accountsService = ServiceGenerator.createServiceWithAuth(RadioService.class, mActivity);
                            Call<Radio> callRadio = accountsService.getRadioProfile(roomId);
                            callRadio.enqueue(new Callback<Radio>() {
                                @Override
                                public void onResponse(Call<Radio> call, Response<Radio> response) {
                                    if (response.isSuccessful()){
                                        Radio radio = response.body();
                                        if (radio != null){
                                            // isFree is set to true just before it is read, so
                                            // playback always receives true.
                                            radio.setFree(true);
                                            Spannable yourSpannable = new SpannableString("@"+username);
                                            // The span covers the @ plus the name: for "@ann" it
                                            // runs from 0 to 4, which is username.length() + 1.
                                            yourSpannable.setSpan( new ForegroundColorSpan( Color.rgb(46,141,215)),0, username.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            ((BaseActivity)mActivity).playRadioWithMessage(radio.getMediaWrapper(mActivity), radio.isFree(), yourSpannable);
                                        }
                                    }else{
                                        Log.e("replyNotif", "error get radio: "+ response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<Radio> call, Throwable t) {
                                    Log.e("replyNotif", "error get radio: "+ t.getMessage());
                                }
                            });
                            break;
                        case "direct":
                            ((BaseActivity)mActivity).startFragment(DirectMessageFragment.newInstancce(roomId, true));
                            break;
                    }
                }
            }
        };
        return listener;
    }
    /**
     * On success the button swap is applied to the holder captured at bind time, the first sender
     * is marked followed so later binds show Unfollow, and the notification is marked read. On an
     * HTTP error the code and error body are logged, falling back to the code alone if the body
     * cannot be read.
     */
    private View.OnClickListener followClick(final Notification model, final int position, final String targetId,final RowActivityContentViewHolder holder){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<Void> followCall = accountsService.follow(targetId);
                followCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            holder.btnUnfollow.setVisibility(View.VISIBLE);
                            holder.btnFollow.setVisibility(View.GONE);
                            model.getmFrom().get(0).setFollowed(true);
                            setReadNotification(model, position);
                        } else {
                            try {
                                Timber.e("Failed to follow user: %d %s", response.code(), response.errorBody().string());
                            } catch (Exception e) {
                                Timber.e("Failed to follow user: %d", response.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(mActivity, R.string.network_failure, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        return listener;
    }
    /**
     * Mirrors followClick: on success it shows Follow again, clears the first sender's followed
     * flag and marks the notification read; HTTP errors are only logged, and network failures show
     * a toast.
     */
    private View.OnClickListener unFollowClick(final Notification model, final int position,final String targetId,final RowActivityContentViewHolder holder){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<Void> unfollowCall = accountsService.unfollow(targetId);
                unfollowCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            holder.btnUnfollow.setVisibility(View.GONE);
                            holder.btnFollow.setVisibility(View.VISIBLE);
                            model.getmFrom().get(0).setFollowed(false);
                            setReadNotification(model, position);
                        } else {
                            try {
                                Timber.e("Failed to follow user: %d %s", response.code(), response.errorBody().string());
                            } catch (Exception e) {
                                Timber.e("Failed to follow user: %d", response.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(mActivity, R.string.network_failure, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        return listener;
    }
    /**
     * Exposes the in-flight flag that initData sets and clears.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
    /**
     * False once a page shorter than ITEM_PER_PAGE arrives; a refresh that returns a full page
     * sets it true again.
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * Appends the Loading row; the offset passed on leaves that row out. With 20 notifications
     * shown, the request asks for offset 20. Nothing happens once a short page has cleared
     * hasMoreData.
     */
    public void onLoadMore(){
        if (hasMoreData) {
            // The placeholder is added before the offset is computed, which is why one is
            // subtracted.
            add(new Loading());
            initData(null, getItemCount() - 1);
        }
    }
    /**
     * Completion callback for initData, used to end a refresh indicator or similar waiting state.
     */
    public interface refresh{
        void done();
    }
}
