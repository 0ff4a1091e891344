package com.beldetia.radio.mobile.app.teladanjogja;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.beldetia.radio.mobile.app.teladanjogja.interfaces.OnItemDeleted;

/**
 * Base of every screen shown in main_frame. BaseActivity reads the title, toolbar and drawer
 * wishes from it whenever the shown fragment changes, and passes back presses and player changes
 * to it.
 */
public abstract class BaseFragment extends Fragment implements OnItemDeleted {

    /**
     * While true, BaseActivityPlayer hands the back press to onBackPressed instead of popping.
     */
    public boolean isDoSomethinkOnBack = false;

    /**
     * The app's primary colour until the fragment sets its own (e.g. from a cover palette).
     */
    protected int toolbarColor;
    protected int textColor = Color.BLACK;
    protected int textActiveColor = Color.BLACK;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (toolbarColor == 0) {
            toolbarColor = ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    /**
     * Adapters of the fragment drop their load-finish callback here, since it points into this
     * fragment's views. Some fragments set it in onCreate, so it stays until the fragment itself
     * goes.
     */
    @Override
    public void onDestroy() {
        CallCallbackFinishLoadRemove();
        super.onDestroy();
    }

    public abstract void CallCallbackFinishLoadRemove();

    @Override
    public abstract void deleteSelected(int position);

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void removeCallbackFinishLoad(ListAdapter adapter) {
        if (adapter != null) {
            adapter.removeOnLoadFinishState();
        }
    }

    public String getFragmentTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    public void setActivityTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public boolean isDrawerRequired() {
        return false;
    }

    public boolean isToolbarRequired() {
        return true;
    }

    public boolean isMenuSearchVisible() {
        return true;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextActiveColor() {
        return textActiveColor;
    }

    public void setTextActiveColor(int textActiveColor) {
        this.textActiveColor = textActiveColor;
    }

    /**
     * Back press while isDoSomethinkOnBack is set.
     */
    public void onBackPressed() {
    }

    /**
     * Called when the player's media or state changes, for screens that mark the playing row.
     */
    public void onPlayerChange() {
    }
}
