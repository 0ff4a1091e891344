/*
 * Shows one radio's current program header and its rundown list, plus a slide-in panel of listener
 * requests with a box for sending a new one. onCreate reads the radio id and name and builds an
 * authenticated RadioService. onCreateView binds the views, wires the listeners and starts three
 * Retrofit calls whose callbacks fill the header and the two adapters. The panel is opened and
 * closed by the menu item, back press, a tap on the slider overlay, and optionally once at
 * creation; its listener swaps the menu icon and the inherited isDoSomethinkOnBack flag. Every
 * method that touches views relies on onCreateView having run first.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wunderlist.slidinglayer.SlidingLayer;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.Radio.SendRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.CurrentDayPrograms;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioProgram;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Request;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Rundown;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.request.RequestAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RundownFragment extends BaseFragment {

    private String mRadioId;
    private String mRadioName;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView textPrimary;
    TextView textsecondary;
    ImageView imgRunning;

    SlidingLayer slidingLayer;
    View slider;
    private MenuItem mMenuDone;
    RundownAdapter rundownAdapter;
    RequestAdapter requestAdapter;
    /**
     * Set only by the three-argument newInstance and read once in onCreateView to toggle the
     * request panel when the views exist.
     */
    private boolean isRequestAction = false;
    private RadioService mRadioService;


    RecyclerView recyclerRequest;
    SwipeRefreshLayout swipeRequest;
    EditText editMesage;
    ImageView imgSend;


    /**
     * Pulling the main list reloads the header, the rundown and the requests. Only the rundown
     * callback stops this spinner, on success or failure.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipe = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            PrepareData();
            getDataRundown();
            getRequest();
        }
    };

    /**
     * Reloads the header and the requests; the callback of getRequest stops the swipeRequest
     * spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener onRequestSwipe = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            PrepareData();
            getRequest();

        }
    };



    /**
     * The slider overlay is visible only while the panel is open, so a tap on it acts as a
     * dismiss.
     */
    private View.OnClickListener onSLideClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            slidingLayer.closeLayer(true);
        }
    };

    private SlidingLayer.OnInteractListener SlidingOnScroll = new SlidingLayer.OnInteractListener() {
        @Override
        public void onPreviewShowed() {

        }

        @Override
        public void onClosed() {
            // The inherited flag goes back to false once the panel has fully closed; onOpen sets
            // it true.
            isDoSomethinkOnBack = false;

        }



        @Override
        public void onShowPreview() {

        }

        @Override
        public void onOpened() {

        }

        @Override
        public void onOpen() {
            // mMenuDone can be null when the panel opens before the options menu is built, so the
            // icon swap is skipped then; onCreateOptionsMenu applies the close icon later.
            slider.setVisibility(View.VISIBLE);
            isDoSomethinkOnBack = true;
            if(mMenuDone!=null) {
                mMenuDone.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_24dp));
                // A freshly loaded drawable carries no tint, so the white filter has to be applied
                // again after each icon swap.
                setMenuDoneTint(getContext());
            }



        }

        @Override
        public void onClose() {
            // Hides the overlay and restores the comments icon as the panel starts closing.
            slider.setVisibility(View.INVISIBLE);
            if(mMenuDone!=null){
                mMenuDone.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_comments));
                setMenuDoneTint(getContext());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches read the same keys. The arguments must exist, so the fragment has to be
        // created through newInstance.
        if(CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1){
            mRadioId = getArguments().getString("radioid");
            mRadioName = getArguments().getString("radioname");
        }
        else{
            mRadioId = getArguments().getString("radioid");
            mRadioName = getArguments().getString("radioname");
        }


        // The service is created here so it is ready for the three loads that onCreateView starts;
        // setHasOptionsMenu makes the host call onCreateOptionsMenu.
        mRadioService = ServiceGenerator.createServiceWithAuth(RadioService.class, getContext());
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rundown, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_content);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        textPrimary = (TextView) v.findViewById(R.id.txt_primary);
        textsecondary = (TextView) v.findViewById(R.id.txt_secondary);
        imgRunning = (ImageView) v.findViewById(R.id.img_running);
        slidingLayer = (SlidingLayer) v.findViewById(R.id.request_slide);
        slider = (View) v.findViewById(R.id.slider);
        recyclerRequest = (RecyclerView) v.findViewById(R.id.rv_request);
        swipeRequest = (SwipeRefreshLayout) v.findViewById(R.id.swipe_request);
        editMesage = (EditText) v.findViewById(R.id.edit_new_comment);
        imgSend = (ImageView) v.findViewById(R.id.img_new_comment);



        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerRequest.setLayoutManager(new LinearLayoutManager(getContext()));
        rundownAdapter = new RundownAdapter(getContext());
        requestAdapter = new RequestAdapter(getContext());
        recyclerView.setAdapter(rundownAdapter);
        recyclerRequest.setAdapter(requestAdapter);
        swipeRefreshLayout.setOnRefreshListener(onSwipe);
        swipeRequest.setOnRefreshListener(onRequestSwipe);
        slider.setOnClickListener(onSLideClick);
        slidingLayer.setOnInteractListener(SlidingOnScroll);
        // The overlay starts hidden and only onOpen shows it.
        slider.setVisibility(View.INVISIBLE);
        getBaseActivity().setFragment(this);
        // With sliding turned off, the panel moves only through the openLayer and closeLayer calls
        // in this class.
        slidingLayer.setSlidingEnabled(false);
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendRequest();

            }
        });

        // The three loads are independent asynchronous calls, so the header, rundown and requests
        // can fill in any order. They run again each time the view is recreated.
        PrepareData();
        getDataRundown();
        getRequest();

        // Toggles the panel once the views exist: it closes if already open, otherwise it opens.
        // That fires onOpen, which flips the back-press flag.
        if (isRequestAction) {
            if (slidingLayer.isOpened()) {

                slidingLayer.closeLayer(true);

            } else {

                slidingLayer.openLayer(true);

            }
        }
        return v;
    }

    /**
     * Fetches the current day's programs and fills the header. A negative active index means
     * nothing is on air. Otherwise the program at that index supplies the title, description and
     * cover. A failed call leaves the header unchanged.
     */
    private void PrepareData() {


        Call<CurrentDayPrograms> call = mRadioService.getCurrentDayPrograms(mRadioId);
        call.enqueue(new Callback<CurrentDayPrograms>() {
            @Override
            public void onResponse(Call<CurrentDayPrograms> call, Response<CurrentDayPrograms> response) {

                if (response.isSuccessful()) {
                    CurrentDayPrograms programs = response.body();
                    Log.e("RundownFragment",new Gson().toJson(response.body()));
                    // With no active program the header falls back to the radio name and the
                    // not_active string, and the cover image is not touched.
                    if (programs.getActiveIndex() < 0) {

                        textsecondary.setText(R.string.not_active);
                        textPrimary.setText(mRadioName);

                    } else {
                        // The active index selects the program in the list; for example, index 2
                        // picks the third program of the day.
                        RadioProgram playedProgram = programs.getPrograms().get(programs.getActiveIndex());


                        textsecondary.setText(playedProgram.getDescription());
                        textPrimary.setText(playedProgram.getName());
                        // The callback can arrive after the fragment is detached, when getContext
                        // returns null. An empty or null cover also skips the Glide load, so the
                        // old image stays.
                        if (getContext() != null && playedProgram.getCover() != null && !playedProgram.getCover().isEmpty()) {

                            // Loads the cover at 150 by 150 pixels, cropped to fill the view.
                            Glide.with(getContext())
                                    .load(playedProgram.getCover())
                                    .override(150, 150)
                                    .centerCrop()
                                    .into(imgRunning);
                        }
                    }
                } else {
                    Log.e("RundownFragment",""+String.valueOf(response.body()));

                }
            }

            @Override
            public void onFailure(Call<CurrentDayPrograms> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the rundown and replaces the adapter contents. The main swipe spinner stops whether or
     * not data came back.
     */
    private void getDataRundown() {

        Call<List<Rundown>> rundownCall = mRadioService.getRundown(mRadioId);
        rundownCall.enqueue(new Callback<List<Rundown>>() {
            @Override
            public void onResponse(Call<List<Rundown>> call, Response<List<Rundown>> response) {

                List<Rundown> rundowns = response.body();
                swipeRefreshLayout.setRefreshing(false);
                Log.e("getdata rundown",new Gson().toJson(rundowns));
                // Retrofit gives a null body for a non-2xx response, so in that case the list
                // shown before is kept.
                if (rundowns != null) {
                    // Clearing before adding replaces the list instead of appending, so a refresh
                    // does not duplicate rows.
                    rundownAdapter.clearAll();
                    rundownAdapter.add(rundowns);
                }
            }

            @Override
            public void onFailure(Call<List<Rundown>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Loads the listener requests into the panel's adapter, replacing what it held, and stops the
     * panel's spinner.
     */
    private void getRequest() {
        Call<List<Request>> reCall = mRadioService.getRequest(mRadioId);
        reCall.enqueue(new Callback<List<Request>>() {
            @Override
            public void onResponse(Call<List<Request>> call, Response<List<Request>> response) {
                swipeRequest.setRefreshing(false);
                requestAdapter.clearAll();
                requestAdapter.add(response.body());

            }

            @Override
            public void onFailure(Call<List<Request>> call, Throwable t) {
                swipeRequest.setRefreshing(false);
            }
        });
    }

    public static RundownFragment newInstance(String radioId, String radioName) {
        Bundle args = new Bundle();
        RundownFragment fragment = new RundownFragment();
        if (CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1) {
            args.putString("radioid", radioId);
            args.putString("radioname", radioName);
        } else {
            args.putString("radioid", radioId);
            args.putString("radioname", radioName);
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but the flag is stored on the instance instead of in the
     * bundle, and onCreateView reads it to open the panel at start.
     */
    public static RundownFragment newInstance(String radioId, String radioName,boolean isRequestAction) {
        Bundle args = new Bundle();
        RundownFragment fragment = new RundownFragment();
        if (CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1) {
            args.putString("radioid", radioId);
            args.putString("radioname", radioName);
        } else {
            args.putString("radioid", radioId);
            args.putString("radioname", radioName);
        }

        fragment.setArguments(args);
        fragment.isRequestAction=isRequestAction;
        return fragment;
    }

    @Override
    public void deleteSelected(int position) {

    }

    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }

    /**
     * mutate gives this icon its own drawable state, so the white SRC_IN filter does not spread to
     * other users of the same drawable resource.
     */
    private void setMenuDoneTint(Context activity) {
        if (mMenuDone != null) {
            Drawable doneIcon = mMenuDone.getIcon();
            doneIcon.mutate().setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Reads slidingLayer, so onCreateView must have run. If the panel is already open, for example
     * after an isRequestAction toggle, the icon starts as the close icon.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_mesage, menu);
        mMenuDone = menu.findItem(R.id.action_mesage);
        if (slidingLayer.isOpened()) {
            mMenuDone.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_24dp));
        }


        setMenuDoneTint(getContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {

            // The single menu item toggles the panel; the interact listener then updates the icon
            // and the back flag.
            case R.id.action_mesage:
                if (slidingLayer.isOpened()) {

                    slidingLayer.closeLayer(true);

                } else {

                    slidingLayer.openLayer(true);

                }

                break;
            default:
                // Returning false for other items lets the host handle them.
                result = false;
        }

        return result;
    }


    @Override
    public String getFragmentTitle(Context context) {
        return mRadioName;
    }

    /**
     * Closes the panel and clears the flag right away; an already closed panel leaves everything
     * as it is.
     */
    @Override
    public void onBackPressed() {
        if (slidingLayer.isOpened()) {
            slidingLayer.closeLayer(true);
            isDoSomethinkOnBack = false;
        }
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Passes both adapters to the inherited removeCallbackFinishLoad.
        removeCallbackFinishLoad(requestAdapter);
        removeCallbackFinishLoad(rundownAdapter);

    }

    /**
     * Sends the typed message as a request for this radio. While the post is in flight, the
     * current account is fetched so a local row can be shown at the top. If the post fails, that
     * row is taken off and the text put back.
     */
    private void sendRequest() {

        final String message = editMesage.getText().toString();

        // Needs at least 11 characters: "hello world" (11) is sent, "hello worl" (10) gets the
        // too-short toast and keeps its text.
        if (message.length() <= 10) {
            Toast.makeText(getContext(), "Message too short.", Toast.LENGTH_SHORT).show();
        } else {
            // The input is cleared right away; it is refilled only by the failure branches below.
            getBaseActivity().hidekeyboard();
            editMesage.setText("");

            Toast.makeText(getContext(), "Sending message...", Toast.LENGTH_SHORT).show();

            // An anonymous callback can capture only effectively final locals, so a one-element
            // array lets the send callbacks signal the account callback.
            final boolean[] sendFailed = {false};

            // The account fetch and the send run in parallel. The local copy may be added before
            // or after a successful send result arrives.
            AuthenticationUtils.getCurrentAccount(getContext(), new Callback<Account>() {

                @Override
                public void onResponse(Call<Account> call, Response<Account> response) {
                    // Get current user profile
                    Account account = response.body();
                    // The local row is skipped without an account, or if the send has already
                    // reported failure.
                    if (account == null || sendFailed[0]) {
                        return;
                    }
                    // Builds the local row from the account data, shown before the server confirms
                    // it.
                    Request request = new Request();

                    request.setRadioId(mRadioId);
                    request.setContent(message);

                    // The sender text has the form "First Last - username", built from the
                    // account's three fields.
                    request.setSender(account.getFirstName() + " " + account.getLastName() + " - " + account.getUsername());

                    request.setImage(account.getCoverImageMedium());

                    //publish before sent
                    requestAdapter.add(request, 0);

                    // Scrolls to the top, where the new row was inserted.
                    recyclerRequest.smoothScrollToPosition(0);

                }

                @Override
                public void onFailure(Call<Account> call, Throwable t) {

                }
            });

            // The post goes through a new authenticated service built from the current context.
            RadioService radioService = ServiceGenerator.createServiceWithAuth(RadioService.class, getContext());

            Call<Void> call = radioService.sendRequest(mRadioId, new SendRequest(message));
            call.enqueue(new Callback<Void>() {

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                    Log.e("Request", "" + response.message());
                    if (response.isSuccessful()) {
                        // A response can arrive after the fragment is detached, when getContext
                        // returns null and no toast is shown.
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Message sent.", Toast.LENGTH_SHORT).show();
                    } else {

                        if (getContext() != null)
                            Toast.makeText(getContext(), "Failed to send message.", Toast.LENGTH_SHORT).show();
                        // The flag is set first, so an account response arriving later will not
                        // add the local row.
                        sendFailed[0] = true;
                        // The list changes only if the top row carries this exact text; in that
                        // case the row is removed and the text goes back into the input box.
                        if (requestAdapter.getItemCount() > 0 && requestAdapter.get(0).getContent().equals(message)) {
                            requestAdapter.remove(0);

                            editMesage.setText(message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Log.e("Request", "" + t);

                    if (getContext() != null)
                        Toast.makeText(getContext(), "Failed to send message.", Toast.LENGTH_SHORT).show();
                    // Retrofit calls onFailure for network or conversion errors; the rollback
                    // matches the unsuccessful-status branch.
                    sendFailed[0] = true;
                    if (requestAdapter.getItemCount() > 0 && requestAdapter.get(0).getContent().equals(message)) {
                        requestAdapter.remove(0);

                        editMesage.setText(message);
                    }
                }
            });
        }
    }
}
