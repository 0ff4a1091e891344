/*
 * Extends DataListModel with a list of AppSettings.Preference entries.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import java.util.ArrayList;
import java.util.List;

public class DataListPreferences extends DataListModel {

    /**
     * Starts as an empty list, not null.
     */
    List<AppSettings.Preference> currentPreferences = new ArrayList<>();

}
