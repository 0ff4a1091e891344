/*
 * Taxonomy term card model fed by Gson. It plugs into ModelWithAction by overriding the id, the
 * images and the first card line, and onClick opens TtxFragment with this whole model. The term
 * name sits in the nested Term, so t must not be null when getLines runs.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.TtxFragment;

import java.util.List;

/**
 * A taxonomy term (a genre, a mood ...) shown as a card. color is "#RRGGBB", or at most one
 * character for none.
 */
public class TtxModel extends ModelWithAction {

    @SerializedName("id")
    @Expose
    String id = "";

    /**
     * Starts as an empty Term; a JSON null here would make getLines fail.
     */
    @SerializedName("t")
    @Expose
    Term t = new Term();

    @SerializedName("images")
    @Expose
    Images images = new Images();

    @SerializedName("color")
    @Expose
    String color = "";

    @Override
    public String getId() {
        return id;
    }

    public Term getT() {
        return t;
    }

    @Override
    public Images getImages() {
        // Never returns null: a null field yields a new empty Images on each call, so changes made
        // to that fallback are not kept.
        return images == null ? new Images() : images;
    }

    public String getColor() {
        return color;
    }

    @Override
    public List<CharSequence> getLines() {
        // Needs the parent's list to have at least one entry and to allow set; otherwise set
        // throws.
        List<CharSequence> out = super.getLines();
        // Only the first line is replaced, e.g. with the term's name, and the later lines stay as
        // the parent built them.
        out.set(0, t.getName());
        return out;
    }

    /**
     * Opens the term's curation page.
     */
    @Override
    public void onClick(@NonNull BaseActivity activity) {
        // Passes the model itself, so the fragment gets id, term, images and color together.
        activity.startFragment(TtxFragment.newInstance(this));
    }

    /**
     * Terms carry no media, so both MediaWrapper overrides do nothing.
     */
    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {
    }

    /**
     * Wrapper that matches the nested "t" object of the JSON.
     */
    public static class Term {

        @SerializedName("name")
        @Expose
        String name = "";

        public String getName() {
            return name;
        }
    }
}
