package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's programs of a radio; activeIndex is the one on air, below 0 when the radio is off air.
 */
public class CurrentDayPrograms {

    @SerializedName("activeIndex")
    @Expose
    private int activeIndex = -1;

    @SerializedName("programs")
    @Expose
    private List<RadioProgram> programs = new ArrayList<>();

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;
    }

    public List<RadioProgram> getPrograms() {
        return programs;
    }

    public void setPrograms(List<RadioProgram> programs) {
        this.programs = programs;
    }
}
