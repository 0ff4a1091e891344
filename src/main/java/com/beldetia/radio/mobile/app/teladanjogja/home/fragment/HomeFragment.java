/*
 * Hosts the home pages in a ViewPager with an icon tab bar, using the child fragment manager for
 * the pages. The tab chosen from settings is selected when the view is built, and each selection
 * or reselection tints that tab's icon, tells the activity which page fragment is current, moves
 * the pager and sets the activity title. Selecting a tab while offline jumps to the last tab
 * instead. Title and player-change requests are forwarded to the page at the selected tab, and
 * onDetach clears the child fragment manager by reflection.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.HomePagerAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

import java.lang.reflect.Field;

public class HomeFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private HomePagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    /**
     * Icons by tab position; initTabIcons calls getTabAt for each entry, so the pager must supply
     * at least as many tabs as there are icons.
     */
    private static final int[] mResId = new int[]{
            R.drawable.ic_peoples,
            R.drawable.ic_radio,
            R.drawable.ic_discover,
            R.drawable.ic_star,
            R.drawable.ic_playlist};




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        mViewPager = (ViewPager) v.findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        // The adapter is created in onCreate, before setupWithViewPager builds one tab per page
        // from it.
        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // Set before the saved tab is selected, so that selection runs through onTabSelected, or
        // onTabReselected when it is already the selected tab.
        mTabLayout.setOnTabSelectedListener(this);
        mTabLayout.getTabAt(SettingUtil.getHomeTabPosition(getContext())).select();
        // Icons are tinted after the selection so the highlighted one matches the selected
        // position.
        initTabIcons();
        initTitle(getContext());

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null)
        {
            Log.d("HomeFragment", "mPager Not Null");
        }
        // Pages live in the child fragment manager so they belong to this fragment rather than the
        // activity.
        mPagerAdapter=new HomePagerAdapter(getChildFragmentManager());
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Offline, goToLibrary selects the last tab; that nested select calls this again, and if
        // still offline the second goToLibrary hits the already selected tab, which ends in
        // onTabReselected.
        if(getBaseActivity().isOnline()) {
            changeinTabSelected(tab);
        }
        else
        {
            goToLibrary();
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Greys the tab just left, then initTabIcons repaints every icon from the current
        // selection.
        int pos=tab.getPosition();
        Drawable drawable = ContextCompat.getDrawable(getActivity(),
                mResId[pos]);

        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP ));
        tab.setIcon(drawable);
        initTabIcons();



    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        changeinTabSelected(tab);
    }

    private void changeinTabSelected(TabLayout.Tab tab){
        int pos=tab.getPosition();
        Drawable drawable = ContextCompat.getDrawable(getActivity(),
                mResId[pos]);

        // The selected icon gets main_icon; the others keep colorPrimary.
        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.main_icon), PorterDuff.Mode.SRC_ATOP ));
        tab.setIcon(drawable);
        // The activity is told which page fragment is current before the pager moves to it.
        getBaseActivity().setFragment(((BaseFragment)mPagerAdapter.getItem(tab.getPosition())));
        mViewPager.setCurrentItem(tab.getPosition());
        // The title needs a context; when detached an empty title is set.
        if(getContext() !=null)
        {
            setActivityTitle(((BaseFragment)mPagerAdapter.getItem(tab.getPosition())).getFragmentTitle(getContext()));
        }else {
            setActivityTitle("");
        }
        initTabIcons();
    }

    private void initTabIcons() {
        for (int i = 0; i < mResId.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(),
                    mResId[i]);
            // Compares each index with the selected position, so exactly the selected tab gets the
            // highlight colour.
            if(mTabLayout.getSelectedTabPosition() != i)
            {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
            }
            else {

                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.main_icon), PorterDuff.Mode.SRC_ATOP));
            }
            mTabLayout.getTabAt(i).setIcon(drawable);
        }


    }
    public void initTitle(Context context){
        // Uses the pager's current item, which onCreateView reads after the saved tab has been
        // selected.
        setActivityTitle(((BaseFragment)mPagerAdapter.getItem(mViewPager.getCurrentItem())).getFragmentTitle(context));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drop the support library's child fragment manager so it is not reused after reattaching
        try {
            // A missing field or denied access is rethrown unchecked, so onDetach fails loudly
            // instead of leaving the old manager.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    public String getFragmentTitle(Context context) {
        // The title comes from the page at the selected tab.
        return ((BaseFragment)mPagerAdapter.getItem(mTabLayout.getSelectedTabPosition())).getFragmentTitle(context);
    }

    @Override
    public boolean isDrawerRequired() {
        return true;
    }
    @Override
    public void onPlayerChange(){
        ((BaseFragment)mPagerAdapter.getItem(mTabLayout.getSelectedTabPosition())).onPlayerChange();

    }
    @Override
    public void CallCallbackFinishLoadRemove(){

    }
    @Override
    public void deleteSelected(int position) {
        System.out.println("kayaknya disini");
    }


    public void goToLibrary(){
        // Selects the pager's last tab, index count minus one.
        mTabLayout.getTabAt(mPagerAdapter.getCount()-1).select();
    }

}
