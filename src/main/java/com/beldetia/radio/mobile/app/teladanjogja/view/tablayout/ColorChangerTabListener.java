/*
 * Links a TabLayout to a ViewPager and paints its tabs with one accent colour: the selected tab
 * gets the colour as its background with white title text, and the others get a transparent
 * background with the title in the colour. The constructor gives each tab a custom view titled
 * from the pager adapter, then paints all tabs. Selection callbacks repaint the two changed tabs
 * and move the pager, and setColor repaints every tab with a new colour.
 */
package com.beldetia.radio.mobile.app.teladanjogja.view.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class ColorChangerTabListener implements TabLayout.OnTabSelectedListener {
    private int mColor;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private Context mContext;

    public ColorChangerTabListener(Context context, int color, ViewPager viewPager, TabLayout tabLayout) {
        mContext = context;
        mColor = color;
        mViewPager = viewPager;
        mTabLayout = tabLayout;
        // This must run first because it creates the tabs from the pager adapter, so the loop
        // below has tabs to decorate.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(this);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // The custom views must exist before initColor, since both paint methods read each
            // tab's custom view and its tv_title.
            tab.setCustomView(R.layout.tab);
            TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            tvTitle.setText(mViewPager.getAdapter().getPageTitle(i));
        }
        initColor();
    }

    private void changeTabToSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        view.setBackgroundColor(mColor);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // Keeps the pager on the page of the chosen tab, including when initColor repaints the
        // selected tab.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    private void changeTabToUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setTextColor(mColor);
    }

    public void setColor(int color) {
        mColor = color;
        initColor();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        changeTabToSelected(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        changeTabToUnselected(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Walks every tab rather than only the selected one, so a colour change reaches the text and
     * background of all of them.
     */
    private void initColor() {
        mTabLayout.setSelectedTabIndicatorColor(mColor);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab.isSelected()) {
                changeTabToSelected(tab);
            } else {
                changeTabToUnselected(tab);
            }

        }
    }

}
