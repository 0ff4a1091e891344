package com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.HistoryFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.TimelineFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserPlaylistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserUploadFragment;

/**
 * The four profile tabs of one user: timeline, playlists, uploads and history. The array index is
 * the pager position; each tab's title is its fragment's title.
 */
public class UserProfilePagerAdapter extends FragmentPagerAdapter {
    private BaseFragment[] mFragments;
    private Context mContext;
    private String mUserId;

    public UserProfilePagerAdapter(FragmentManager fm, Context context, String userId) {
        super(fm);
        this.mUserId = userId;
        // Built once, so getItem hands UserProfileFragment the same instance the pager shows.
        mFragments = new BaseFragment[4];
        mFragments[0] = TimelineFragment.newInstance(mUserId);
        mFragments[1] = UserPlaylistFragment.newInstance(mUserId);
        mFragments[2] = UserUploadFragment.newInstance(mUserId);
        mFragments[3] = HistoryFragment.newInstance();

        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments[position].getFragmentTitle(mContext);
    }
}
