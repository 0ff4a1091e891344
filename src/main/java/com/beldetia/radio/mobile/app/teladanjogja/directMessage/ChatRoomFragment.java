/*
 * Shows the list of chat rooms from RoomsAdapter with pull-to-refresh, endless scrolling and a
 * placeholder for empty or failed loads. The adapter is made once in onCreate, and onCreateView
 * wires it to a fresh RecyclerView, the scroll listener and the refresh layout. The first load
 * starts only if the adapter is still empty. Load outcomes come back through the adapter's
 * onLoadFinishState callbacks, which hide or fill the placeholder and stop the refresh spinner.
 */
package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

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
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;

public class ChatRoomFragment extends BaseFragment {

    private RoomsAdapter mAdapter;
    ImageView imgEmpty;
    TextView txtEmpty;
    View noContentView;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRvContent;

    public static ChatRoomFragment newInstance() {
        Bundle args = new Bundle();
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so its items outlive a recreated view and are
        // not fetched again.
        mAdapter = new RoomsAdapter(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        txtEmpty = (TextView) view.findViewById(R.id.text_empty);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(mLinearLayoutManager);
        mRvContent.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(swipeRefresh());
        // Removing earlier listeners first leaves onScroll as the only one, so a page is not
        // requested twice per scroll.
        mRvContent.clearOnScrollListeners();
        mRvContent.addOnScrollListener(onScroll);
        // Posted to run after the view is set up. With items already present it just hides the
        // spinner; otherwise it shows the spinner and calls initData for the first page.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getItemCount() > 0) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    mAdapter.initData();
                }
            }
        });
        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onEmpty() {
                // Empty and connection-error results both clear the list, then show the same
                // placeholder with a different image and message.
                mAdapter.clearAll();
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_content).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_content_yet));
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onConectionError() {
                mAdapter.clearAll();
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    private RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads the next page once the last row is visible: with 10 items and last visible
            // position 9, 9 + 1 >= 10 triggers onLoadMore. The isLoading check keeps a second
            // request from starting while one is in flight.
            if (mLinearLayoutManager.findLastVisibleItemPosition() + 1 >= mLinearLayoutManager.getItemCount() && !mAdapter.isLoading()) {
                mAdapter.onLoadMore();
            }
        }
    };

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_direct_message);
    }

    private SwipeRefreshLayout.OnRefreshListener swipeRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads through initData with a callback whose only job is to stop the
                // spinner when the reload is done.
                mAdapter.initData(new RoomsAdapter.refresh() {
                    @Override
                    public void done() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 0);
            }
        };
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Hands this fragment's adapter to BaseFragment's removeCallbackFinishLoad.
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int remokeIndex) {
        // The item is dropped from the data first, and then notifyItemRemoved tells the
        // RecyclerView, so only that row is animated out; the index must be within the list.
        mAdapter.remove(remokeIndex);
        mAdapter.notifyItemRemoved(remokeIndex);
    }
}
