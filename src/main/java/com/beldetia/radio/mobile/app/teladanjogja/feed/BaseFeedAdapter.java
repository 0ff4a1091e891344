/*
 * Turns a list of Feed posts into social-style rows: owner headline, caption, time, cover art,
 * likes, a two-comment preview and action buttons. Rows are bound in onBindViewHolder, which
 * branches on the post's content type to fill the title, play count and cover-art listeners, and
 * to choose the entity that sets the default headline text. Tapping the heart flips the Feed's
 * liked flag at once, then sends a like or unlike request through the authenticated FeedService;
 * the row is repainted only if the holder still shows that Feed. The nested listeners tag each
 * entity with the feed as its source, then hand clicks to the entity itself or to an ActionDialog.
 * Loading more pages is left to subclasses through onLoadMore.
 */
package com.beldetia.radio.mobile.app.teladanjogja.feed;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikeDeleted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikePosted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FeedService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.LikeFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.viewholder.SocialViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.post.PostFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Abstract because paging is not done here: subclasses implement onLoadMore, and rows read their
 * data through get(position) from EndlessScrollAdapter.
 */
public abstract class BaseFeedAdapter extends EndlessScrollAdapter<Feed,SocialViewHolder>{

    /**
     * Host activity for getString, guest and login checks, fragment navigation and the fragment
     * manager that shows action dialogs. The inner listeners reach it through the enclosing
     * instance.
     */
    private BaseActivity mActivity;
    /**
     * Authenticated feed API client, used only for the like and unlike requests.
     */
    private FeedService mService;
    /**
     * One relative-size span at 65% of normal size, reused for the reason part of every headline.
     */
    private RelativeSizeSpan mSmallFont;
    /**
     * Callback handed to every ActionDialog opened by a long press, so dialog results reach the
     * adapter's owner.
     */
    private DialogActionManager.ClickOnDialog mClickOnDialog;

    public BaseFeedAdapter(BaseActivity activity, DialogActionManager.ClickOnDialog clickOnDialog){
        mActivity = activity;
        // Built once per adapter with the activity's credentials, so every like request from this
        // adapter shares the same client.
        mService = ServiceGenerator.createServiceWithAuth(FeedService.class,mActivity);
        mSmallFont = new RelativeSizeSpan(0.65f);
        mClickOnDialog = clickOnDialog;
    }

    @Override
    public SocialViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every view type gets the same holder layout. The differences between content types are
        // handled entirely in onBindViewHolder.
        return new SocialViewHolder(parent);
    }

    @Override
    public void onBindViewHolder( final SocialViewHolder holder,final int position) {
        // Final so the like callbacks, which finish later, can still show toasts and load icons
        // with this context.
        final Context mContext = mActivity.getBaseContext();
        ModelWithAction model = null;
        // Every listener and callback created below closes over this exact Feed object, so it acts
        // on the post bound now, even after the holder is recycled for another row.
        final Feed feed = get(position);
        holder.mTvCaption.setText(feed.getCaption());
        holder.createMoreButton(feed.getCaption());
        // The creation Date is turned into epoch milliseconds before being formatted as relative
        // time.
        holder.mTvTime.setText(DateUtils.getTimeAgo(feed.getCreatedAt().getTime()));

        // The API prefix is added to both the full cover URL and its placeholder. Both are loaded
        // after the switch, once the default cover has been set.
        final String imageUrl = UrlUtil.appendApiUrl(feed.getCoverImageExtraLarge());
        final String imagePH = UrlUtil.appendApiUrl(feed.getImages().getPlaceholder());

        // The play listener is attached to every row. For artist and account rows the switch below
        // hides the button.
        holder.mBtnPlay.setOnClickListener(new OnPlayClick(feed,mActivity));

        holder.mTvFavorites.setText(String.valueOf(feed.getLikesCount()));
        // Category codes: 1 music, 2 artist, 3 album, 4 radio, 5 account, 6 upload, 7 playlist, 8 radio content
        switch (ModelContract.getCategoryInt(feed.getContentType())){
            // Music shows the track's real play count, and its long press opens an ActionDialog
            // with this row's position.
            case ModelContract.MUSIC:
                holder.mTvPlayCount.setText(String.valueOf(feed.getMusic().getPlayCount()));
                holder.mImgCoverArt.setOnClickListener(new MusicOnClickListener(feed));
                holder.mImgCoverArt.setOnLongClickListener(new MusicOnLongClickListener(feed.getMusic(),feed,position));
                holder.mTvTitle.setText(feed.getMusic().getName());
                holder.mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getMusic();
                break;
            // Artists have no play action, so the play button is hidden.
            case ModelContract.ARTIST:
                holder.mTvPlayCount.setText("0");
                holder.mImgCoverArt.setOnClickListener(new ArtistOnClickListener(feed.getArtist()));
                holder.mImgCoverArt.setOnLongClickListener(new ArtistOnLongClickListener(feed.getArtist(),feed,position));
                holder.mTvTitle.setText(feed.getArtist().getName());
                holder.mBtnPlay.setVisibility(View.GONE);
                model = feed.getArtist();
                break;
            case ModelContract.ALBUM:
                holder.mTvPlayCount.setText("0");
                holder.mImgCoverArt.setOnClickListener(new AlbumOnClickListener(feed.getAlbum()));
                holder.mImgCoverArt.setOnLongClickListener(new AlbumOnLongClickListener(feed.getAlbum(),feed,position));
                holder.mTvTitle.setText(feed.getAlbum().getName());
                holder.mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getAlbum();
                break;
            case ModelContract.RADIO:
                holder.mTvPlayCount.setText("0");
                holder.mImgCoverArt.setOnClickListener(new RadioOnClickListener(feed));
                holder.mImgCoverArt.setOnLongClickListener(new RadioOnLongClickListener(feed.getRadio(),feed,position));
                holder.mTvTitle.setText(feed.getRadio().getName());
                holder.mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getRadio();
                break;
            // Account rows also show the fixed "0" play count.
            case ModelContract.ACCOUNT:
                holder.mTvPlayCount.setText("0");
                holder.mImgCoverArt.setOnClickListener(new AccountOnClickListener(feed.getAccount()));
                holder.mImgCoverArt.setOnLongClickListener(new AccountOnLoongClickListener(feed.getAccount(),feed));
                holder.mTvTitle.setText(feed.getAccount().getFirstName()+" "+feed.getAccount().getLastName());
                holder.mBtnPlay.setVisibility(View.GONE);
                model = feed.getAccount();
                break;
            // The upload listeners take the whole Feed and pull the Upload out of it themselves.
            case ModelContract.UPLOAD:
                holder.mTvPlayCount.setText("0");
                holder.mImgCoverArt.setOnClickListener(new UploadedOnClickListener(feed));
                holder.mImgCoverArt.setOnLongClickListener(new UploadedOnLongClickListener(feed,position));
                holder.mTvTitle.setText(feed.getUpload().getName());
                holder.mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getUpload();
                break;
            // Besides music, this is the only case with a real play count. The click listener also
            // receives the row position.
            case ModelContract.PLAYLIST:
                holder.mTvPlayCount.setText(String.valueOf(feed.getPlaylist().getPlayCount()));
                holder.mImgCoverArt.setOnClickListener(new PlaylistOnClickListener(feed.getPlaylist(),position));
                holder.mImgCoverArt.setOnLongClickListener(new PlaylistOnLongClickListener(feed.getPlaylist(),feed,position));
                holder.mTvTitle.setText(feed.getPlaylist().getName());
                holder.mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getPlaylist();
                break;
            // The radio-content listeners, like the upload ones, take the Feed and read the entity
            // from it.
            case ModelContract.RADIO_CONTENT:
                holder.mTvPlayCount.setText("0");
                holder.mImgCoverArt.setOnClickListener(new ContentOnClickListener(feed));
                holder.mImgCoverArt.setOnLongClickListener(new ContentOnLoongClickListener(feed, position));
                holder.mTvTitle.setText(feed.getRadioContent().getName());
                holder.mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getRadioContent();
                break;
            // Unknown types only log a warning. model stays null, so if the post has no reason of
            // its own the headline falls back to an empty reason.
            default:
                Timber.w("Content type not defined: %s", feed.getContentType());
                break;
        }

        // The headline is the owner's name followed by the reason. When the feed has no reason,
        // formatNameAndReason picks one from the type of model.
        holder.mTvFeedTitle.setText(formatNameAndReason(
                feed.getOwner().getFirstName(),
                feed.getOwner().getLastName(),
                feed.getReason(),
                model));

        // One listener instance is shared by the headline and the avatar. Both open the profile of
        // the feed's account id.
        ProfileOnClickListener profileOnClickListener = new ProfileOnClickListener(feed.getAccountId());
        holder.mTvFeedTitle.setOnClickListener(profileOnClickListener);
        holder.mImgProfile.setOnClickListener(profileOnClickListener);

        // The like count text and the favorites icon both open the list of accounts that liked
        // this feed.
        holder.mTvFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeFragment likeFragment = LikeFragment.newInstance(feed.getId());
                mActivity.startFragment(likeFragment);
            }
        });
        holder.mImgFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeFragment likeFragment = LikeFragment.newInstance(feed.getId());
                mActivity.startFragment(likeFragment);
            }
        });
        // The comment screen is given the whole Feed, not only its id.
        holder.mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentFragment fragment = CommentFragment.newInstance(feed);
                mActivity.startFragment(fragment);
            }
        });
        holder.mImgFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeFragment likeFragment = LikeFragment.newInstance(feed.getId());
                mActivity.startFragment(likeFragment);
            }
        });
        // Reposting opens a post composer for the feed's entity. Guests are sent to login instead.
        holder.mBtnRepost.setOnClickListener(new RepostOnCLickListener(feed));

        // At most two preview comments are shown. Each branch sets the visibility of all four
        // comment views, because a recycled holder may still show the comments of the row it held
        // before.
        if (feed.getCommentPreview().size() > 0) {
            Comment firstComment = feed.getCommentPreview().get(0);

            holder.mTvTopCommentUsername.setVisibility(View.VISIBLE);
            holder.mTvTopComment.setVisibility(View.VISIBLE);
            // Only the commenter's first name is shown. The leading space added to the content
            // separates it from the name.
            holder.mTvTopCommentUsername.setText(firstComment.getAccount().getFirstName());
            holder.mTvTopComment.setText(" " + firstComment.getContent());
            holder.mTvTopComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentFragment commentFragment = CommentFragment.newInstance(feed);
                    mActivity.startFragment(commentFragment);
                }
            });

            // Tapping a commenter's name opens that commenter's profile, not the feed owner's.
            holder.mTvTopCommentUsername.setOnClickListener(new ProfileOnClickListener(firstComment.getAccount().getId()));

            if (feed.getCommentPreview().size() > 1) {
                Comment secondComment = feed.getCommentPreview().get(1);
                holder.mTvBottomCommentUsername.setVisibility(View.VISIBLE);
                holder.mTvBottomComment.setVisibility(View.VISIBLE);
                holder.mTvBottomCommentUsername.setText(secondComment.getAccount().getFirstName());
                holder.mTvBottomComment.setText(" " + secondComment.getContent());
                holder.mTvBottomComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentFragment commentFragment = CommentFragment.newInstance(feed);
                        mActivity.startFragment(commentFragment);
                    }
                });

                holder.mTvBottomCommentUsername.setOnClickListener(new ProfileOnClickListener(secondComment.getAccount().getId()));
            } else {
                // The second slot is hidden when the preview holds exactly one comment.
                holder.mTvBottomComment.setVisibility(View.GONE);
                holder.mTvBottomCommentUsername.setVisibility(View.GONE);
            }

        } else {
            // With an empty preview, all four comment views are hidden.
            holder.mTvTopCommentUsername.setVisibility(View.GONE);
            holder.mTvTopComment.setVisibility(View.GONE);
            holder.mTvBottomComment.setVisibility(View.GONE);
            holder.mTvBottomCommentUsername.setVisibility(View.GONE);
        }

        // The default cover is set first, so a recycled row does not keep the previous row's art
        // while PlaceholderUtil loads the new image.
        holder.mImgCoverArt.setImageResource(R.drawable.defaultcover);
        PlaceholderUtil.into(mContext,imagePH,imageUrl,holder.mImgCoverArt);

        // The owner's small cover image, with the API prefix added, is used as the avatar.
        String profpicUrl = UrlUtil.appendApiUrl(feed.getOwner().getCoverImageSmall());
        PlaceholderUtil.into(
                mContext,feed.getOwner().getImages().getPlaceholder(),profpicUrl,holder.mImgProfile);

        // A liked post shows a filled heart tinted with the love color. Otherwise it shows an
        // outline heart tinted with colorPrimary.
        if (feed.getLiked()) {
            Glide.with(mContext).load(R.drawable.ic_favorite_black_18dp).into(holder.mBtnFavorite);
            // Resources.getColor(int, Theme) exists only from API 23 (M), so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.love,null));
            }
            else{
                holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.love));
            }
        } else {
            Glide.with(mContext).load(R.drawable.ic_favorite_border_18dp).into(holder.mBtnFavorite);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary,null));
            }
            else{
                holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
            }
        }

        // The toggle changes local state first and settles it when the request ends. Failures undo
        // the flag flip, and only a successful response changes the count and the icon.
        holder.mBtnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen and the liked state is left as it is.
                if (AuthenticationUtils.isGuest(mActivity)) {
                    AuthenticationUtils.goLogin(mActivity);
                } else {
                    // The flag is flipped before any request, and the new value picks the call.
                    // For example, a post with liked=false becomes true here and sends likeFeed. A
                    // second tap before the response sends unlikeFeed.
                    feed.setLiked(!feed.getLiked());
                    if (feed.getLiked()) {
                        Call<LikePosted> apiCallPosted = mService.likeFeed(feed.getId());
                        apiCallPosted.enqueue(new Callback<LikePosted>() {
                            @Override
                            public void onResponse(Call<LikePosted> call, Response<LikePosted> response) {
                                // An unsuccessful HTTP status flips the flag back. The icon and
                                // count have not been changed yet, so nothing else needs undoing.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(mContext, "Like Failed", Toast.LENGTH_SHORT).show();
                                    feed.setLiked(!feed.getLiked());
                                    return;
                                }
                                System.out.println("respone like = " + response.body().getFeedId());
                                // The count is raised on the Feed object even if the row is gone,
                                // so the next bind of this post shows the new value.
                                feed.setLikesCount(feed.getLikesCount() + 1);
                                // The holder may now be showing another post after recycling.
                                // Repainting it then would put this post's like state on the wrong
                                // row.
                                if (!isShowing(holder, feed)) {
                                    return;
                                }
                                Glide.with(mContext).load(R.drawable.ic_favorite_black_18dp).into(holder.mBtnFavorite);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.love,null));
                                }
                                else{
                                    holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.love));
                                }
                                holder.mTvFavorites.setText(String.valueOf(feed.getLikesCount()));
                            }

                            @Override
                            public void onFailure(Call<LikePosted> call, Throwable t) {
                                // A network or parsing failure reverts the flag the same way an
                                // error status does.
                                Toast.makeText(mContext, "Like Failed", Toast.LENGTH_SHORT).show();
                                feed.setLiked(!feed.getLiked());
                            }
                        });
                    } else {
                        // The unlike branch mirrors the like branch, with the outline icon and a
                        // decrement.
                        Call<LikeDeleted> apiCallDeleted = mService.unlikeFeed(feed.getId());
                        apiCallDeleted.enqueue(new Callback<LikeDeleted>() {
                            @Override
                            public void onResponse(Call<LikeDeleted> call, Response<LikeDeleted> response) {
                                if (!response.isSuccessful()) {
                                    Toast.makeText(mContext, "Unlike Failed", Toast.LENGTH_SHORT).show();
                                    feed.setLiked(!feed.getLiked());
                                    return;
                                }
                                // On success the count is lowered on the Feed. With a count of 3
                                // it becomes 2, and the row shows 2 if it still holds this post.
                                feed.setLikesCount(feed.getLikesCount() - 1);
                                if (!isShowing(holder, feed)) {
                                    return;
                                }
                                Glide.with(mContext).load(R.drawable.ic_favorite_border_18dp).into(holder.mBtnFavorite);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary,null));
                                }
                                else{
                                    holder.mBtnFavorite.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
                                }
                                holder.mTvFavorites.setText(String.valueOf(feed.getLikesCount()));
                            }

                            @Override
                            public void onFailure(Call<LikeDeleted> call, Throwable t) {
                                Toast.makeText(mContext, "Unlike Failed", Toast.LENGTH_SHORT).show();
                                feed.setLiked(!feed.getLiked());
                            }
                        });
                    }
                }
            }
        });
        // Any count of 1 or more shows the link with the raw number: 5 gives "View all 5 comments"
        // and 1 gives "View all 1 comments". A count of 0 hides the link.
        if (feed.getCommentsCount() > 2) {
            holder.mTvMoreComment.setText("View all " + feed.getCommentsCount() + " comments");
            holder.mTvMoreComment.setVisibility(View.VISIBLE);
        }
        else if(feed.getCommentsCount() == 2){
            holder.mTvMoreComment.setText("View all " + feed.getCommentsCount() + " comments");
            holder.mTvMoreComment.setVisibility(View.VISIBLE);
        }
        else if(feed.getCommentsCount() == 1){
            holder.mTvMoreComment.setText("View all " + feed.getCommentsCount() + " comments");
            holder.mTvMoreComment.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTvMoreComment.setVisibility(View.GONE);
        }
        // The listener is attached even when the link is hidden. A hidden view cannot be tapped,
        // so it has no effect then.
        holder.mTvMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentFragment commentFragment = CommentFragment.newInstance(feed);
                mActivity.startFragment(commentFragment);
            }
        });
    }

    /**
     * getAdapterPosition returns -1 when the holder is no longer tied to an adapter position. The
     * identity check catches a holder that now shows a different Feed: if a holder rebound to
     * position 5 now holds feed B, a callback for feed A gets get(5) != A and returns false.
     */
    private boolean isShowing(SocialViewHolder holder, Feed feed) {
        int position = holder.getAdapterPosition();
        return position >= 0 && get(position) == feed;
    }

    /**
     * Builds "First Last reason" with the reason, and the space before it, drawn at mSmallFont's
     * reduced size.
     */
    private SpannableStringBuilder formatNameAndReason(String firstName, String lastName, String reason, ModelWithAction model) {
        // If there is no reason as to why this feed was posted, fall back to a default message
        String outputString = reason;
        // Null, empty and a single space all count as no reason. Other blank strings, such as two
        // spaces, are kept as given.
        if (outputString == null || outputString.isEmpty() || outputString.equals(" ")) {
            // The fallback string depends on the entity's runtime class. An Account or a null
            // model gets an empty reason, so the result is the name plus a trailing space.
            if (model instanceof Music) {
                outputString = mActivity.getString(R.string.adapter_social_music);
            } else if (model instanceof Artist) {
                outputString = mActivity.getString(R.string.adapter_social_artist);
            } else if (model instanceof Album) {
                outputString = mActivity.getString(R.string.adapter_social_album);
            } else if (model instanceof Playlist) {
                outputString = mActivity.getString(R.string.adapter_social_playlist);
            } else if (model instanceof Radio) {
                outputString = mActivity.getString(R.string.adapter_social_radio);
            } else if (model instanceof RadioContent) {
                outputString = mActivity.getString(R.string.adapter_social_radio_content);
            } else if (model instanceof Upload) {
                outputString = mActivity.getString(R.string.adapter_social_upload);
            } else {
                outputString = "";
            }
        }

        // Format <first_name> <last_name> <reason>
        String name = firstName + " " + lastName;
        // The text is the name, one space, then the reason. Its length is name.length() + 1 +
        // outputString.length().
        SpannableStringBuilder outputStringBuilder = new SpannableStringBuilder(name + " " + outputString);
        // The span starts at the separating space and ends at the end of the text. For "Ana Lee"
        // and "liked this", the text has 18 characters and the span covers 7 to 18. The inclusive
        // end means text appended later also gets the small size.
        outputStringBuilder.setSpan(mSmallFont, name.length(), name.length() + outputString.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return outputStringBuilder;
    }

    /**
     * The adapter never loads pages itself. The subclass fetches page data from the page number
     * and item count that EndlessScrollAdapter passes in.
     */
    @Override
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * Opens PostFragment with the feed's entity so the user can post it again. Only logged-in
     * users get past the guest check.
     */
    private class RepostOnCLickListener implements View.OnClickListener {
        Feed mFeed;

        public RepostOnCLickListener(Feed feed){
            mFeed = feed;
        }

        @Override
        public void onClick(View v) {
            if (AuthenticationUtils.isGuest(mActivity)) {
                AuthenticationUtils.goLogin(mActivity);
            } else {
                // There is no case for account feeds, so reposting one reaches the default branch
                // and only logs a warning.
                switch (ModelContract.getCategoryInt(mFeed.getContentType())){
                    case ModelContract.MUSIC:
                        mActivity.startFragment(PostFragment.newInstance(mFeed.getMusic()));
                        break;
                    case ModelContract.ARTIST:
                        mActivity.startFragment(PostFragment.newInstance(mFeed.getArtist()));
                        break;
                    case ModelContract.ALBUM:
                        mActivity.startFragment(PostFragment.newInstance(mFeed.getAlbum()));
                        break;
                    case ModelContract.RADIO:
                        mActivity.startFragment(PostFragment.newInstance(mFeed.getRadio()));
                        break;
                    case ModelContract.UPLOAD:
                        mActivity.startFragment(PostFragment.newInstance(mFeed.getUpload()));
                        break;
                    case ModelContract.PLAYLIST:
                        mActivity.startFragment(PostFragment.newInstance(mFeed.getPlaylist()));
                        break;
                    case ModelContract.RADIO_CONTENT:
                        mActivity.startFragment(PostFragment.newInstance(mFeed.getRadioContent()));
                        break;
                    default:
                        Timber.w("Content type not defined: %s", mFeed.getContentType());
                        break;
                }
            }
        }
    }

    /**
     * Opens UserProfileFragment for a fixed user id. It is used both for the feed owner and for
     * each preview commenter.
     */
    private class ProfileOnClickListener implements View.OnClickListener {
        private String mUserId;

        public ProfileOnClickListener(String userId) {
            mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            mActivity.startFragment(UserProfileFragment.newInstance(mUserId));
        }
    }

    /**
     * The constructor runs during binding and changes the Music inside the feed: it gets the feed
     * id as source id, the source type "Feed" and free set to false. The long-press listener
     * changes the same object too.
     */
    private class MusicOnClickListener implements View.OnClickListener {
        private Music mMusic;

        public MusicOnClickListener(Feed feed) {
            mMusic = feed.getMusic();
            mMusic.setSourceContentId(feed.getId());
            mMusic.setSourceContentType("Feed");
            mMusic.setFree(false);
        }

        @Override
        public void onClick(View v) {
            mMusic.onClick(mActivity);
        }
    }

    /**
     * Only the source type is set. Unlike music, the album gets no source id here.
     */
    private class AlbumOnClickListener implements View.OnClickListener {
        private Album mAlbum;

        public AlbumOnClickListener(Album album){
            mAlbum = album;
            mAlbum.setSourceContentType("Feed");
        }
        @Override
        public void onClick(View v) {
            mAlbum.onClick(mActivity);
        }
    }

    /**
     * As with albums, only the source type is tagged before clicks are handed to the Artist.
     */
    private class ArtistOnClickListener implements View.OnClickListener {
        private Artist mArtist;

        public ArtistOnClickListener(Artist artist){
            mArtist = artist;
            mArtist.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View v) {
            mArtist.onClick(mActivity);
        }
    }

    /**
     * The Radio from the feed gets the feed id and the source type "Feed", then handles the tap
     * itself.
     */
    private class RadioOnClickListener implements View.OnClickListener {
        private Radio mRadio;
        public RadioOnClickListener(Feed feed){
            mRadio = feed.getRadio();
            mRadio.setSourceContentId(feed.getId());
            mRadio.setSourceContentType("Feed");

        }
        @Override
        public void onClick(View v) {
            mRadio.onClick(mActivity);
        }
    }

    /**
     * The Upload is taken from the feed and tagged with the feed as its source, then handles the
     * tap.
     */
    private class UploadedOnClickListener implements View.OnClickListener {
        private Upload mUpload;

        public UploadedOnClickListener(Feed feed){
            mUpload = feed.getUpload();
            mUpload.setSourceContentId(feed.getId());
            mUpload.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View v) {
            mUpload.onClick(mActivity);
        }
    }

    /**
     * The feed's RadioContent is tagged with the feed id and the "Feed" source type, then handles
     * the tap.
     */
    private class ContentOnClickListener implements View.OnClickListener {
        private RadioContent mRadioContent;

        public ContentOnClickListener(Feed feed){
            mRadioContent = feed.getRadioContent();
            mRadioContent.setSourceContentId(feed.getId());
            mRadioContent.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View v) {
            mRadioContent.onClick(mActivity);
        }
    }

    /**
     * The Account is passed through unchanged, and the tap is handled by Account.onClick.
     */
    private class AccountOnClickListener implements View.OnClickListener {

        private Account mAccount;

        public AccountOnClickListener(Account account){
            mAccount = account;
        }

        @Override
        public void onClick(View v) {
            mAccount.onClick(mActivity);
        }
    }

    /**
     * Playback is handled by the Feed itself. The activity is stored separately even though it is
     * the adapter's own mActivity.
     */
    private class OnPlayClick implements View.OnClickListener{
        Feed mFeed;
        BaseActivity mBaseActivity;

        public OnPlayClick(Feed feed, BaseActivity baseActivity){
            mFeed = feed;
            mBaseActivity = baseActivity;
        }

        @Override
        public void onClick(View v) {
            mFeed.onClick(mBaseActivity);
        }
    }

    /**
     * The long press opens an action dialog for the track. The row position captured at binding is
     * passed along with mClickOnDialog, so the dialog's result can refer back to that row.
     */
    private class MusicOnLongClickListener implements View.OnLongClickListener{

        private Music mMusic;
        private int pos;

        public MusicOnLongClickListener(Music music, Feed feed, int position){
            mMusic = music;
            pos = position;
            mMusic.setSourceContentId(feed.getId());
            mMusic.setSourceContentType("Feed");
            // The Feed is attached to the Music only when the logged-in user owns the post.
            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mMusic.setFeed(feed);
            }
        }
        @Override
        public boolean onLongClick(View v) {
            // The first argument, 1, matches the music entry in the code list above the
            // content-type switch. The Music is wrapped with Parceler so the dialog can take it.
            ActionDialog.newInstance(1,Parcels.wrap(mMusic),mClickOnDialog,pos)
                    .show(mActivity.getSupportFragmentManager(),null);
            // Returning true consumes the long press, so the view's click listener does not also
            // fire.
            return true;
        }
    }

    /**
     * Same pattern as music with dialog code 2: the artist is tagged with the feed, and the Feed
     * is attached only for the poster's own posts.
     */
    private class ArtistOnLongClickListener implements View.OnLongClickListener{

        private Artist mArtist;
        private int pos;

        public ArtistOnLongClickListener(Artist artist, Feed feed, int position){
            mArtist = artist;
            pos = position;
            mArtist.setSourceContentId(feed.getId());
            mArtist.setSourceContentType("Feed");

            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mArtist.setFeed(feed);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            ActionDialog.newInstance(2,Parcels.wrap(mArtist),mClickOnDialog,pos)
                    .show(mActivity.getSupportFragmentManager(),null);
            return true;
        }
    }

    /**
     * Album long presses use dialog code 3 and the same tagging and owner check.
     */
    private class AlbumOnLongClickListener implements View.OnLongClickListener{

        private Album mAlbum;
        private int pos;

        public AlbumOnLongClickListener(Album album, Feed feed, int position){
            mAlbum = album;
            pos = position;
            mAlbum.setSourceContentId(feed.getId());
            mAlbum.setSourceContentType("Feed");

            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mAlbum.setFeed(feed);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            ActionDialog.newInstance(3,Parcels.wrap(mAlbum),mClickOnDialog,pos)
                    .show(mActivity.getSupportFragmentManager(),null);
            return true;
        }
    }

    /**
     * Radio long presses use dialog code 4. The Feed is attached only when the logged-in user
     * posted it.
     */
    private class RadioOnLongClickListener implements View.OnLongClickListener{

        private Radio mRadio;
        private int pos;

        public RadioOnLongClickListener(Radio radio, Feed feed, int position){
            mRadio = radio;
            pos = position;

            mRadio.setSourceContentId(feed.getId());
            mRadio.setSourceContentType("Feed");

            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mRadio.setFeed(feed);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            ActionDialog.newInstance(4,Parcels.wrap(mRadio),mClickOnDialog,pos)
                    .show(mActivity.getSupportFragmentManager(),null);
            return true;
        }
    }

    /**
     * Upload long presses take the Upload from the feed and use dialog code 6.
     */
    private class UploadedOnLongClickListener implements View.OnLongClickListener{

        private Upload mUpload;
        private int pos;

        public UploadedOnLongClickListener(Feed feed, int position){
            mUpload = feed.getUpload();
            pos = position;

            mUpload.setSourceContentId(feed.getId());
            mUpload.setSourceContentType("Feed");
            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mUpload.setFeed(feed);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            ActionDialog.newInstance(6,Parcels.wrap(mUpload),mClickOnDialog,pos)
                    .show(mActivity.getSupportFragmentManager(),null);
            return true;
        }
    }

    /**
     * Radio-content long presses use dialog code 8, with the same source tagging and owner check.
     */
    private class ContentOnLoongClickListener implements View.OnLongClickListener{

        private RadioContent mRadioContent;
        private int pos;

        public ContentOnLoongClickListener(Feed feed, int position){
            mRadioContent = feed.getRadioContent();
            pos = position;
            mRadioContent.setSourceContentId(feed.getId());
            mRadioContent.setSourceContentType("Feed");

            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mRadioContent.setFeed(feed);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            ActionDialog.newInstance(8,Parcels.wrap(mRadioContent),mClickOnDialog,pos)
                    .show(mActivity.getSupportFragmentManager(),null);
            return true;
        }
    }

    /**
     * Account long presses open no ActionDialog. The tagged Account handles them through its own
     * onLongClick.
     */
    private class AccountOnLoongClickListener implements View.OnLongClickListener{

        private Account mAccount;

        public AccountOnLoongClickListener(Account account, Feed feed){
            mAccount = account;
            mAccount.setSourceContentId(feed.getId());
            mAccount.setSourceContentType("Feed");

            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mAccount.setFeed(feed);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The action is handled by the Account with the activity, and the event is consumed.
            mAccount.onLongClick(mActivity);
            return true;
        }
    }

    /**
     * The position is captured at binding and passed on, because Playlist.onClick takes the
     * activity and a row position.
     */
    private class PlaylistOnClickListener implements View.OnClickListener{
        private Playlist mPlaylist;
        private int mPosition;
        public PlaylistOnClickListener(Playlist playlist, int position){
            mPlaylist = playlist;
            mPlaylist.setSourceContentType("Feed");
            mPosition = position;
        }
        @Override
        public void onClick(View v) {
            mPlaylist.onClick(mActivity,mPosition);
        }
    }

    /**
     * Playlist long presses use dialog code 7. Unlike the other types, a playlist not owned by the
     * user gets its feed set to null here.
     */
    private class PlaylistOnLongClickListener implements View.OnLongClickListener{
        private Playlist mPlaylist;
        private int pos;

        public PlaylistOnLongClickListener(Playlist playlist, Feed feed, int position){
            mPlaylist = playlist;
            pos = position;

            mPlaylist.setSourceContentId(feed.getId());
            mPlaylist.setSourceContentType("Feed");

            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))){
                mPlaylist.setFeed(feed);
            }
            else{
                // Clearing the feed means a playlist last bound in an owned post carries no feed
                // into a dialog opened from a post by someone else.
                mPlaylist.setFeed(null);
            }

        }
        @Override
        public boolean onLongClick(View v) {
            ActionDialog.newInstance(7,Parcels.wrap(mPlaylist),mClickOnDialog,pos)
                    .show(mActivity.getSupportFragmentManager(),null);
            return true;
        }
    }

}
