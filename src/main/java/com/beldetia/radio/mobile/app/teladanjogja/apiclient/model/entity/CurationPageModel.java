/*
 * Curation page entry that plugs into the ModelWithAction display hooks. Every image getter goes
 * through getImages, which falls back to an empty Images when none is set. getLines and
 * getSearchLines take the lists built by the base class and overwrite their first slots with this
 * page's fields. onClick turns the whole model into JSON and opens CurationPageFragment with that
 * string.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CurationPageFragment;

import java.util.List;

public class CurationPageModel extends ModelWithAction {
    @Expose
    @SerializedName("images")
    Images images;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("appId")
    String appId;
    @Expose
    @SerializedName("displayName")
    String displayName;
    @Expose
    @SerializedName("id")
    String id;

    /**
     * images starts as null, unlike the strings; getImages covers that case.
     */
    public CurationPageModel() {
        images = null;
        name = "";
        appId = "";
        displayName = "";
        id = "";
    }

    /**
     * Sets the four strings to null but leaves images alone. Afterwards the getters return null,
     * and getLines and getSearchLines copy those nulls into their lists.
     */
    public void nullify() {
        name = null;
        appId = null;
        displayName = null;
        id = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    @Override
    public Images getImages() {
        // When images is null, each call returns a new empty Images. Setting values on that object
        // does not store them in the model; use setImages.
        return (images == null) ? new Images() : images;
    }

    @Override
    public List<CharSequence> getLines() {
        // List.set needs the base list to have at least two entries; with fewer, it throws
        // IndexOutOfBoundsException. Slot 0 becomes the display name, and slot 1 is blanked.
        List<CharSequence> out = super.getLines();
        out.set(0, getDisplayName());
        out.set(1, "");
        return out;
    }

    @Override
    public String getCoverImageSmall() {
        return getImages().getImage64();
    }

    @Override
    public String getCoverImageMedium() {
        return getImages().getImage150();
    }

    @Override
    public String getCoverImageLarge() {
        return  getImages().getImage300();
    }

    @Override
    public String getCoverImageExtraLarge() {
        return  getImages().getImage640();
    }

    @Override
    public String getWideCoverImageSmall() {
        // The wide covers read fields of getCoverImages() directly, picking the 300, 640 and 1280
        // entries for small, medium and large.
        return getImages().getCoverImages().coverImage300;
    }

    @Override
    public String getWideCoverImageMedium() {
        return getImages().getCoverImages().coverImage640;
    }

    @Override
    public String getWideCoverImageLarge() {
        return getImages().getCoverImages().coverImage1280;
    }

    @Override
    public String getImageOri() {
        return getImages().getImageOri();
    }

    @Override
    public String getPlaceholder() {
        return getImages().getPlaceholder();
    }

    @Override
    public String getCoverImageWide() {
        // Unlike the wide covers above, this reads getImagew640 from Images itself.
        return getImages().getImagew640();
    }

    @Override
    public List<CharSequence> getSearchLines(Context context) {
        // Needs at least three entries in the base list. Slots 0 to 2 become display name, name
        // and id, so the page can be found by any of them.
        List<CharSequence> out = super.getSearchLines(context);
        out.set(0, getDisplayName());
        out.set(1, getName());
        out.set(2, getId());
        return out;
    }

    @Override
    public String getContentTypeString() {
        return ModelContract.getSearchString(ModelContract.CURATION_PAGE);
    }

    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }

    /**
     * Explicit OnClick for CurationPageFragment to be opened
     *
     * @param activity Base activity used to fetch the current fragment and start the new one
     */
    @Override
    public void onClick(@NonNull BaseActivity activity) {
        // Position is reset before the model becomes JSON, so any position carried in that JSON is
        // 0.
        setPosition(0);
        // A plain Gson instance writes every non-transient field, not only the @Expose ones. The
        // fragment gets a string copy, so later changes to this object do not reach it.
        CurationPageFragment fragment = CurationPageFragment.newInstance(new Gson().toJson(this));
        // request code 5 identifies this navigation to the target fragment
        fragment.setTargetFragment(activity.getFragment(), 5);
        // The target fragment is set before the fragment starts, so the current fragment is
        // already linked when the new one opens.
        activity.startFragment(fragment);
    }
}
