/*
 * Shows one feed's comments in an endlessly scrolling list and loads them from the comment service
 * ten at a time. Each row can switch between a read-only text and an inline editor. The editor
 * opens only for the logged-in author, saves through an edit call and, on success, updates both
 * the model and the row in place. Deleting asks for confirmation, calls the delete endpoint and
 * removes the row by the position it was bound at. The service and feed id are fixed when the
 * adapter is created and are shared by paging, editing and deleting.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.CommentRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikeDeleted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikePosted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.NewComment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CommentService;
import com.beldetia.radio.mobile.app.teladanjogja.home.viewholder.CommentViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The base class calls onLoadMore as the user scrolls; this class adds rows by passing each
 * fetched page to onLoadFinished.
 */
public class CommentAdapter extends EndlessScrollAdapter<NewComment, CommentViewHolder> {
    /**
     * Page size used both as the request limit and as the multiplier that turns a page number into
     * an offset.
     */
    private final int itemPerPage = 10;
    private BaseActivity mBaseActivity;
    private CommentService mService;
    private String feedId;

    public CommentAdapter(BaseActivity baseActivity, String feedId) {
        mBaseActivity = baseActivity;
        // The service is built once with authentication and reused for every page, edit and delete
        // request.
        mService = ServiceGenerator.createServiceWithAuth(CommentService.class, mBaseActivity.getBaseContext());
        this.feedId = feedId;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CommentViewHolder holder = new CommentViewHolder(parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {
        final NewComment comment = get(position);
        final Context mContext = mBaseActivity.getBaseContext();

        // The avatar loads only when the 300 URL is non-null and is neither "" nor " ". Otherwise
        // the image view is cleared.
        if (null != comment.getAccountComment().getImages().getImage300() &&
                !comment.getAccountComment().getImages().getImage300().equals("") &&
                !comment.getAccountComment().getImages().getImage300().equals(" ")) {
            PlaceholderUtil.into(mContext,
                    comment.getAccountComment().getImages().getPlaceholder(),
                    comment.getAccountComment().getImages().getImage300(),
                    holder.mImgProfile);
        } else {
            Glide.clear(holder.mImgProfile);
            holder.mImgProfile.setImageDrawable(null);
        }
        // The name label opens the profile with the embedded account's id, while the avatar
        // further down uses the comment's own account id.
        holder.tvName.setText(comment.getAccountComment().getFirstName() + " " + comment.getAccountComment().getLastName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileFragment userProfileFragment = UserProfileFragment.newInstance(comment.getAccountComment().getId());
                mBaseActivity.startFragment(userProfileFragment);
            }
        });
        // Shows a relative age of the comment built from the update time, so an edited comment is
        // dated by its last edit.
        holder.tvTime.setText(DateUtils.getTimeAgo(comment.getUpdatedAt().getTime()));
        if (comment.isEdited()) {
            holder.tvEdited.setVisibility(View.VISIBLE);
        } else {
            holder.tvEdited.setVisibility(View.GONE);
        }
        holder.tvComment.setText(comment.getContent());

        holder.mImgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileFragment fragment = UserProfileFragment.newInstance(comment.getAccountId());
                mBaseActivity.startFragment(fragment);
            }
        });

        // The editor is prefilled on every bind, so opening it always starts from the comment's
        // current content.
        holder.editComment.setText(comment.getContent());
        holder.imgEditComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty editor is skipped; text made only of spaces is still
                // sent.
                if (!holder.editComment.getText().toString().equals("")) {
                    final String content = holder.editComment.getText().toString();
                    Timber.d("Ini message : %s", content);

                    CommentRequest commentRequest = new CommentRequest();
                    commentRequest.setContent(content);

                    // The edit endpoint is addressed by the comment id and takes the new text in
                    // the request body.
                    Call<LikePosted> apiCall = mService.editComment(comment.getId(), commentRequest);
                    apiCall.enqueue(new Callback<LikePosted>() {
                        @Override
                        public void onResponse(Call<LikePosted> call, Response<LikePosted> response) {
                            // On success the model is changed as well as the views, so a later
                            // rebind of this row keeps the new text and the "edited" marker.
                            if (response.isSuccessful()) {
                                Toast.makeText(mContext, "Comment Edited", Toast.LENGTH_SHORT).show();
                                comment.setContent(content);
                                comment.setEdited(true);
                                holder.tvEdited.setVisibility(View.VISIBLE);
                                holder.editComment.setText(content);
                                holder.tvComment.setText(content);
                                holder.editCommentLayout.setVisibility(View.GONE);
                                holder.tvComment.setVisibility(View.VISIBLE);
                            } else {
                                // On a failed response or a network error the editor stays open
                                // with the user's text, and the model is left unchanged.
                                Timber.e("%s : Response Failed", getClass().getName());
                            }
                        }

                        @Override
                        public void onFailure(Call<LikePosted> call, Throwable t) {
                            Timber.e("%s : Network Failure", getClass().getName());
                        }
                    });
                }
            }
        });
        // The listener stores the position from this bind; that is the index later removed after a
        // successful delete.
        holder.imgDeleteComment.setOnClickListener(new OnClickDeleteListener(comment, position));
        // Cancel throws away the typed text by restoring the stored content, then returns to
        // read-only mode.
        holder.imgCancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.editComment.setText(comment.getContent());
                holder.editCommentLayout.setVisibility(View.GONE);
                holder.tvComment.setVisibility(View.VISIBLE);
            }
        });
        // Recycled rows may still have an open editor from an earlier comment, so every bind
        // starts in read-only mode.
        holder.editCommentLayout.setVisibility(View.GONE);

        // Returning true consumes the long press, so the plain click listener does not also fire
        // for the same gesture.
        holder.tvComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickComment(mContext, comment, holder);
                return true;
            }
        });
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComment(mContext, comment, holder);
            }
        });
    }

    /**
     * Opens the inline editor only when the logged-in user id equals the comment's account id; for
     * anyone else the tap does nothing.
     */
    private void onClickComment(Context mContext, NewComment comment, CommentViewHolder holder) {
        if (AuthenticationUtils.getLoggeInUserId(mContext).equals(comment.getAccountId())) {
            holder.tvComment.setVisibility(View.GONE);
            holder.editCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The offset is page times ten, so page 0 asks for items 0 to 9 and page 2 asks from
        // offset 20, with a limit of ten.
        Call<List<NewComment>> apiCall = mService.getFeedComments(feedId, page*itemPerPage, itemPerPage);
        apiCall.enqueue(new Callback<List<NewComment>>() {
            @Override
            public void onResponse(Call<List<NewComment>> call, Response<List<NewComment>> response) {
                // Each successful page is appended through onLoadFinished; this method never calls
                // onNoMoreData itself.
                if (response.isSuccessful()) {
                    onLoadFinished(response.body());
                }else {
                    Timber.e("Response Failed");
                }
            }

            @Override
            public void onFailure(Call<List<NewComment>> call, Throwable t) {
                Timber.e(getClass().getName(), "Response Failure");
            }
        });

    }

    /**
     * A confirm-then-delete handler; the comment and position are fixed when the row is bound, not
     * when it is clicked.
     */
    private class OnClickDeleteListener implements View.OnClickListener {
        NewComment comment;
        int position;

        public OnClickDeleteListener(NewComment comment, int position) {
            this.comment = comment;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The dialog is built on the activity, which supplies the localized confirmation
            // message.
            AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
            builder.setMessage(mBaseActivity.getString(R.string.popup_comment_delete));
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Call<LikeDeleted> apiCall = mService.deleteComment(comment.getId());
                    apiCall.enqueue(new Callback<LikeDeleted>() {
                        @Override
                        public void onResponse(Call<LikeDeleted> call, Response<LikeDeleted> response) {
                            if (response.isSuccessful()) {
                                // Removes by the stored position and then redraws every row, so
                                // the rows after it are bound again with fresh positions and
                                // listeners.
                                CommentAdapter.this.remove(position);
                                notifyDataSetChanged();
                            }else {
                                Timber.e("%s : Response Failed", getClass().getName());
                            }
                        }

                        @Override
                        public void onFailure(Call<LikeDeleted> call, Throwable t) {
                            Timber.e("%s : Network Failure", getClass().getName());
                        }
                    });
                }
            });
            // Cancel has no action of its own; the dialog closes and nothing is sent.
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //tidak apa apa
                }
            });
            // Nothing is deleted until the user presses Delete in this dialog.
            builder.create().show();
        }
    }
}
