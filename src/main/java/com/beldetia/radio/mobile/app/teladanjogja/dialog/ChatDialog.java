/*
 * Shows the options for a chat message in the shared more-options layout, with the header parts
 * hidden so only the action list appears. newInstance puts the message in the arguments and sets
 * the click target and position on fields. onAttach stores the activity, and then onCreate builds
 * a ChatActionManager. Its synchronous load fills the adapter before onCreateView attaches that
 * adapter to the list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager.ClickOnDialog;

import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class ChatDialog extends BaseDialog{

    public static final String EXTRA_DATA = "DATAINT";
    public static final String EXTRA_POS = "POSITION";

    private ImageView mCoverArt;
    private TextView mTvTitle;
    private TextView mTvSubtitle1;
    private TextView mTvSubtitle2;
    private TextView mTvSubtitle3;
    private RecyclerView mRecyclerView;
    private View layoutSeparator;
    /**
     * Set only by newInstance and passed to the action manager, so a successful delete can call
     * back with dataPosition.
     */
    private ClickOnDialog mClickOnDialog;
    private int dataPosition;

    private ChatActionManager mActionManager;
    private DialogOptionsAdapter mOptionsAdapter;

    private BaseActivity mActivity;
    private int mDataType;

    public ChatDialog(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_more_options, container, false);
        // The adapter already exists here, because onCreate runs before onCreateView and creates
        // it along with the actions.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        mRecyclerView.setAdapter(mOptionsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvSubtitle1 = (TextView) view.findViewById(R.id.tv_subtitle_1);
        mTvSubtitle2 = (TextView) view.findViewById(R.id.tv_subtitle_2);
        mTvSubtitle3 = (TextView) view.findViewById(R.id.tv_subtitle_3);
        mCoverArt = (ImageView) view.findViewById(R.id.img_cover_art);
        layoutSeparator = view.findViewById(R.id.layout_separator);

        // Chat options have no title, subtitles, separator or cover, so these views are hidden
        // rather than filled.
        mTvTitle.setVisibility(View.GONE);
        mTvSubtitle1.setVisibility(View.GONE);
        mTvSubtitle2.setVisibility(View.GONE);
        mTvSubtitle3.setVisibility(View.GONE);
        layoutSeparator.setVisibility(View.GONE);
        mCoverArt.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The arguments must hold a ChatModel under EXTRA_DATA. Parcels.unwrap returns the wrapped
        // object, and the cast fails for any other type.
        mActionManager = new ChatActionManager((ChatModel) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
        mOptionsAdapter = new DialogOptionsAdapter(mActivity, this);

        // mActivity was set in onAttach, which runs before onCreate. It stays null when the host
        // is not a BaseActivity, and that null goes to the adapter and the actions.
        mActionManager.loadDialogActions(mActivity, mLoadListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            mActivity = (BaseActivity) activity;
        } else {
            Timber.e("Action dialog attached to activty that not extend base activity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Adds the delivered actions to the adapter. For chat this runs inside onCreate, during
     * loadDialogActions.
     */
    private DialogActionManager.LoadFinishedListener mLoadListener = new DialogActionManager.LoadFinishedListener() {
        @Override
        public void onLoadFinished(List<DialogAction> actions) {
            mOptionsAdapter.add(actions);
        }
    };

    /**
     * The data goes into the arguments bundle under EXTRA_DATA, while the click target and
     * position are set directly on the new instance's fields.
     */
    public static ChatDialog newInstance(Parcelable data, ClickOnDialog baseFragment, int pos) {
        Bundle args = new Bundle();
        ChatDialog fragment = new ChatDialog();
        fragment.mClickOnDialog = baseFragment;
        fragment.dataPosition = pos;
        args.putParcelable(EXTRA_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }
}
