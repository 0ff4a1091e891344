/*
 * Shows the social feed with a create-post button, pull-to-refresh and empty or offline screens.
 * onCreate builds the SocialFeedAdapter with this fragment and starts its first load. onCreateView
 * attaches the adapter to the list, adds the adapter's own scroll listener, and registers
 * listeners that stop the spinner and switch the empty-state views. The three onAction methods
 * edit the adapter at a position. A tap on the button opens the post dialog, or login for a guest.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.CreateNewPostDialog;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SocialFeedAdapter;

public class SocialFragment extends BaseFragment implements View.OnClickListener, DialogActionManager.ClickOnDialog {
    /**
     * The create-post button; its clicks go to onClick below.
     */
    private View mBtnCreatePost;
    private SwipeRefreshLayout mSwipeContainer;

    private RecyclerView mRvContent;
    private SocialFeedAdapter mAdapter;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new SocialFeedAdapter(getBaseActivity(),this);
        // Loading starts here, before any view exists, so data may be ready by the time the list
        // is attached.
        mAdapter.initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);
        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        txtEmpty = (TextView) view.findViewById(R.id.text_empty);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(contentLayoutManager);
        // The listener is an inner-class instance tied to mAdapter, so it works on the same
        // adapter the list shows.
        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener(contentLayoutManager));
        mBtnCreatePost = view.findViewById(R.id.btn_create_post);

        mBtnCreatePost.setOnClickListener(this);

        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is only stopped by the listeners registered below, when the adapter
                // reports back.
                mAdapter.refresh();
            }
        });
        // Posted to the view's queue, so it runs after onCreateView returns and the layout is
        // attached; SwipeRefreshLayout may not show a spinner that is set before that.
        mSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                // An adapter that already has items is kept as is; an empty one shows the spinner
                // and starts a new load unless the one from onCreate is still running.
                if (mAdapter.getItemCount() > 0) {
                    mSwipeContainer.setRefreshing(false);
                }else {
                    mSwipeContainer.setRefreshing(true);
                    if (!mAdapter.isLoading())
                        mAdapter.initData();
                }
            }
        });
        // Stops the spinner when the adapter reports its first load finished, whether that load
        // came from onCreate or from the posted check.
        mAdapter.setFirstLoadFinishedListener(new EndlessScrollAdapter.FirstLoadFinishedListener() {
            @Override
            public void onFirstLoadFinished() {
                mSwipeContainer.setRefreshing(false);
            }
        });

        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onEmpty() {
                noContentView.setVisibility(View.VISIBLE);
                // getContext() is used without a check here, so this state must only be reported
                // while the fragment is attached.
                Glide.with(getContext()).load(R.drawable.no_content).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_content_yet));
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onConectionError() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
                mSwipeContainer.setRefreshing(false);
            }
        });
        return view;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_social_title);
    }

    public static String getTitle(Context context) {
        return context.getString(R.string.fragment_social_title);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static SocialFragment newInstance() {
        Bundle args = new Bundle();
        SocialFragment fragment = new SocialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // A guest cannot post: the tap goes to login, and only a signed-in user gets the dialog.
        if (AuthenticationUtils.isGuest(getContext())){
            AuthenticationUtils.goLogin(getActivity());
        }else {
            CreateNewPostDialog dialog = CreateNewPostDialog.newInstance();
            dialog.show(getBaseActivity().getSupportFragmentManager(), "dialog");
        }
    }


    @Override
    public void onAction(int pos) {
        // Removes the post at pos and redraws the whole list, since notifyDataSetChanged does not
        // say which row went.
        mAdapter.remove(pos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAction(int pos, Feed feed) {
        // Replaces the post at pos with the updated feed and keeps its place: the old post is
        // removed first, then the new one is inserted at the same index. For example, editing the
        // third post removes index 2 and adds the new feed back at index 2.
        mAdapter.remove(pos);
        mAdapter.add(feed, pos);
    }

    @Override
    public void onAction(int pos, ChatModel chatModel) {

    }
}
