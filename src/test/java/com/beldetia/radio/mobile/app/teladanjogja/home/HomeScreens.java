package com.beldetia.radio.mobile.app.teladanjogja.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.ArrayList;
import java.util.List;

/** Steps on the home screen shared by the browsing tests: its tabs, the lists in them, their rows. */
public abstract class HomeScreens extends AppTest {

    protected static final int TAB_DISCOVER = 1, TAB_HITS = 2, TAB_RADIO = 3, TAB_LIBRARY = 4;

    /** Taps the home tab and returns its page once shown. */
    protected static View tab(MainActivity main, int index) {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(index).performClick();
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        waitFor("home tab " + index, () -> pages.getPage(index) != null && pages.getPage(index).getView() != null);
        return pages.getPage(index).getView();
    }

    /** The n-th filled list under root whose adapter is of that type, scrolling the lists that hold it. */
    protected static RecyclerView list(View root, Class<?> adapter, int n) {
        List<RecyclerView> found = new ArrayList<>();
        waitFor("list " + n + " of " + adapter.getSimpleName(), () -> {
            found.clear();
            find(root, adapter, found);
            return found.size() > n && found.get(n).getAdapter().getItemCount() > 0;
        });
        return found.get(n);
    }

    protected static RecyclerView list(View root, Class<?> adapter) {
        return list(root, adapter, 0);
    }

    private static void find(View view, Class<?> adapter, List<RecyclerView> found) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), adapter, found);
            }
            if (view instanceof RecyclerView) {
                // sections below the screen are laid out once scrolled to
                RecyclerView outer = (RecyclerView) view;
                int shown = outer.getChildCount() == 0 ? 0 : outer.getChildAdapterPosition(outer.getChildAt(outer.getChildCount() - 1));
                if (shown + 1 < outer.getAdapter().getItemCount()) {
                    outer.scrollToPosition(shown + 1);
                }
            }
        }
    }

    /** The row at that position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View[] row = new View[1];
        waitFor("row " + position, () -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    /** The texts shown under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
