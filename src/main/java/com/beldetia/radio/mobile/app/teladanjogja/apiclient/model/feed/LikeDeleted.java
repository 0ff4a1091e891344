/*
 * Gson-mapped response carrying a single "count" integer, which the comment service returns after
 * deleting a feed comment.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeDeleted {

    @Expose
    @SerializedName("count")
    private Integer mCount = 0;

    public Integer getCount() {
        return mCount;
    }

    public void setCount(Integer count) {
        mCount = count;
    }

}
