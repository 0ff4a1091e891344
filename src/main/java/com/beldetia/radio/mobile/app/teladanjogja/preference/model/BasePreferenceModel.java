package com.beldetia.radio.mobile.app.teladanjogja.preference.model;

import android.content.Context;

import com.beldetia.radio.mobile.app.teladanjogja.preference.PreferenceCallback;

import java.util.List;

/**
 * One entry of a preference page (a radio station or a TTX node). A group shows its children;
 * when it has more than parentShowItemInit of them, the rest come through "more".
 */
public abstract class BasePreferenceModel {

    /**
     * How many children a group shows before "more", e.g. 4 of 7. A view setting, not data, so
     * neither Gson nor Parceler carries it.
     */
    protected transient int parentShowItemInit = 4;

    public abstract String getTitle();

    public abstract String getColor();

    public abstract String getImage();

    public abstract List<? extends BasePreferenceModel> getChildren();

    public abstract boolean hasMore();

    public abstract List<? extends BasePreferenceModel> showMore();

    /**
     * Adds or removes this entry as a preference of the logged-in user; the callback gets the
     * resulting selection.
     */
    public abstract void onItemClick(Context context, PreferenceCallback callback);

    /**
     * The term a TTX node stands for (JSON "t"): its name, id and slug.
     */
    public class Term {
        String name = "";
        String id = "";
        String slug = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }
    }

    /**
     * The taxonomy a TTX node belongs to (JSON "tx"). Nothing reads its content.
     */
    public class Taxonomy {
    }
}
