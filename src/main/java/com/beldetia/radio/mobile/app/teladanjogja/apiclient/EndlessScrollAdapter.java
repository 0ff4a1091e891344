package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;

import java.util.List;

/**
 * Paged list adapter. A null item stands for the load-more row at the bottom. Subclasses fetch a
 * page in onLoadMore and pass the result to onLoadFinished.
 */
public abstract class EndlessScrollAdapter<T, VH extends RecyclerView.ViewHolder>
        extends ListAdapter<T, VH> {
	
	public static final int LAYOUT_DEFAULT = 177;
	public static final int LAYOUT_LOADMORE = 465;
	private int visibleThreshold = 5;
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	private int currentPage = 0;
	private int previousTotalItemCount = 0;
	
	public int getPreviousTotalItemCount() {
		return previousTotalItemCount;
	}
	
	private boolean loading = true;
	private int startingPageIndex = 0;
	private boolean noMoreData = false;
	private boolean mFirstLoad;
	FirstLoadFinishedListener mFirstLoadFinishedListener;
	
	/**
	 * panggil initdata pertama kali onloadmore(0);
	 */
	public void initData(){
		mFirstLoad = true;
		// Requests page 0 with no items yet. mFirstLoad lets onLoadFinished clear the loading
		// flag, which the scroll listener cannot do on its own.
		onLoadMore(0, 0);
	}
	
	public void refresh(){
		// Items and the no-more-data flag are cleared before reloading, so paging starts again
		// from page 0.
		clearAll();
		noMoreData = false;
		initData();
	}
	
	public abstract void onLoadMore(int page, int totalItemsCount);
	
	public void onNoMoreData() {
		noMoreData = true;
	}
	
	public boolean isNoMoreData() {
		return noMoreData;
	}
	
	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
	}
	
	public void addProgressBarOnBottom(){
		add((T) null);
	}
	
	public void onLoadFinished(List<T> loadedData) {
		// Removes the trailing null progress row before appending, so the spinner never ends up in
		// the middle of the list.
		if(getItemCount() > 0 && get(getItemCount()-1) == null){
			remove(getItemCount()-1);
		}
		add(loadedData);
		// mFirstLoad is cleared after the first load, so only that load sets
		// previousTotalItemCount to its batch's size.
		if(mFirstLoad){
			previousTotalItemCount = loadedData.size();
			loading = false;
			if (mFirstLoadFinishedListener != null) {
				mFirstLoadFinishedListener.onFirstLoadFinished();
			}
			mFirstLoad = false;
		}
		if(mOnLoadFinishState != null) {
			if(getItemCount()>0) {
				mOnLoadFinishState.onLoadFinish();
			} else {
				mOnLoadFinishState.onEmpty();
			}
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// Null entries render as the load-more row. Every other item uses LAYOUT_DEFAULT.
		return get(position) == null ? LAYOUT_LOADMORE : LAYOUT_DEFAULT;
	}
	
	public FirstLoadFinishedListener getFirstLoadFinishedListener() {
		return mFirstLoadFinishedListener;
	}
	
	public void setFirstLoadFinishedListener(FirstLoadFinishedListener firstLoadFinishedListener) {
		mFirstLoadFinishedListener = firstLoadFinishedListener;
	}
	
	public interface onLoadFinishState {
		void onConectionError();
		
		void onEmpty();
		
		void onLoadFinish();
	}
	
	public interface FirstLoadFinishedListener {
		void onFirstLoadFinished();
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	/**
	 * If items are already shown, the error is reported as a finished load so the list stays
	 * visible. Only an empty list gets onConectionError.
	 */
	public void errorConnection(){
		if(mOnLoadFinishState != null) {
			if(getItemCount()>0) {
				mOnLoadFinishState.onLoadFinish();
			} else {
				mOnLoadFinishState.onConectionError();
			}
		}
	}
	
	public class EndlessScrollListener extends RecyclerView.OnScrollListener {
		
		private LinearLayoutManager mLayoutManager;
		
		public EndlessScrollListener(@NonNull LinearLayoutManager layoutManager) {
			mLayoutManager = layoutManager;
		}
		
		public EndlessScrollListener(@NonNull GridLayoutManager layoutManager) {
			mLayoutManager = layoutManager;
			// For grids the threshold counts whole rows: 5 with 3 spans gives 15 items. This
			// changes the adapter's field, so each grid listener created multiplies it again.
			visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
		}
		
		@Override
		public void onScrolled(RecyclerView view, int dx, int dy) {
			int lastVisibleItemPosition = 0;
			int totalItemCount = mLayoutManager.getItemCount();
			if (mLayoutManager instanceof GridLayoutManager) {
				lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
			} else if (mLayoutManager instanceof LinearLayoutManager) {
				lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
			}
			
			Log.e("onScrolled", "dx: " + dx + ", dy: " + dy + ", totalItemCount: " + totalItemCount + ", lastVisibleItemPosition: " + lastVisibleItemPosition);
			// If the item count has shrunk, reset to the starting page and
			// remember the count; an empty list is treated as loading again
			if (totalItemCount < previousTotalItemCount) {
				currentPage = startingPageIndex;
				previousTotalItemCount = totalItemCount;
				if (totalItemCount == 0) {
					loading = true;
				}
			}
			// If it’s still loading, we check to see if the dataset count has
			// changed, if so we conclude it has finished loading and update the
			// total item count.
			if (loading && (totalItemCount > previousTotalItemCount)) {
				loading = false;
				previousTotalItemCount = totalItemCount;
			}
			
			// If it isn’t currently loading, we check to see if we have breached
			// the visibleThreshold and need to reload more data.
			// If we do need to reload some more data, we execute onLoadMore to fetch the data.
			// threshold should reflect how many total columns there are too
			if (!loading
					&& (visibleThreshold + lastVisibleItemPosition) > totalItemCount
					&& !noMoreData) {
				// Example: threshold 5, 20 items and last visible position 16 give 21 > 20, so the
				// next page is requested. The loading flag blocks repeat requests until the count
				// grows.
				currentPage++;
				onLoadMore(currentPage, totalItemCount);
				loading = true;
			}
		}
	}
}
