/*
 * Shows the player queue as a scrolling list. Rows are filled from MediaWrapper items, and the row
 * whose playing id matches the activity's current playing id is drawn dark with white text. The
 * adapter also listens to MediaWrapperList events, so queue changes reach it as callbacks.
 * Single-item adds and removes redraw every row, range adds and removes go through
 * fixingView(true), and moves animate one row. fixingView can then scroll the activity's queue
 * recycler toward the playing item and clear the isGettingMix flag that callers set through
 * setGettingMix.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Custom.CustomLinearLayout;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapperList;
import com.beldetia.radio.mobile.app.teladanjogja.Player.holder.QueueHolder;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.helper.ContainsIdHelper;

import java.util.ArrayList;

public class QueueAdapter extends EndlessScrollAdapter<MediaWrapper, QueueHolder> implements MediaWrapperList.EventListener {

    /**
     * Used for artwork loading, click handling, the current playing id and the queue recycler;
     * onLoadMore also reloads the whole list from it.
     */
    private BaseActivity mActivity;

    public QueueAdapter(BaseActivity activity, ArrayList<MediaWrapper> mediaWrappers) {
        mActivity = activity;
        setItems(mediaWrappers);
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemsCount) {
        // Each load-more request replaces the items with the activity's full player media list
        // instead of appending a page.
        setItems(mActivity.getPlayerMedias());
    }

    @Override
    public QueueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QueueHolder(parent);
    }

    @Override
    public void onBindViewHolder(QueueHolder holder, final int position) {
        final MediaWrapper mediaWrapper = get(position);
        holder.textTitle.setText(mediaWrapper.getTitle());
        holder.textSubtitle.setText(mediaWrapper.getArtistOri());
        if (mActivity != null) {
            Glide.with(mActivity)
                    .load(mediaWrapper.getArtworkURL())
                    .centerCrop()
                    .into(holder.imgCover);
        }
        // The click passes the position captured at bind time, so it refers to where the row sat
        // when it was last bound.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaWrapper.onClick(mActivity, position);
            }
        });
        // Highlighting is recomputed on every bind so a recycled row never keeps the colours of
        // the item it showed before.
        if (mediaWrapper.getPlayingId().equals(mActivity.getCurrentPlaying())) {
            holder.card.setBackgroundColor(mActivity.getResources().getColor(R.color.black_two));
            holder.textTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
            holder.textSubtitle.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        else {
            // A colour of 0 is fully transparent, which removes the highlight background.
            holder.card.setBackgroundColor(0);
            holder.textTitle.setTextColor(mActivity.getResources().getColor(R.color.black));
            holder.textSubtitle.setTextColor(mActivity.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onItemAdded(int position, String mrl) {
        notifyDataSetChanged();
    }

    public void fixingView() {
        fixingView(false);
    }

    public void fixingView(boolean isLastPos) {
        fixingView(isLastPos, false);
    }

    /**
     * Redraws the list and scrolls the queue recycler only when isLastPos is set. With 15 or more
     * items, the smooth path goes back to the top, while the other path jumps first and then
     * smooth-scrolls near the playing item. With fewer than 15 items nothing scrolls and
     * isGettingMix keeps its value.
     */
    public void fixingView(boolean isLastPos, boolean smooth) {
        notifyDataSetChanged();
        if (isLastPos) {
            // With no recycler to scroll, the flag is cleared and scrolling is skipped.
            if (mActivity.getQueueRecycler() == null) {
                setGettingMix(false);
                return;
            }
            if (getItemCount() >= 15) {
                if (smooth) {
                    mActivity.getQueueRecycler().smoothScrollToPosition(0);
                }
                else {
                    // Jump near the list position first, then smooth-scroll to just past the playing item
                    int cPos = 15;
                    CustomLinearLayout layoutManager = (CustomLinearLayout) mActivity.getQueueRecycler().getLayoutManager();
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    int visible = lastItemPosition - firstItemPosition;
                    Log.e("visible 1", "" + visible);
                    // Jump target is 15 minus the visible span plus one; for example, with rows 3
                    // to 8 visible, visible is 5 and the jump goes to 15 - 5 + 1 = 11.
                    mActivity.getQueueRecycler().scrollToPosition(cPos - visible + 1);
                    layoutManager = (CustomLinearLayout) mActivity.getQueueRecycler().getLayoutManager();
                    firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    visible = lastItemPosition - firstItemPosition;
                    Log.e("visible 2", "" + visible);
                    int playingPos = ContainsIdHelper.indexOfPlayingId(mActivity.getPlayerMedias(), mActivity.getCurrentPlaying());
                    Log.e("playingpos 1", "" + visible);
                    // Targets two rows past the playing item, so with the playing item at index 4
                    // the list scrolls until index 6 is in view.
                    mActivity.getQueueRecycler().smoothScrollToPosition(playingPos + 2);
                }
                setGettingMix(false);
            }
        }
    }

    /**
     * Set by callers through setGettingMix and cleared by fixingView once it has scrolled or found
     * no recycler.
     */
    private boolean isGettingMix = false;

    public boolean isGettingMix() {
        return isGettingMix;
    }

    public void setGettingMix(boolean gettingMix) {
        isGettingMix = gettingMix;
    }

    @Override
    public void onItemAdded(int startPosition, int endPosition, String mrl) {
        Log.e("QeueuAdaoter", "item addeds");
        fixingView(true);
    }

    @Override
    public void onItemRemoved(int startPosition, int endPosition, String mrl) {
        fixingView(true);
    }

    @Override
    public void onItemRemoved(int position, String mrl) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int startPosition, int endPosition, String mrl) {
        Log.e("QueueAdapter", "onItemMoved");
        notifyItemMoved(startPosition, endPosition);
    }
}
