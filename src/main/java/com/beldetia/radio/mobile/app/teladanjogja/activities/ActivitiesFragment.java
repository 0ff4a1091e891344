/*
 * Shows a paged, pull-to-refresh list of account activity backed by an ActivitiesAdapter that
 * lives across view recreation. onCreate builds the adapter; onCreateView binds it to the
 * RecyclerView and loads data only when the adapter is empty. The adapter reports each load
 * through onLoadFinishState, which switches between the list and a placeholder for empty or
 * connection-error results and stops the spinner. Scrolling to the last row asks the adapter for
 * the next page. A confirm dialog marks every notification read on the server, then clears the
 * badge and reloads the list.
 */
package com.beldetia.radio.mobile.app.teladanjogja.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesFragment extends BaseFragment {
    private ActivitiesAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRvContent;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;
    View btnMarkRead;

    /**
     * Arguments are an empty Bundle, so the fragment needs no parameters to be recreated by the
     * system.
     */
    public static ActivitiesFragment newInstance() {
        Bundle args = new Bundle();
        ActivitiesFragment fragment = new ActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_activities, container, false);

        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = view.findViewById(R.id.img_empty);

        txtEmpty = view.findViewById(R.id.text_empty);
        btnMarkRead = view.findViewById(R.id.btn_mark_read);
        mRvContent = view.findViewById(R.id.rv_content);

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mLinearLayoutManager= new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(mLinearLayoutManager);
        // mAdapter comes from onCreate, so a recreated view gets the same adapter with the items
        // it already holds.
        mRvContent.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(swipeRefresh());


        // Clearing first leaves onScroll as the only scroll listener, so a page-load check cannot
        // be registered twice.
        mRvContent.clearOnScrollListeners();
        mRvContent.addOnScrollListener(onScroll);

        // Posted so it runs once the layout is attached. A retained adapter with items skips the
        // reload, and an empty one shows the spinner and fetches the first data.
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

        // Every outcome sets the spinner off, so none of them leaves the refresh indicator
        // running.
        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onEmpty() {
                // Rows are cleared before the placeholder is shown so stale items do not remain
                // behind it.
                mAdapter.clearAll();
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_content).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_content_yet));
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onConectionError() {
                // Same as onEmpty, but it shows the connection image and text instead.
                mAdapter.clearAll();
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        // The tap only opens a confirmation dialog, and the server request is sent only from its
        // positive button.
        btnMarkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getActivity().getString(R.string.popup_activities_mark_read));
                builder.setPositiveButton("Mark as read", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The service is built with auth from the host activity, because marking
                        // notifications read applies to the signed-in account.
                        AccountsService accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class,getActivity());
                        Call<Void> voidCall = accountsService.markAllReadNotification();
                        voidCall.enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // On a non-2xx response the count, the badge and the list are all
                                // left as they are.
                                if (!response.isSuccessful()) {
                                    return;
                                }
                                // The cast throws if the host is not MainActivity. The exception
                                // is caught and logged so the list reload below still runs.
                                try{
                                    getBaseActivity().setmNotifCount(0);
                                    ((MainActivity) getBaseActivity()).setNotifBadgeCount();
                                }catch (Exception e){
                                    Log.e("setNotifBadge", e.getMessage());
                                }

                                // Reloads through the same initData call that swipe refresh uses,
                                // so the list shows its state after the change, and done stops the
                                // spinner.
                                mAdapter.initData(new ActivitiesAdapter.refresh() {
                                    @Override
                                    public void done() {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }, 0);
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {

                            }
                        });

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        return view;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_activities_title);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so mAdapter is already set when the view code calls
        // it.
        mAdapter = new ActivitiesAdapter(getBaseActivity());
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
       // Hands the adapter to BaseFragment so its finish-load callback is removed.
       removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // Removing and then calling notifyItemRemoved animates only that row. The position must be
        // inside the adapter's current range.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    private RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Fires when the last visible row is the final item. For example, with 20 items and
            // last visible index 19, 19 + 1 >= 20 requests the next page unless a load is already
            // running.
            if (mLinearLayoutManager.findLastVisibleItemPosition() + 1 >= mLinearLayoutManager.getItemCount()) {
                if (!mAdapter.isLoading())
                    mAdapter.onLoadMore();
            }

        }
    };

    /**
     * Pulling down reloads the list through initData, and done clears the spinner when the reload
     * ends.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mAdapter.initData(new ActivitiesAdapter.refresh() {
                    @Override
                    public void done() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },0);
            }
        };
    }

}
