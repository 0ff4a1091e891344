/*
 * Shows the home-tab choices as a list in a blurred, titleless dialog. onCreate builds the
 * LayoutSettingAdapter and fills it from the saved setting. onCreateView then inflates the layout
 * and attaches that adapter to the RecyclerView, so onCreate must run first, as the fragment
 * lifecycle ensures.
 */
package com.beldetia.radio.mobile.app.teladanjogja.setting.dialog.Layout;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

/**
 * Dialog listing the home tab choices over a blurred background. Create it through newInstance,
 * which sets the activity reference; a recreated instance takes it from its host activity.
 */
public class LayoutSetting extends BlurDialogFragment {
    BaseActivity mContext;
    LayoutSettingAdapter layoutSettingAdapter;
    RecyclerView recyclerView;

    /**
     * The Bundle stays empty and the activity lives only in a field, so it is lost when the system
     * recreates the fragment; onCreate covers that case by reading getActivity().
     */
    public static LayoutSetting newInstance(BaseActivity context) {
        Bundle args = new Bundle();
        LayoutSetting fragment = new LayoutSetting();
        fragment.setArguments(args);
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The base dialog would otherwise show a title bar above the list.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_layout, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter already exists here because onCreate runs before onCreateView.
        recyclerView.setAdapter(layoutSettingAdapter);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity, or it throws
        // ClassCastException.
        if (mContext == null) mContext = (BaseActivity) getActivity();
        layoutSettingAdapter = new LayoutSettingAdapter(mContext, this);
        // init must run before the list is shown so the rows and the current selection exist when
        // the RecyclerView first binds.
        layoutSettingAdapter.init();
    }

    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    @Override
    protected boolean isDimmingEnable() {
        return true;
    }

    @Override
    protected boolean isRenderScriptEnable() {
        // RenderScript is off, so the blur library uses its other blur path with the radius below.
        return false;
    }

    @Override
    protected int getBlurRadius() {
        return 7;
    }
}
