/*
 * Shows a list of strings as a dialog and reports the tapped row's index to the fragment that
 * opened it. newInstance stores the array in the arguments and sets the caller as the target
 * fragment. onCreate reads both back and builds the adapter before onCreateView attaches it to the
 * RecyclerView. Each row tap notifies the listener, if there is one, and then dismisses the
 * dialog.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog.listdialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.BaseDialog;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogRowViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleArrayDialog extends BaseDialog {
    private static final String EXTRA_ARRAY = "array";

    private static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Built in onCreate, which the fragment lifecycle runs before onCreateView, so it is already
     * set when the list is given its adapter.
     */
    private ListAdapter<String, DialogRowViewHolder> mAdapter;

    private SimpleDialogItemClickListener mListener;
    private RecyclerView mRvContent;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_list, container, false);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvContent.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is only set when the target implements the interface; otherwise a tap still
        // dismisses the dialog but reports nothing.
        if (getTargetFragment() instanceof SimpleDialogItemClickListener) {
            mListener = (SimpleDialogItemClickListener) getTargetFragment();
        }

        mAdapter = new ListAdapter<String, DialogRowViewHolder>() {
            @Override
            public DialogRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new DialogRowViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(final DialogRowViewHolder holder, int position) {
                holder.mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // getAdapterPosition is read at click time, so the index matches the
                            // row's current place rather than the position captured when it was
                            // bound.
                            mListener.onDialogItemClick(holder.getAdapterPosition());
                        }
                        dismiss();
                    }
                });
                holder.mTvTitle.setText(get(position));
            }
        };
        // Copies the array into an ArrayList for the adapter; the arguments must hold the array
        // under EXTRA_ARRAY, as newInstance sets them.
        mAdapter.add(new ArrayList<>(Arrays.asList(getArguments().getStringArray(EXTRA_ARRAY))));
    }

    public static SimpleArrayDialog newInstance(String[] items, BaseFragment listenerFragment) {
        Bundle args = new Bundle();
        SimpleArrayDialog fragment = new SimpleArrayDialog();
        args.putStringArray(EXTRA_ARRAY, items);
        fragment.setArguments(args);
        fragment.setTargetFragment(listenerFragment, DEFAULT_REQUEST_CODE);
        return fragment;
    }

    public interface SimpleDialogItemClickListener {
        void onDialogItemClick(int index);
    }
}
