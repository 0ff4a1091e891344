/*
 * Supplies a pager with one banner fragment per entry in an integer list. The list only sets the
 * page count, because getItem builds a fresh OnAirBannerFragment without reading the entry. add
 * appends an entry and notifies the pager so it picks up the new count.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.OnAirBannerFragment;

import java.util.ArrayList;
import java.util.List;

public class OnAirBannerAdapter extends FragmentStatePagerAdapter {
	
	List<Integer> mItems;
	
	public OnAirBannerAdapter(FragmentManager fm) {
		super(fm);
		mItems = new ArrayList<>();
	}
	
	/**
	 * The given list is kept as is, so entries added through add also appear in the caller's list.
	 */
	public OnAirBannerAdapter(FragmentManager fm, List<Integer> items) {
		super(fm);
		mItems = items;
	}
	
	public void add(Integer i) {
		mItems.add(i);
		notifyDataSetChanged();
	}
	
	@Override
	public Fragment getItem(int position) {
		// this is only dummy. item must be linked to object
		return OnAirBannerFragment.newInstance();
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}
}
