package com.beldetia.radio.mobile.app.teladanjogja.helper.RecyclerView;

/**
 * Interface for RecyclerView to enable Drag and Swipe two stage item
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();

}
