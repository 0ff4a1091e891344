/*
 * Shows the options sheet for a pinned chat message. It reuses the generic options layout with
 * every header view hidden, so only the action list shows. newInstance stores the message in the
 * arguments bundle, and onCreate unwraps it, builds the action manager and adapter, and loads the
 * actions, which the listener adds to the adapter. onCreateView runs after onCreate, so the
 * RecyclerView receives an adapter that is already filled.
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

import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class PinnedMessageDialog extends BaseDialog {

  /**
   * The bundle key under which newInstance stores the parcelable message and onCreate reads it
   * back.
   */
  public static final String EXTRA_DATA = "DATAINT";
  private PinnedMessageActionManager mActionManager;
  /**
   * Set in onAttach only when the host extends BaseActivity, and cleared in onDetach. It stays
   * null for any other host, and that null is what the adapter and action loading then receive.
   */
  private BaseActivity mActivity;

  private RecyclerView mRecyclerView;
  private TextView mTvTitle;
  private TextView mTvSubtitle1;
  private TextView mTvSubtitle2;
  private TextView mTvSubtitle3;
  private ImageView mCoverArt;
  private View layoutSeparator;


  private DialogOptionsAdapter mOptionsAdapter;

  private int mDataType;

  private DialogActionManager.ClickOnDialog mClickOnDialog;

  /**
   * Appends the loaded actions to the adapter. The pinned manager calls it synchronously inside
   * loadDialogActions, so the adapter must already exist at that point.
   */
  private DialogActionManager.LoadFinishedListener mLoadListener
          = new DialogActionManager.LoadFinishedListener() {
    @Override
    public void onLoadFinished(List<DialogAction> actions) {
      mOptionsAdapter.add(actions);
    }
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.dialog_more_options, container, false);
    mRecyclerView = (RecyclerView) root.findViewById(R.id.rv_content);
    mRecyclerView.setAdapter(mOptionsAdapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    mTvTitle = (TextView) root.findViewById(R.id.tv_title);
    mTvSubtitle1 = (TextView) root.findViewById(R.id.tv_subtitle_1);
    mTvSubtitle2 = (TextView) root.findViewById(R.id.tv_subtitle_2);
    mTvSubtitle3 = (TextView) root.findViewById(R.id.tv_subtitle_3);
    mCoverArt = (ImageView) root.findViewById(R.id.img_cover_art);

    layoutSeparator = root.findViewById(R.id.layout_separator);
    // The layout has a header with a title, subtitles, a separator and a cover; this dialog hides
    // all of them.
    mTvTitle.setVisibility(View.GONE);
    mTvSubtitle1.setVisibility(View.GONE);
    mTvSubtitle2.setVisibility(View.GONE);
    mTvSubtitle3.setVisibility(View.GONE);
    layoutSeparator.setVisibility(View.GONE);
    mCoverArt.setVisibility(View.GONE);
    return root;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unwraps the ChatModel from the arguments with Parceler; the click target comes from the
    // field that newInstance set.
    mActionManager = new PinnedMessageActionManager(
            (ChatModel) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)),
            mClickOnDialog
    );
    // The adapter is created before loading because the manager fills it during the load call.
    mOptionsAdapter = new DialogOptionsAdapter(mActivity, this);
    mActionManager.loadDialogActions(mActivity, mLoadListener);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof BaseActivity) {
      mActivity = (BaseActivity) activity;
    }
    else {
      Timber.e("Action dialog attached to activty that not extend base activity");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mActivity = null;
  }

  public static PinnedMessageDialog newInstance (
          Parcelable pinnedMessageModel,
          DialogActionManager.ClickOnDialog baseFragment
  ) {
    Bundle args = new Bundle();
    PinnedMessageDialog fragment = new PinnedMessageDialog();
    // The click target goes into a field, not into the arguments bundle; only the message travels
    // in the bundle.
    fragment.mClickOnDialog = baseFragment;
    args.putParcelable(EXTRA_DATA, pinnedMessageModel);
    fragment.setArguments(args);
    return fragment;
  }
}
