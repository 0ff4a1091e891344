/*
 * Binds the rows of the playlist being edited (name, subtitle, cover) and supports drag reordering
 * and removal by swipe or by the remove button. Removal edits the owning NewPlaylistFragment's old
 * and new item lists and records the content id of removed old items as deleted. It then asks the
 * fragment to refresh through changeItems.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.helper.RecyclerView.ItemTouchHelperAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.helper.RecyclerView.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class NewPlaylistContentAdapter extends ListAdapter<ModelWithAction, NewPlaylistContentViewHolder>
        implements ItemTouchHelperAdapter {

    private Context mContext;
    private final OnStartDragListener mDragStartListener;

    NewPlaylistFragment mNewPlaylistFragment;

    public NewPlaylistContentAdapter(NewPlaylistFragment context, List<ModelWithAction> dataSet, OnStartDragListener dragListener) {
        super(dataSet);
        mContext = context.getContext();
        mNewPlaylistFragment= context;
        mDragStartListener = dragListener;
    }

    @Override
    public NewPlaylistContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewPlaylistContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final NewPlaylistContentViewHolder holder, final int position) {
        final ModelWithAction item = get(position);

        holder.mTvName.setText(item.getLines().get(0));
        if (item instanceof Playlist){
            holder.mTvSubtitle.setText(((Playlist) item).getOwner().getFirstName()+" "+((Playlist) item).getOwner().getLastName());
        }else {
            holder.mTvSubtitle.setText(item.getLines().get(1));
        }

        PlaceholderUtil.into(mContext, item.getPlaceholder(), item.getCoverImageMedium(), holder.mImgCover);


        // The position and item are captured at bind time; removal looks the item itself up.
        holder.mBtnRemove.setOnClickListener(new remove(position,item));

        holder.mBtnReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the backing list so the data order follows the moved rows;
        // returning true accepts the move.
        Collections.swap(getAll(),fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // A swipe removes with isAll false; the remove button passes true, and the flag goes on to
        // changeItems unchanged.
        removeItem(position, get(position),false);
    }

    void removeItem(int mPosition, ModelWithAction mModel,boolean isAll){

        List<ModelWithAction> oldItems = mNewPlaylistFragment.getOldItems();
        List<ModelWithAction> newItems = mNewPlaylistFragment.getNewItems();

        // The item is removed from the list it came from. After a drag the row position no longer
        // maps onto oldItems followed by newItems.
        int oldIndex = indexOfSame(oldItems, mModel);
        // Only items found in oldItems can be recorded as deleted, and only when they carry a
        // playlist content id; an item from newItems just drops out.
        if (oldIndex < 0) {
            newItems.remove(indexOfSame(newItems, mModel));
        } else {
            if (mModel.hasPlaylistContentId()) {
                mNewPlaylistFragment.addDeletedItem(mModel.getPlaylistContentId());
            }
            oldItems.remove(oldIndex);
            mNewPlaylistFragment.setOldItems(oldItems);
        }


        mNewPlaylistFragment.setOldItems(oldItems);
        mNewPlaylistFragment.setNewItems(newItems);
        mNewPlaylistFragment.changeItems(isAll,true,mPosition);
    }

    /**
     * Index of this very object in the list (not of an equal one, as Music compares by id), or -1.
     */
    static int indexOfSame(List<ModelWithAction> list, ModelWithAction model) {
        // Compares with ==, so a second equal object does not match; a null list yields -1.
        for (int i = 0; list != null && i < list.size(); i++)
            if (list.get(i) == model)
                return i;
        return -1;
    }

    /**
     * Holds the position and item captured at bind time for the remove button.
     */
    private class remove implements View.OnClickListener{

        int mPosition;
        ModelWithAction mModel;

        public remove(int mPosition,ModelWithAction mModel){
            this.mPosition=mPosition;
            this.mModel=mModel;
        }

        @Override
        public void onClick(View view) {
            removeItem(mPosition,mModel,true);
        }
    }

}
