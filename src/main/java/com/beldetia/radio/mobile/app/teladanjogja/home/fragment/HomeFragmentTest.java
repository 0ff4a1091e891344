/*
 * Builds a tabbed home screen from the saved menu list in SettingUtil: each entry of a known type
 * becomes a pager page with a matching tab icon, shown in a ViewPager under an icon-only
 * SmartTabLayout. onCreate caches the host MainActivity, and onCreateView then runs setupPager to
 * build the pages and icons before the adapter is attached. setupTabLayout then wires the tab
 * strip and selects the saved start tab. The icons list is indexed by tab position, so it must
 * stay parallel to pages. initTabIcons recolours it on every page change, giving the selected icon
 * main_icon and the rest the activity's theme colour, and the current page title feeds the
 * activity title.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Menu;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentTest extends BaseFragment {
    private ViewPager mViewPager;
    FragmentPagerItemAdapter fragmentPagerItemAdapter;
    private MainActivity mainActivity;
    /**
     * Holds one drawable per page, in page order; createTabView and initTabIcons look icons up by
     * tab position, so an entry must be added exactly when a page is added.
     */
    private java.util.List<Drawable> icons = new ArrayList<>();
    SmartTabLayout viewPagerTab;
    FragmentPagerItems pages;

    private static final int[] mResId = {
            R.drawable.ic_peoples,
            R.drawable.ic_radio,
            R.drawable.ic_music,
            R.drawable.ic_playlist,
    };

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The field outlives the view, so a second onCreateView would otherwise append a second
        // set of drawables and tab N would no longer map to icons[N].
        icons.clear();
        // Must run before setAdapter, since it creates fragmentPagerItemAdapter and fills icons.
        setupPager();
        View v = inflater.inflate(R.layout.fragment_home_test, container, false);
        mViewPager = (ViewPager) v.findViewById(R.id.view_pager);
        mViewPager.setAdapter(fragmentPagerItemAdapter);
        viewPagerTab = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        // Needs both mViewPager and viewPagerTab assigned above.
        setupTabLayout();

        return v;
    }

    @Override
    public boolean isDrawerRequired() {
        return true;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Starts on the tab position saved in SettingUtil.
     */
    private void setupTabLayout() {
        setupTabLayout(SettingUtil.getHomeTabPosition(getContext()));
    }

    public void setupTabLayout(int curentItem) {

        final LayoutInflater infltr = LayoutInflater.from(viewPagerTab.getContext());

        // icons.get(position) requires as many icons as pages. The saved home position gets
        // main_icon here, and every other tab gets the theme colour; initTabIcons corrects this
        // afterwards for the page actually shown.
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) infltr.inflate(R.layout.custom_tab_icon1, container, false);
                Drawable drawable = icons.get(position);
                int color_id = mainActivity.getColors().getColor();
                if (position == SettingUtil.getHomeTabPosition(getContext()))
                    color_id = ContextCompat.getColor(getContext(), R.color.main_icon);
                // The filter is applied to the shared Drawable held in icons, so later
                // initTabIcons calls recolour the same objects the tabs display.
                drawable.setColorFilter(new PorterDuffColorFilter(color_id, PorterDuff.Mode.SRC_ATOP));
                icon.setImageDrawable(drawable);
                return icon;
            }
        });

        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the icon tint and the activity title in step with the swiped or tapped
                // page.
                initTabIcons(position);
                initTitle(getContext());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab provider is set first so that the tab views created here come from it.
        viewPagerTab.setViewPager(mViewPager);


        // ViewPager clamps out-of-range indices, so a saved position of 5 with 3 pages selects 2.
        // The icons are therefore tinted from getCurrentItem() rather than from curentItem.
        mViewPager.setCurrentItem(curentItem);
        initTabIcons(mViewPager.getCurrentItem());
        initTitle(getContext());
        viewPagerTab.setSelectedIndicatorColors(mainActivity.getColors().getColor());
    }

    public int getTabPosition() {
        return mViewPager.getCurrentItem();
    }


    /**
     * The menu's mType picks the page. "social" maps to SocialFragment with ic_peoples, and
     * "library" maps to LibraryFragment with ic_playlist. "curationPage" maps to
     * CurationPageFragment, which receives the whole Menu entry as JSON under "CURATION_PAGE" and
     * gets an icon chosen by display name. Any other type is logged and skipped, so it adds
     * neither a page nor an icon.
     */
    private void setupPager () {
        pages = new FragmentPagerItems(getContext());
        List<Menu> menus = SettingUtil.getMenu(getContext());
        // With an empty menu list the empty state is shown, and the adapter below is built with no
        // pages.
        if (menus.size() > 0)
            getBaseActivity().hideEmptyStateWithButton();
        else
            getBaseActivity().showEmptyStateWithButton();

        try {
            for (int i = 0; i < menus.size(); i++) {
                Drawable drawable = null;
                switch (menus.get(i).getmType()) {
                    case "social":
                        pages.add(FragmentPagerItem.of(menus.get(i).getmDisplayName(), SocialFragment.class));
                        drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_peoples);
                        icons.add(drawable);
                        break;
                    case "library":
                        pages.add(FragmentPagerItem.of(menus.get(i).getmDisplayName(), LibraryFragment.class));
                        drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_playlist);
                        icons.add(drawable);
                        break;
                    case "curationPage":
                        // The Menu entry is serialised with Gson so the child fragment can rebuild
                        // it from its arguments.
                        pages.add(FragmentPagerItem.of(menus.get(i).getmDisplayName(),
                                CurationPageFragment.class, new Bundler()
                                        .putString("CURATION_PAGE", new Gson().toJson(menus.get(i)))
                                        .get()));
                        // Matching is case-insensitive: "Radio" becomes "radio" and gets ic_radio,
                        // while names outside the four cases get ic_star, the same as "hits".
                        switch (menus.get(i).getmDisplayName().toLowerCase()) {
                            case "hits":
                                drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_star);
                                break;
                            case "radio":
                                drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_radio);
                                break;
                            case "music":
                                drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_music);
                                break;
                            case "discover":
                                drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_discover);
                                break;
                            default:
                                drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_star);
                                break;
                        }
                        icons.add(drawable);
                        break;
                    default:
                        Log.e("tab menu","other, type undifined");
                        break;
                }
            }
        } catch (Throwable t) {
            // Any failure ends the loop early, keeping the pages added so far; the adapter is
            // still built from them.
            Log.e("tab menu error", t.getMessage());
        }
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pages
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be MainActivity; the tab tint colours come from its getColors().
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Tints the icon at position with main_icon and every other icon with the theme colour, then
     * pushes each drawable into its tab's ImageView when the tab strip exists.
     */
    public void initTabIcons(int position) {
        int color_id = mainActivity.getColors().getColor();

        for (int i = 0; i < icons.size(); i++) {
            if (i != position) {
                Drawable drawable = icons.get(i);
                drawable.setColorFilter(new PorterDuffColorFilter(color_id, PorterDuff.Mode.SRC_ATOP));

                if (viewPagerTab != null && viewPagerTab.getTabAt(position) != null)
                    ((ImageView)viewPagerTab.getTabAt(i)).setImageDrawable(drawable);

            }
            else {
                Drawable drawable = icons.get(position);
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(),R.color.main_icon), PorterDuff.Mode.SRC_ATOP));

                if (viewPagerTab != null && viewPagerTab.getTabAt(position) != null)
                    ((ImageView)viewPagerTab.getTabAt(position)).setImageDrawable(drawable);
            }
        }
    }


    public void initTitle(Context context) {
        try {
            // Any exception leaves the title unchanged, for example when there is no page at the
            // current index because the menu list was empty.
            setActivityTitle((String)fragmentPagerItemAdapter.getPageTitle(mViewPager.getCurrentItem()));
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support Fragment's private child fragment manager after detaching.
        try {
            // Setting the field to null makes the next getChildFragmentManager call create a fresh
            // manager instead of reusing the one tied to the detached host.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // If the support library in use has no such field, the failure is rethrown unchecked
            // and the detach crashes.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int position) {
        System.out.println("kayaknya disini");
    }

    @Override
    public void onPlayerChange() {

    }

    /**
     * Returns "" when the lookup fails, for example before onCreateView, when mViewPager is still
     * null.
     */
    @Override
    public String getFragmentTitle(Context context) {
        String title = "";
        try {
            title = (String) fragmentPagerItemAdapter.getPageTitle(mViewPager.getCurrentItem());
        } catch (Exception e) {

        }
        return title;
    }
}
