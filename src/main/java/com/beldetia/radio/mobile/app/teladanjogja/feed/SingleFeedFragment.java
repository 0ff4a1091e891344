/*
 * Shows a single feed post fetched by its id, with its owner, content, like count, comment
 * previews and action buttons. newInstance puts the id into the fragment arguments, onCreate reads
 * it back, and onCreateView binds the views and then either renders a feed already held in the
 * feed field through detail() or fetches it through getDetail(). getDetail() builds an
 * authenticated FeedService and, on a successful reply, stores the feed and calls detail(), which
 * fills the views and attaches every click listener. The like toggle sends its calls through that
 * same feedService. The inner listener classes tag the content entity with the feed as its source
 * and then hand the click to the entity's own onClick or onLongClick with the base activity.
 */
package com.beldetia.radio.mobile.app.teladanjogja.feed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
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
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.LikeFragment;
import com.beldetia.radio.mobile.app.teladanjogja.post.PostFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SingleFeedFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the feed id and onCreate reads it back.
     */
    private static final String EXTRA_FEED_ID = "feedid";
    /**
     * Id taken from the arguments in onCreate and passed to FeedService.getFeed in getDetail().
     */
    private String feedId;
    /**
     * Assigned in getDetail(); the like and unlike calls in detail() are sent through this
     * instance.
     */
    private FeedService feedService;

    /**
     * Stays null until getDetail() receives a successful reply; if it is already set when the view
     * is created, detail() renders it with no network call. Every listener built in detail() reads
     * this field or holds the object taken from it.
     */
    private Feed feed = null;

    public ImageView mImgProfile;
    public TextView mTvFeedTitle;
    public TextView mTvTime;

    public TextView mTvTitle;
    public ImageView mImgCoverArt;
    public TextView mTvCaption;
    public ImageView mBtnPlay;
    public TextView mTvPlayCount;

    public TextView mTvBottomComment;
    public TextView mTvBottomCommentUsername;

    public TextView mTvTopComment;
    public TextView mTvTopCommentUsername;

    public ImageView mBtnFavorite;
    public ImageView mImgFavorites;
    public TextView mTvFavorites;

    public ImageView mBtnComment;
    public ImageView mBtnRepost;

    /**
     * Set by detail() to the entity that matches the feed's content type; an unknown type leaves
     * it unchanged.
     */
    ModelWithAction model = null;

    /**
     * Keeping the id in the arguments Bundle, rather than a field, lets the framework restore it
     * when it recreates the fragment.
     */
    public static SingleFeedFragment newInstance(String feedId) {
        Bundle args = new Bundle();
        SingleFeedFragment fragment = new SingleFeedFragment();
        args.putString(EXTRA_FEED_ID, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTitle(Context context) {
        // The context parameter is not used; the title comes from this fragment's own resources.
        return getResources().getString(R.string.fragment_single_feed_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance or given
        // arguments some other way, so that is a precondition here.
        feedId = getArguments().getString(EXTRA_FEED_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View itemView = inflater.inflate(R.layout.fragment_single_feed, container, false);

        mImgProfile = (ImageView) itemView.findViewById(R.id.img_profile);
        mTvFeedTitle = (TextView) itemView.findViewById(R.id.tv_feed_title);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mImgCoverArt = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mTvCaption = (TextView) itemView.findViewById(R.id.tv_caption);
        mTvPlayCount = (TextView) itemView.findViewById(R.id.tv_playcount);

        mTvFavorites = (TextView) itemView.findViewById(R.id.tv_favorites);

        mTvTopComment = (TextView) itemView.findViewById(R.id.tv_comment_top_content);
        mTvTopCommentUsername = (TextView) itemView.findViewById(R.id.tv_comment_top_username);

        mTvBottomComment = (TextView) itemView.findViewById(R.id.tv_comment_bottom_content);
        mTvBottomCommentUsername = (TextView) itemView.findViewById(R.id.tv_comment_bottom_username);

        mBtnFavorite = (ImageView) itemView.findViewById(R.id.btn_favorite);
        mImgFavorites = (ImageView) itemView.findViewById(R.id.img_favorites);
        mBtnComment = (ImageView) itemView.findViewById(R.id.btn_comment);
        mBtnRepost = (ImageView) itemView.findViewById(R.id.btn_repost);
        mBtnPlay = (ImageView) itemView.findViewById(R.id.btn_play);

        // Only one branch runs: a feed already in memory is drawn at once, otherwise the views
        // stay at their layout defaults until the request returns.
        if (feed != null){
            detail();
        }
        else {
            getDetail();
        }

        return itemView;
    }

    private void detail(){
        // The header is first name, a space, then last name, so "Ana" and "Lee" show as "Ana Lee".
        mTvFeedTitle.setText(feed.getOwner().getFirstName() + " " + feed.getOwner().getLastName());
        // The creation Date is turned into epoch milliseconds before DateUtils formats it relative
        // to now.
        mTvTime.setText(DateUtils.getTimeAgo(feed.getCreatedAt().getTime()));
        // Glide loads the owner's picture only when verifyUrl accepts it; mImgProfile is loaded
        // again through PlaceholderUtil further down.
        if (UrlUtil.verifyUrl(feed.getOwner().getProfilePicture())) {
            Glide.with(getContext()).load(feed.getOwner().getProfilePicture()).centerCrop().into(mImgProfile);
        }

        mTvCaption.setText(feed.getCaption());
        // Both cover URLs get the API prefix here and are loaded into mImgCoverArt after the
        // comment previews are set up.
        String imageUrl = UrlUtil.appendApiUrl(feed.getCoverImageExtraLarge());
        String imagePH = UrlUtil.appendApiUrl(feed.getImages().getPlaceholder());
        // The play listener is attached for every content type; the switch below only decides
        // whether the button is visible.
        mBtnPlay.setOnClickListener(new OnPlayClick(feed, getBaseActivity()));
        mTvFavorites.setText(String.valueOf(feed.getLikesCount()));

        // Each case sets the play count, the cover-art click target, the title, the play button's
        // visibility and model. Only MUSIC and PLAYLIST show a real play count, and the ACCOUNT
        // case leaves the play count text as it is. An unknown type is logged and changes none of
        // these views.
        switch (ModelContract.getCategoryInt(feed.getContentType())) {
            case ModelContract.MUSIC:
                mTvPlayCount.setText(String.valueOf(feed.getMusic().getPlayCount()));
                mImgCoverArt.setOnClickListener(new MusicOnClickListener(feed));
                mTvTitle.setText(feed.getMusic().getName());
                mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getMusic();
                break;
            case ModelContract.ARTIST:
                mTvPlayCount.setText("0");
                // The artist, album and playlist listeners take the entity alone, so they tag it
                // with the source type but no feed id.
                mImgCoverArt.setOnClickListener(new ArtistOnClickListener(feed.getArtist()));
                mTvTitle.setText(feed.getArtist().getName());
                mBtnPlay.setVisibility(View.GONE);
                model = feed.getArtist();
                break;
            case ModelContract.ALBUM:
                mTvPlayCount.setText("0");
                mImgCoverArt.setOnClickListener(new AlbumOnClickListener(feed.getAlbum()));
                mTvTitle.setText(feed.getAlbum().getName());
                mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getAlbum();
                break;
            case ModelContract.RADIO:
                mTvPlayCount.setText("0");
                // The radio, upload, music and radio-content listeners take the whole feed so they
                // can store the feed id on the entity as its source.
                mImgCoverArt.setOnClickListener(new RadioOnClickListener(feed));
                mTvTitle.setText(feed.getRadio().getName());
                mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getRadio();
                break;
            case ModelContract.ACCOUNT:
                mImgCoverArt.setOnClickListener(new AccountOnClickListener(feed.getAccount()));
                // Only account posts get a long-click action; its listener may attach the feed to
                // the account, see AccountOnLoongClickListener.
                mImgCoverArt.setOnLongClickListener(new AccountOnLoongClickListener(feed.getAccount(), feed));
                // Same name format as the header, built from the posted account rather than the
                // owner.
                mTvTitle.setText(feed.getAccount().getFirstName() + " " + feed.getAccount().getLastName());
                mBtnPlay.setVisibility(View.GONE);
                model = feed.getAccount();
                break;
            case ModelContract.UPLOAD:
                mTvPlayCount.setText("0");
                mImgCoverArt.setOnClickListener(new UploadedOnClickListener(feed));
                mTvTitle.setText(feed.getUpload().getName());
                mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getUpload();
                break;
            case ModelContract.PLAYLIST:
                mTvPlayCount.setText(String.valueOf(feed.getPlaylist().getPlayCount()));
                mImgCoverArt.setOnClickListener(new PlaylistOnClickListener(feed.getPlaylist()));
                mTvTitle.setText(feed.getPlaylist().getName());
                mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getPlaylist();
                break;
            case ModelContract.RADIO_CONTENT:
                mTvPlayCount.setText("0");
                mImgCoverArt.setOnClickListener(new ContentOnClickListener(feed));
                mTvTitle.setText(feed.getRadioContent().getName());
                mBtnPlay.setVisibility(View.VISIBLE);
                model = feed.getRadioContent();
                break;
            default:
                Timber.w("Content type not defined: %s", feed.getContentType());
                break;
        }
        // One listener serves both the header name and the avatar; both open the profile for the
        // feed's account id.
        ProfileOnClickListener profileOnClickListener = new ProfileOnClickListener(feed.getAccountId());
        mTvFeedTitle.setOnClickListener(profileOnClickListener);
        mImgProfile.setOnClickListener(profileOnClickListener);

        // The like count text and the heart image both open the list of accounts that liked this
        // feed.
        mTvFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikeFragment likeFragment = LikeFragment.newInstance(feed.getId());
                getBaseActivity().startFragment(likeFragment);
            }
        });
        mImgFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikeFragment likeFragment = LikeFragment.newInstance(feed.getId());
                getBaseActivity().startFragment(likeFragment);
            }
        });
        // The comment screen receives the whole Feed object rather than its id.
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentFragment commentFragment = CommentFragment.newInstance(feed);
                getBaseActivity().startFragment(commentFragment);
            }
        });
        mImgFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikeFragment likeFragment = LikeFragment.newInstance(feed.getId());
                getBaseActivity().startFragment(likeFragment);
            }
        });

        // Repost opens the post editor for the entity inside this feed; see RepostOnCLickListener
        // for the types it handles.
        mBtnRepost.setOnClickListener(new RepostOnCLickListener(feed));

        // At most the first two preview comments are shown. With three previews the third is
        // ignored; with none, all four comment views are hidden. Visibility is set in both
        // directions so the layout's defaults never decide it.
        if(feed.getCommentPreview().size()>0){
            // top comment
            Comment firstComment = feed.getCommentPreview().get(0);

            mTvTopCommentUsername.setVisibility(View.VISIBLE);
            mTvTopComment.setVisibility(View.VISIBLE);
            mTvTopCommentUsername.setText(firstComment.getAccount().getFirstName());
            // The content gets a leading space, so "nice" is shown as " nice" after the username.
            mTvTopComment.setText(" " + firstComment.getContent());

            mTvTopComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentFragment commentFragment = CommentFragment.newInstance(feed);
                    getBaseActivity().startFragment(commentFragment);
                }
            });
            // Tapping the commenter's name opens that commenter's profile, not the feed owner's.
            mTvTopCommentUsername.setOnClickListener(new ProfileOnClickListener(firstComment.getAccount().getId()));

            // The second preview row is filled only when there are at least two comments;
            // otherwise it is hidden.
            if(feed.getCommentPreview().size()>1){

                // bottom comment
                Comment secondComment = feed.getCommentPreview().get(1);

                mTvBottomCommentUsername.setVisibility(View.VISIBLE);
                mTvBottomComment.setVisibility(View.VISIBLE);
                mTvBottomCommentUsername.setText(secondComment.getAccount().getFirstName());
                mTvBottomComment.setText(" " + secondComment.getContent());

                mTvBottomComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentFragment commentFragment = CommentFragment.newInstance(feed);
                        getBaseActivity().startFragment(commentFragment);
                    }
                });
                mTvBottomCommentUsername.setOnClickListener(new ProfileOnClickListener(secondComment.getAccount().getId()));
            }
            else{
                mTvBottomComment.setVisibility(View.GONE);
                mTvBottomCommentUsername.setVisibility(View.GONE);
            }
        }
        else{
            mTvTopCommentUsername.setVisibility(View.GONE);
            mTvTopComment.setVisibility(View.GONE);
            mTvBottomComment.setVisibility(View.GONE);
            mTvBottomCommentUsername.setVisibility(View.GONE);
        }


        // The default cover is set first, so the view shows something while PlaceholderUtil loads
        // the placeholder and full-size URLs.
        mImgCoverArt.setImageResource(R.drawable.defaultcover);
        PlaceholderUtil.into(getContext(), imagePH, imageUrl, mImgCoverArt);

        // Unlike the cover's placeholder, the owner's placeholder is passed on without
        // appendApiUrl; only the small cover URL gets the prefix.
        String profpicUrl = UrlUtil.appendApiUrl(feed.getOwner().getCoverImageSmall());
        PlaceholderUtil.into(getContext(), feed.getOwner().getImages().getPlaceholder(),profpicUrl, mImgProfile);


        // The starting heart follows the liked flag: a filled icon tinted with the love colour, or
        // an outline tinted with the primary colour.
        if (feed.getLiked()) {
            Glide.with(getContext()).load(R.drawable.ic_favorite_black_18dp).into(mBtnFavorite);
            // Resources.getColor(int, Theme) exists only from API 23; older devices use the
            // single-argument form.
            if(Build.VERSION.SDK_INT >= 23){
                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.love, null));
            }
            else {
                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.love));
            }
        } else {
            Glide.with(getContext()).load(R.drawable.ic_favorite_border_18dp).into(mBtnFavorite);
            if(Build.VERSION.SDK_INT >= 23){
                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary, null));
            }
            else {
                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
            }
        }

        mBtnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The liked flag flips before the request is sent, so a second tap while a call is
                // pending sends the opposite call. The icon and the count change only once a
                // successful response arrives. A failed call or an error response flips the flag
                // back and leaves the icon and count as they were.
                feed.setLiked(!feed.getLiked());
                if (feed.getLiked()) {
                    // Sent when the flag has just become true; Retrofit runs enqueue
                    // asynchronously and delivers the callbacks on the main thread.
                    Call<LikePosted> apiCallPosted = feedService.likeFeed(feed.getId());
                    apiCallPosted.enqueue(new Callback<LikePosted>() {
                        @Override
                        public void onResponse(Call<LikePosted> call, Response<LikePosted> response) {
                            // A non-2xx reply flips the flag back to its value before the tap and
                            // leaves the icon and count as they were.
                            if (!response.isSuccessful()) {
                                Toast.makeText(getContext(), "Like Failed", Toast.LENGTH_SHORT).show();
                                feed.setLiked(!feed.getLiked());
                                return;
                            }
                            // The body is only printed; the view updates below do not depend on
                            // it.
                            if (response.body() != null) {
                                System.out.println("respone like = " + response.body().getFeedId());
                            }
                            Glide.with(getContext()).load(R.drawable.ic_favorite_black_18dp).into(mBtnFavorite);
                            if(Build.VERSION.SDK_INT >= 23){
                                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.love, null));
                            }
                            else {
                                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.love));
                            }
                            // The count rises only after a success, so 4 likes become 5.
                            feed.setLikesCount(feed.getLikesCount() + 1);
                            mTvFavorites.setText(String.valueOf(feed.getLikesCount()));
                        }

                        @Override
                        public void onFailure(Call<LikePosted> call, Throwable t) {
                            Toast.makeText(getContext(), "Like Failed", Toast.LENGTH_SHORT).show();
                            feed.setLiked(!feed.getLiked());
                        }
                    });
                } else {

                    // Sent when the flag has just become false, which means the feed was liked
                    // before the tap.
                    Call<LikeDeleted> apiCallDeleted = feedService.unlikeFeed(feed.getId());
                    apiCallDeleted.enqueue(new Callback<LikeDeleted>() {
                        @Override
                        public void onResponse(Call<LikeDeleted> call, Response<LikeDeleted> response) {
                            if (!response.isSuccessful()) {
                                Toast.makeText(getContext(), "Unlike Failed", Toast.LENGTH_SHORT).show();
                                feed.setLiked(!feed.getLiked());
                                return;
                            }
                            Glide.with(getContext()).load(R.drawable.ic_favorite_border_18dp).into(mBtnFavorite);
                            if(Build.VERSION.SDK_INT >= 23){
                                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary, null));
                            }
                            else {
                                mBtnFavorite.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
                            }
                            // The count falls only after a successful unlike, so 5 becomes 4.
                            feed.setLikesCount(feed.getLikesCount() - 1);
                            mTvFavorites.setText(String.valueOf(feed.getLikesCount()));
                        }

                        @Override
                        public void onFailure(Call<LikeDeleted> call, Throwable t) {
                            Toast.makeText(getContext(), "Unlike Failed", Toast.LENGTH_SHORT).show();
                            feed.setLiked(!feed.getLiked());
                        }
                    });
                }
            }
        });
    }

    private void getDetail(){
        // The service is built with the stored login credentials from this context and is kept in
        // the field for the like calls.
        feedService = ServiceGenerator.createServiceWithAuth(FeedService.class, getContext());

        // The request runs asynchronously, so onCreateView has already returned the unfilled view
        // before detail() runs.
        Call<Feed> call = feedService.getFeed(feedId);
        call.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {
                // Only a 2xx reply fills in the feed, and only while the screen is still shown. Any
                // other reply, or a failure, leaves the layout's default views with none of the
                // listeners from detail() attached.
                if (response.isSuccessful() && getContext() != null) {

                    // The response body replaces any earlier feed, and detail() then rebuilds
                    // every view and listener from it.
                    feed = response.body();
                    detail();
                }
            }

            // A network failure is ignored: nothing is shown and feed stays null.
            @Override
            public void onFailure(Call<Feed> call, Throwable t) {

            }
        });
    }

    /**
     * Deleting from this screen is a no-op.
     */
    @Override
    public void deleteSelected(int id) {
        // Do nothing
    }

    /**
     * Holds the feed and activity captured when detail() ran, and hands the tap to Feed.onClick.
     */
    private class OnPlayClick implements View.OnClickListener {
        Feed mFeed;
        BaseActivity mBaseActivity;

        public OnPlayClick(Feed feed, BaseActivity baseActivity) {
            this.mFeed = feed;
            this.mBaseActivity = baseActivity;
        }

        @Override
        public void onClick(View v) {
            mFeed.onClick(mBaseActivity);
        }
    }
    /**
     * Opens PostFragment with the entity that matches the content type. ACCOUNT has no case here,
     * so reposting an account post only logs the warning in the default branch.
     */
    private class RepostOnCLickListener implements View.OnClickListener {
        Feed mFeed;
        public RepostOnCLickListener(Feed feed) {
            mFeed = feed;
        }

        @Override
        public void onClick(View v) {
            switch (ModelContract.getCategoryInt(mFeed.getContentType())) {
                case ModelContract.MUSIC:
                    getBaseActivity().startFragment(PostFragment.newInstance(mFeed.getMusic()));
                    break;
                case ModelContract.ARTIST:
                    getBaseActivity().startFragment(PostFragment.newInstance(mFeed.getArtist()));
                    break;
                case ModelContract.ALBUM:
                    getBaseActivity().startFragment(PostFragment.newInstance(mFeed.getAlbum()));
                    break;
                case ModelContract.RADIO:
                    getBaseActivity().startFragment(PostFragment.newInstance(mFeed.getRadio()));
                    break;
                case ModelContract.UPLOAD:
                    getBaseActivity().startFragment(PostFragment.newInstance(mFeed.getUpload()));
                    break;
                case ModelContract.PLAYLIST:
                    getBaseActivity().startFragment(PostFragment.newInstance(mFeed.getPlaylist()));
                    break;
                case ModelContract.RADIO_CONTENT:
                    getBaseActivity().startFragment(PostFragment.newInstance(mFeed.getRadioContent()));
                    break;
                default:
                    Timber.w("Content type not defined: %s", mFeed.getContentType());
                    break;
            }
        }
    }

    /**
     * The constructor tags the account with the feed id and source type "Feed". It attaches the
     * feed itself only when the feed's owner is the logged-in user.
     */
    private class AccountOnLoongClickListener implements View.OnLongClickListener {
        private Account mAccount;

        public AccountOnLoongClickListener(Account account, Feed feed) {
            mAccount = account;
            mAccount.setSourceContentId(feed.getId());
            mAccount.setSourceContentType("Feed");

            // The owner id is compared with equals against the logged-in id, so the owner id must
            // be non-null.
            if(feed.getOwner().getId().equals(AuthenticationUtils.getLoggeInUserId(getBaseActivity()))) {
                mAccount.setFeed(feed);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true marks the long press as consumed, so Android does not also deliver
            // the click listener.
            mAccount.onLongClick(getBaseActivity());
            return true;
        }
    }

    /**
     * Hands the click to the account entity without setting any source fields.
     */
    private class AccountOnClickListener implements View.OnClickListener {
        private Account mAccount;

        public AccountOnClickListener(Account account) {
            mAccount = account;
        }

        @Override
        public void onClick(View view) {
            mAccount.onClick(getBaseActivity());
        }
    }

    /**
     * Tags the radio content with this feed's id and type "Feed" once, when the listener is built,
     * not on each tap.
     */
    private class ContentOnClickListener implements View.OnClickListener {
        private RadioContent mRadioContent;

        public ContentOnClickListener(Feed feed) {
            mRadioContent = feed.getRadioContent();
            mRadioContent.setSourceContentId(feed.getId());
            mRadioContent.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View view) {
            mRadioContent.onClick(getBaseActivity());
        }
    }

    /**
     * Tags the upload with this feed's id and type "Feed" before any click, in the same way as the
     * radio-content listener.
     */
    private class UploadedOnClickListener implements View.OnClickListener {
        private Upload mUpload;

        public UploadedOnClickListener(Feed feed) {
            mUpload = feed.getUpload();
            mUpload.setSourceContentId(feed.getId());
            mUpload.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View view) {
            mUpload.onClick(getBaseActivity());
        }
    }

    /**
     * Tags the radio with this feed's id and type "Feed" when the listener is built.
     */
    private class RadioOnClickListener implements View.OnClickListener {
        private Radio mRadio;

        public RadioOnClickListener(Feed feed) {
            mRadio = feed.getRadio();
            mRadio.setSourceContentId(feed.getId());
            mRadio.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View view) {
            mRadio.onClick(getBaseActivity());
        }
    }

    /**
     * Only the source type is set, because the constructor never receives the feed.
     */
    private class ArtistOnClickListener implements View.OnClickListener {
        private Artist mArtist;

        public ArtistOnClickListener(Artist artist) {
            mArtist = artist;
            mArtist.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View view) {
            mArtist.onClick(getBaseActivity());
        }
    }

    /**
     * As with artists, only the source type "Feed" is recorded.
     */
    private class AlbumOnClickListener implements View.OnClickListener {
        private Album mAlbum;

        public AlbumOnClickListener(Album album) {
            mAlbum = album;
            mAlbum.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View view) {
            mAlbum.onClick(getBaseActivity());
        }
    }

    /**
     * Besides the source id and type, the track is marked not free before its onClick runs.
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
        public void onClick(View view) {
            mMusic.onClick(getBaseActivity());
        }
    }

    /**
     * The playlist gets the source type only, with no feed id.
     */
    private class PlaylistOnClickListener implements View.OnClickListener {
        private Playlist mPlaylist;

        public PlaylistOnClickListener(Playlist playlist) {
            mPlaylist = playlist;
            mPlaylist.setSourceContentType("Feed");
        }

        @Override
        public void onClick(View view) {
            mPlaylist.onClick(getBaseActivity());
        }
    }

    /**
     * Opens UserProfileFragment for the user id given at construction; detail() builds one for the
     * owner and one for each previewed commenter.
     */
    private class ProfileOnClickListener implements View.OnClickListener {
        private String mUserId;

        public ProfileOnClickListener(String userId) {
            this.mUserId = userId;
        }

        @Override
        public void onClick(View view) {
            getBaseActivity().startFragment(UserProfileFragment.newInstance(mUserId));
        }
    }

    /**
     * Required by BaseFragment; nothing happens here.
     */
    @Override
    public void CallCallbackFinishLoadRemove() {

    }
}
