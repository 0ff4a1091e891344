/*
 * A dialog fragment that shows a header and a list of actions for one item passed in its
 * arguments. onCreate reads an integer type and a Parceler-wrapped object, picks the matching
 * action manager and asks it to load its actions. The listener hands the loaded actions to the
 * options adapter, which may happen after the view is shown. onCreateView sets that adapter on the
 * list and fills the header from the same manager. Android calls onAttach before onCreate, so the
 * activity stored there is set when the adapter and manager are built.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class ActionDialog extends BaseDialog{
    /**
     * The type chooses the action manager in onCreate, and the data key holds the item wrapped
     * with Parceler.
     */
    public static final String EXTRA_DATATYPE  = "DATATYPE";
    public static final String EXTRA_DATA = "DATAINT";
    public static final String EXTRA_POS = "POSITION";

    private RecyclerView mRecyclerView;
    private DialogOptionsAdapter mOptionsAdapter;
    private DialogActionManager mActionManager;
    private BaseActivity mActivity;
    private TextView mTvTitle;
    private TextView mTvSubtitle1;
    private TextView mTvSubtitle2;
    private TextView mTvSubtitle3;
    private int mDataType;
    private ImageView mCoverArt;
    private int dataPosition;
    /**
     * This listener and dataPosition are set directly by newInstance rather than through the
     * arguments. Most managers receive both in onCreate.
     */
    private DialogActionManager.ClickOnDialog mClickOnDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_more_options, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        // mOptionsAdapter already exists here, because onCreate runs before onCreateView.
        mRecyclerView.setAdapter(mOptionsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvSubtitle1 = (TextView) view.findViewById(R.id.tv_subtitle_1);
        mTvSubtitle2 = (TextView) view.findViewById(R.id.tv_subtitle_2);
        mTvSubtitle3 = (TextView) view.findViewById(R.id.tv_subtitle_3);
        mCoverArt = (ImageView) view.findViewById(R.id.img_cover_art);
        // Only the title and first subtitle are filled, so these two lines stay hidden for every
        // type.
        mTvSubtitle2.setVisibility(View.GONE);
        mTvSubtitle3.setVisibility(View.GONE);


        if (mActionManager != null) {
            mTvTitle.setText(mActionManager.getFirstLine(getActivity()));
            mTvSubtitle1.setText(mActionManager.getSecondLIne(getActivity()));
            // 7: playlist
            if (mDataType == 7) {
                // For playlists the subtitle reads "by <owner>" with the owner in blue. Clicking
                // it unwraps the playlist from the arguments again, opens the owner's profile and
                // closes the dialog.
                mTvSubtitle1.setText(Html.fromHtml("by <font color='#41ABDE'>"+mActionManager.getSecondLIne(getActivity())+"</font>"));
                mTvSubtitle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.startFragment(UserProfileFragment.newInstance(((Playlist) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA))).getOwner().getId()));

                        dismiss();
                    }
                });
            }
            // The manager's path goes through appendApiUrl and is loaded only if verifyUrl accepts
            // it; otherwise the cover keeps what the layout sets.
            String url = UrlUtil.appendApiUrl(mActionManager.getCoverImageUrl());
            if (UrlUtil.verifyUrl(url)) {
                Glide.with(getActivity()).load(url).centerCrop().into(mCoverArt);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Type and data come from the arguments bundle, which Android restores when it recreates
        // the fragment.
        mDataType = getArguments().getInt(EXTRA_DATATYPE);
        // data type decides which manager supplies the dialog's actions
        switch (mDataType){
            case 1:
                mActionManager = new MusicActionManager((Music) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
                break;
            case 2:
                mActionManager = new ArtistActionManager((Artist) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
                break;
            case 3:
                mActionManager = new AlbumActionManager((Album) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
                break;
            case 4:
                mActionManager = new RadioActionManager((Radio) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
                break;
            case 5:
                System.out.println("Account........................");
                // Accounts, media entries (9) and add-to-playlist (10) get managers built without
                // the click listener and position.
                mActionManager = new AccountActionManager((Account) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)));
                break;
            case 6:
                mActionManager = new UploadActionManager((Upload) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
                break;
            case 7:
                mActionManager = new PlaylistActionManager((Playlist) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
                break;
            case 8:
                mActionManager = new RadioContentActionManager((RadioContent) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)), mClickOnDialog, dataPosition);
                break;
            case 9:
                mActionManager = new MediaActionManager((MediaWrapper) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)));
                break;
            case 10:
                mActionManager = new AddToPlaylistAction((BaseModel) Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA)));
                break;
            default:
                Timber.e("Category %d not implemented",mDataType);
        }
        // Built before loading starts, so mLoadListener always has an adapter to add to.
        mOptionsAdapter = new DialogOptionsAdapter(mActivity, this);
        // Managers may answer later from a network callback; the actions then appear in the open
        // list once the adapter receives them.
        mActionManager.loadDialogActions(mActivity, mLoadListener);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a BaseActivity is only logged, and mActivity then stays null.
        if (activity instanceof BaseActivity) {
            mActivity = (BaseActivity) activity;
        } else {
            Timber.e("Action dialog attached to activty that not extend base activity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog holds no reference to the activity once detached.
        mActivity = null;
    }

    /**
     * Called by the manager when its actions are ready, and adds the whole batch to the adapter in
     * one call.
     */
    private DialogActionManager.LoadFinishedListener mLoadListener = new DialogActionManager.LoadFinishedListener() {
        @Override
        public void onLoadFinished(List<DialogAction> actions) {
            mOptionsAdapter.add(actions);
        }
    };


    /**
     * Puts the type and data into the arguments and stores the listener and position on the
     * instance. For example, newInstance(7, wrappedPlaylist, fragment, 3) gives a playlist dialog
     * whose manager receives position 3.
     */
    public static ActionDialog newInstance(int dataType, Parcelable data, DialogActionManager.ClickOnDialog baseFragment, int pos) {
        Bundle args = new Bundle();
        ActionDialog fragment = new ActionDialog();
        fragment.mClickOnDialog=baseFragment;
        fragment.dataPosition=pos;
        args.putInt(EXTRA_DATATYPE,dataType);
        args.putParcelable(EXTRA_DATA,data);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For callers without a click listener: passes null and position 0.
     */
    public static ActionDialog newInstance(int dataType, Parcelable data) {

        ActionDialog fragment = newInstance(dataType, data, null, 0);

        return fragment;
    }
}
