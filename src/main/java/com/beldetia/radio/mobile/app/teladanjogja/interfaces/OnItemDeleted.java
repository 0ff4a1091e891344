/*
 * Callback interface that reports the list position of a deleted item.
 */
package com.beldetia.radio.mobile.app.teladanjogja.interfaces;

public  interface OnItemDeleted {
    void deleteSelected(int position);
}
