/*
 * Counts down pending loads and calls the listener when the count reaches zero.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

public class LoadingCounter {
	private OnAllLoadFinishedListener mListener;
	
	public LoadingCounter(int loadingCount, OnAllLoadFinishedListener listener) {
		mLoadingCount = loadingCount;
		mListener = listener;
	}
	
	private int mLoadingCount;

	public void notifyLoadFinished() {
		mLoadingCount--;
		// Fires only on exactly zero, so a starting count of 0, or any calls after the hit, never
		// fire.
		if (mLoadingCount == 0)
			mListener.OnAllLoadFinished();
	}
	
	public interface OnAllLoadFinishedListener {
		void OnAllLoadFinished();
	}
}
