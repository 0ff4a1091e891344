/*
 * Dialog that lists the new-post options, relying on lifecycle order. onAttach keeps the host as a
 * BaseActivity. onCreate builds the action manager and an adapter bound to that activity, then
 * fills the adapter through the load listener. onCreateView only places the already filled adapter
 * into a vertical list. A tap on a row runs its action and closes this dialog through the adapter.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;

import java.util.List;

import timber.log.Timber;

public class CreateNewPostDialog extends BaseDialog {
    private RecyclerView mRecyclerView;
    private DialogOptionsAdapter mOptionsAdapter;
    private BaseActivity mActivity;
    private CreateNewPostActionManager mActionManager;

    private DialogActionManager.ClickOnDialog mClickOnDialog;
    private int dataPosition;
    public static final String EXTRA_DATA = "DATAINT";

    /**
     * Appends whatever the manager delivers to the adapter; for the new-post manager this runs
     * inside onCreate, before any view exists.
     */
    private DialogActionManager.LoadFinishedListener mLoadListener = new DialogActionManager.LoadFinishedListener() {
        @Override
        public void onLoadFinished(List<DialogAction> actions) {
            mOptionsAdapter.add(actions);
        }
    };

    public CreateNewPostDialog(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionManager = new CreateNewPostActionManager();
        // Relies on onAttach running before onCreate, as the fragment lifecycle ensures, so
        // mActivity already holds the host when the adapter captures it.
        mOptionsAdapter = new DialogOptionsAdapter(mActivity, this);
        mActionManager.loadDialogActions(mActivity, mLoadListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        mRecyclerView.setAdapter(mOptionsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not extend BaseActivity is only logged, and mActivity stays null.
        if (activity instanceof BaseActivity) {
            mActivity = (BaseActivity) activity;
        } else {
            Timber.e("Action dialog attached to activty that not extend base activity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached dialog does not keep the activity.
        mActivity = null;
    }

    /**
     * The data goes into the arguments under EXTRA_DATA, while the listener and position are
     * written straight to the fields.
     */
    public static CreateNewPostDialog newInstance(Parcelable data,DialogActionManager.ClickOnDialog baseFragment,int pos) {
        Bundle args = new Bundle();
        CreateNewPostDialog fragment = new CreateNewPostDialog();
        fragment.mClickOnDialog = baseFragment;
        fragment.dataPosition = pos;
        args.putParcelable(EXTRA_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    public static CreateNewPostDialog newInstance() {
        Bundle args = new Bundle();
        CreateNewPostDialog fragment = new CreateNewPostDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
