package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity item: who did something ("from"), what (message.title), about which content
 * (contentType "Feed", "Account" or "Chat", and contentId), and whether it has been read.
 */
public class Notification extends BaseModel {

    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("read")
    @Expose
    private boolean read = false;

    @SerializedName("created")
    @Expose
    private Date created = new Date();

    @SerializedName("contentType")
    @Expose
    private String contentType = "";

    @SerializedName("contentId")
    @Expose
    private String contentId = "";

    @SerializedName("images")
    @Expose
    private Images images = new Images();

    @SerializedName("from")
    @Expose
    private List<NotificationFrom> mFrom = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private NotificationMessage mMessage = new NotificationMessage();

    public String getId() {
        return id;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Date getCreated() {
        return created;
    }

    public String getContentType() {
        return contentType;
    }

    public List<NotificationFrom> getmFrom() {
        return mFrom;
    }

    public NotificationMessage getmMessage() {
        return mMessage;
    }

    /**
     * Cover of the content (a post's image).
     */
    public String getCoverImageSmall() {
        return images != null ? images.getImage64() : "";
    }

    /**
     * The usernames of the senders, in order.
     */
    public List<String> getListUsername() {
        List<String> usernames = new ArrayList<>();
        if (mFrom != null) {
            for (NotificationFrom from : mFrom) {
                usernames.add(from.getUsername());
            }
        }
        return usernames;
    }

    /**
     * The senders joined with ", " and followed by a space, e.g. "andi, sari ", so the title can
     * follow.
     */
    public String getFromFormated() {
        StringBuilder sb = new StringBuilder();
        for (String username : getListUsername()) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(username);
        }
        sb.append(" ");
        return sb.toString();
    }

    /**
     * Marks the notification read and opens its content: the post's comments for "Feed", the
     * account for "Account". A chat notification is answered through its reply button instead.
     */
    public void onClick(@NonNull BaseActivity activity) {
        if (!read) {
            read = true;
            ServiceGenerator.createServiceWithAuth(AccountsService.class, activity).readNotification(id, "true").enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
        }
        switch (contentType) {
            case "Feed":
                activity.startFragment(CommentFragment.newInstance(contentId));
                break;
            case "Account":
                activity.startFragment(UserProfileFragment.newInstance(contentId));
                break;
            default:
                break;
        }
    }

    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {
    }
}
