/*
 * Dialog fragment that lists the share-post actions in a RecyclerView. onAttach keeps the host as
 * a BaseActivity, and onCreate builds the adapter, then loads actions from SharePostActionManager
 * into it through mLoadListener. Because that load completes synchronously, the adapter is already
 * filled when onCreateView binds it to the list. onDetach drops the activity reference again.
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
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager.ClickOnDialog;

import java.util.List;

import timber.log.Timber;

public class SharePostDialog extends BaseDialog{
    public static final String EXTRA_DATA="DATAINT";

    private RecyclerView mRecyclerView;

    private BaseActivity mActivity;

    private ClickOnDialog mClickOnDialog;

    private int dataPosition;


    private DialogOptionsAdapter mOptionsAdapter;

    private SharePostActionManager mActionManager;
    /**
     * Created with the dialog but only called during loading, and it writes to mOptionsAdapter,
     * which must already exist by then.
     */
    private DialogActionManager.LoadFinishedListener mLoadListener=new DialogActionManager.LoadFinishedListener() {
        @Override
        public void onLoadFinished(List<DialogAction> actions) {
            mOptionsAdapter.add(actions);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so mActivity is already set for the adapter; the adapter
        // is built before loading because the listener adds to it straight away.
        mActionManager=new SharePostActionManager();
        mOptionsAdapter=new DialogOptionsAdapter(mActivity,this);

        mActionManager.loadDialogActions(mActivity,mLoadListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_list,container,false);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.rv_content);
        mRecyclerView.setAdapter(mOptionsAdapter);
        // Lays the options out as a vertical list using the fragment's host activity.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves mActivity null and only logs an error, so the adapter and action
        // manager then receive null.
        if (activity instanceof BaseActivity){
            mActivity=(BaseActivity)activity;
        }else {
            Timber.e("Action dialog attached to activty that not extend base activity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference so the dialog does not hold the activity after it is gone.
        mActivity=null;
    }

    public static SharePostDialog newInstance(Parcelable data, ClickOnDialog baseFragment,int pos){
        Bundle args=new Bundle();
        SharePostDialog fragment=new SharePostDialog();
        // The click target is set on the instance field and is not placed in the arguments bundle,
        // which stays empty.
        fragment.mClickOnDialog=baseFragment;
        fragment.setArguments(args);
        return fragment;
    }
    public static SharePostDialog newInstance(){
        Bundle args=new Bundle();
        SharePostDialog fragment=new SharePostDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
