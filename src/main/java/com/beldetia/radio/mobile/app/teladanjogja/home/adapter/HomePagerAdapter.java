package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.DiscoverFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.HitsFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.LibraryFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.RadioCurationFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.SocialFragment;

/**
 * The five fixed home tabs of HomeFragment: social, radio, discover, hits and library. The array
 * index is the pager position and must match HomeFragment's icon order; the library stays last,
 * since HomeFragment.goToLibrary selects count - 1.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private BaseFragment[] mFragments;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        // Built once, so getItem hands HomeFragment the same page instance it shows.
        mFragments = new BaseFragment[5];
        mFragments[0] = SocialFragment.newInstance();
        mFragments[1] = RadioCurationFragment.newInstance();
        mFragments[2] = DiscoverFragment.newInstance();
        mFragments[3] = HitsFragment.newInstance();
        mFragments[4] = LibraryFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
