/*
 * Shows each DialogAction as a row with its title; tapping the row's button runs the action with
 * the activity and then closes the owning dialog.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;

/**
 * Dialoag options adapter which has responsibility to display dialog actions.
 *
 */
public class DialogOptionsAdapter extends ListAdapter<DialogAction,DialogRowViewHolder> {
    private BaseActivity mActivity;
    private BaseDialog mDialog;
    public DialogOptionsAdapter(BaseActivity activity, BaseDialog dialog) {
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    public DialogRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DialogRowViewHolder holder = new DialogRowViewHolder(parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(DialogRowViewHolder holder, int position) {
        // The action is final so the click listener can capture it; each bind replaces the
        // listener, so a recycled row always runs its current action.
        final DialogAction action = get(position);
        holder.mTvTitle.setText(action.getActionTitle(mActivity));
        holder.mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onClick(mActivity);
                // Dismissal comes after the action, so the action runs while the dialog is still
                // showing.
                mDialog.dismiss();
            }
        });
    }
}
