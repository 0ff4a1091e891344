/*
 * Shows one feed post's header (caption, owner name, profile picture) above a paged list of its
 * comments, and lets a signed-in user add a comment. The two newInstance factories put either a
 * wrapped Feed or only a feed id into the arguments. onCreate reads them, and onCreateView either
 * fills the header straight away or first fetches the feed through getDetail. Because onCreate
 * builds the adapter that onCreateView attaches, it must run first. Posting sends the text, then
 * fetches the current account to fill in the comment's author details before inserting it at the
 * top of the list.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.AccountComment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.CommentRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.NewComment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CommentService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FeedService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.CommentAdapter;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CommentFragment extends BaseFragment {
    private RecyclerView mRvContent;
    String feedId;
    private Feed mFeed = null;
    private CommentAdapter mAdapter;
    private CommentService mService;
    private TextView mTvName;
    private TextView mTvCaption;
    private ImageView mImgProfile;
    private ImageView mImgNewComment;
    private EditText mEditNewComment;
    private TextView mTvTime;



    private FeedService feedService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "feed" key, set by newInstance(Feed), wins over "feedId". If neither key is present,
        // getString yields null and feedId stays null.
        if (getArguments().containsKey("feed")){
            mFeed = Parcels.unwrap(getArguments().getParcelable("feed"));
            feedId = mFeed.getId();
        }else
        {
            feedId = getArguments().getString("feedId");
        }
        System.out.println(".................. this is comment id................. = "+feedId);
        // The adapter is built once per fragment instance, so a recreated view reattaches the same
        // list and paging state.
        mAdapter = new CommentAdapter(getBaseActivity(),feedId);
        mAdapter.initData();
        mService = ServiceGenerator.createServiceWithAuth(CommentService.class,getContext());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment,container,false);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);

        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(contentLayoutManager);
        // The listener is an inner-class instance bound to mAdapter, so scroll events on this list
        // drive that adapter's paging.
        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener(contentLayoutManager));

        mTvCaption = (TextView) view.findViewById(R.id.tv_caption);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mImgProfile = (ImageView)view.findViewById(R.id.img_profile);
        mImgNewComment = (ImageView)view.findViewById(R.id.img_new_comment);
        mEditNewComment = (EditText) view.findViewById(R.id.edit_new_comment);

        // mFeed is set here only when a whole Feed was passed in; with only an id, the header
        // waits for the network fetch.
        if (mFeed != null){
            detail();
        }else{
            getDetail();
        }

        mImgNewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen and nothing is posted.
                if (AuthenticationUtils.isGuest(getContext())){
                    AuthenticationUtils.goLogin(getActivity());
                }else{
                    post();
                }

            }
        });
        return view ;
    }

    /**
     * Needs mFeed and its owner to be non-null. The profile image is loaded only when
     * UrlUtil.verifyUrl accepts the URL; otherwise the view keeps its inflated content.
     */
    private void detail(){

        mTvCaption.setText(mFeed.getCaption());
        mTvName.setText(mFeed.getOwner().getFirstName()+" "+
                mFeed.getOwner().getLastName());
        if(UrlUtil.verifyUrl(mFeed.getOwner().getProfilePicture()))
            Glide.with(getContext())
                    .load(mFeed.getOwner().getProfilePicture())
                    .centerCrop()
                    .into(mImgProfile);
    }

    /**
     * Asynchronous: the header fills only on a successful response, and a non-success or a failure
     * leaves it blank.
     */
    private void getDetail(){
        feedService = ServiceGenerator.createServiceWithAuth(FeedService.class,getContext());
        Call<Feed> call = feedService.getFeed(feedId);
        call.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {
                if (response.isSuccessful()){
                    mFeed = response.body();
                    detail();
                }
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {

            }
        });
    }

    /**
     * The keyboard is hidden before validation, so it closes even when the input is rejected.
     */
    private void post(){

        hidekeyboard();

        // Only an exactly empty string is rejected; whitespace such as "  " is sent as a comment.
        if (mEditNewComment.getText().toString().equals("")){
            Toast.makeText(getContext(), "Please enter your comment first.", Toast.LENGTH_SHORT).show();
        } else {
            String content = mEditNewComment.getText().toString();
            // The field is cleared as soon as the text is read, before the request completes.
            mEditNewComment.setText("");

            CommentRequest data = new CommentRequest();
            data.setContent(content);

            Call<NewComment> apiCall = mService.postComment(feedId,data);

            apiCall.enqueue(new Callback<NewComment>() {
                @Override
                public void onResponse(Call<NewComment> call, Response<NewComment> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "Comment Posted", Toast.LENGTH_SHORT).show();
                        final NewComment comment = response.body();
                        // The returned comment gets its author details from a second request for
                        // the current account; if that request fails, the comment is never shown
                        // in the list.
                        AuthenticationUtils.getCurrentAccount(getContext(), new Callback<Account>() {
                            @Override
                            public void onResponse(Call<Account> call, Response<Account> response) {
                                if (response.isSuccessful()){
                                    Account account = response.body();
                                    NewComment newComment = comment;

                                    AccountComment accountComment = new AccountComment();

                                    accountComment.setFirstName(account.getFirstName());
                                    accountComment.setId(account.getId());
                                    accountComment.setLastName(account.getLastName());
                                    // The comment's profile picture comes from the account's small
                                    // cover image.
                                    accountComment.setProfilePicture(account.getCoverImageSmall());
                                    accountComment.setImages(account.getImages());
                                    accountComment.setUsername(account.getUsername());

                                    newComment.setAccountComment(accountComment);


                                    // Index 0 puts the new comment first; notifyDataSetChanged
                                    // then rebinds the whole list.
                                    mAdapter.add(newComment,0);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(Call<Account> call, Throwable t) {

                            }
                        });

                    } else {
                        // Inside the anonymous callback, this.getClass() names the callback class,
                        // not the fragment.
                        Timber.e("%s : Response Failed", this.getClass().getName());
                    }
                }

                @Override
                public void onFailure(Call<NewComment> call, Throwable t) {
                    Timber.e("%s : Network Failure", this.getClass().getName());
                }
            });
        }

    }


    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_comment_title);
    }

    /**
     * Carries only the id, so the fragment has to fetch the feed itself before the header can be
     * shown.
     */
    public static CommentFragment newInstance(String feedId){
        Bundle args=new Bundle();
        args.putString("feedId",feedId);
        CommentFragment fragment=new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommentFragment newInstance(Feed feed){
        Bundle args=new Bundle();
        // Wrapped with Parceler; onCreate unwraps it under the same "feed" key.
        args.putParcelable("feed", Parcels.wrap(Feed.class,feed));
        CommentFragment fragment=new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Passes the adapter to the base class's removeCallbackFinishLoad.
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // Notifying just the removed position lets the list animate the removal instead of
        // redrawing everything.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    private void hidekeyboard(){
        // The focused view supplies the window token; when nothing has focus, the keyboard is left
        // as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
