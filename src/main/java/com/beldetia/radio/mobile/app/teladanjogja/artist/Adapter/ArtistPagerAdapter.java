/*
 * Supplies the artist screen's three tabs to a view pager: top tracks, albums and similar artists,
 * in that order. All three fragments are built once in the constructor, and the first two get the
 * artist id. getItem, getCount, getPageTitle and playTracks all read from that fixed array.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.SimilarArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.TopTracksFragment;

public class ArtistPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment[] mFragments;
    private Context mContext;
    private String mArtistId;

    public ArtistPagerAdapter(FragmentManager fm, Context context, String artistId) {
        super(fm);
        this.mArtistId = artistId;
        mFragments = new BaseFragment[3];
        mFragments[0] = TopTracksFragment.newInstance(mArtistId);
        mFragments[1] = AlbumFragment.newInstance(mArtistId);
        mFragments[2] = SimilarArtistFragment.newInstance();


        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance rather than creating one. Positions outside 0 to 2 throw.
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

    public void playTracks() {
        // Forwards play only when the first tab holds top tracks; otherwise the call does nothing.
        if (mFragments.length > 0 && mFragments[0] instanceof TopTracksFragment) {
            ((TopTracksFragment) mFragments[0]).playTracks();
        }
    }
}
