/*
 * Carries app-wide parameters that Gson reads from JSON (a logo string, a single-radio flag and a
 * list of intro cards), each bound to its JSON key by @SerializedName, with setters that can
 * overwrite parsed values.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.IntroCard.IntroCard;

import java.util.List;

public class AppParam extends BaseModel{
    @Override
    public void MediaWrapper(Context context) {

    }

    @Override
    public void MediaWrapper() {

    }

    @Expose



    @SerializedName("logo")
    private String logo;

    /**
     * A primitive boolean, so a reply without the "isSingleRadio" key leaves it false rather than
     * null.
     */
    @Expose
    @SerializedName("isSingleRadio")
    private boolean isSingleRadio;

    /**
     * Stays null, not empty, when the reply has no "introCards" key, so callers iterating it must
     * check first.
     */
    @Expose
    @SerializedName("introCards")
    private List<IntroCard> introCards;

    public boolean isSingleRadio() {
        return isSingleRadio;
    }

    public void setSingleRadio(boolean singleRadio) {
        isSingleRadio = singleRadio;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<IntroCard> getIntroCards() {
        return introCards;
    }

    public void setIntroCards(List<IntroCard> introCards) {
        this.introCards = introCards;
    }
}
