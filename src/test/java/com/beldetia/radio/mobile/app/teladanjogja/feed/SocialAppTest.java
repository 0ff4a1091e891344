package com.beldetia.radio.mobile.app.teladanjogja.feed;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.SocialFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import java.lang.reflect.Field;

/** What the social tests share: the Social tab's list, list rows, the screen now in front. */
public abstract class SocialAppTest extends AppTest {

    /** The Social tab of the home screen, once its first page is listed. */
    protected RecyclerView socialFeed(MainActivity main) {
        waitFor("the Social tab", () -> socialTab(main) != null && socialTab(main).getView() != null);
        RecyclerView list = socialTab(main).getView().findViewById(R.id.rv_content);
        waitFor("the feed", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    protected static Fragment socialTab(MainActivity main) {
        for (Fragment f : main.getFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof SocialFragment) return f;
        }
        return null;
    }

    /** The row view at that position, after a layout pass tall enough to hold it. */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the activity shows a screen of that kind and returns it. */
    protected static <T extends BaseFragment> T opened(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(main.getFragment()) && main.getFragment().getView() != null);
        return type.cast(main.getFragment());
    }

    protected static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** Taps the action with that title in the action dialog now shown, once its actions are listed. */
    protected static void chooseAction(MainActivity main, String title) {
        waitFor("the action " + title, () -> action(main, title) != null);
        action(main, title).findViewById(R.id.btn).performClick();
        idle();
    }

    /** The row of the shown dialog's action with that title, or null. */
    protected static View action(MainActivity main, String title) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) {
                RecyclerView actions = f.getView().findViewById(R.id.rv_content);
                for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
                    View row = row(actions, i);
                    if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals(title)) return row;
                }
            }
        }
        return null;
    }

    /** The user's swipe down on a list: the layout's refresh listener runs. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
