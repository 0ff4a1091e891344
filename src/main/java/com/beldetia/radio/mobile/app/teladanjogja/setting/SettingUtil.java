package com.beldetia.radio.mobile.app.teladanjogja.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Menu;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VersionSettings;
import com.beldetia.radio.mobile.app.teladanjogja.helper.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * App settings and cached lists in the "app_setting" preferences. Lists and objects are stored as
 * Gson JSON, like SavedMediaUtil does for the player queue.
 */
public class SettingUtil {

    private static final String PREF_NAME = "app_setting";
    private static final String KEY_REPORTS = "reports";
    private static final String KEY_VERSION_SETTINGS = "version_settings";
    private static final String KEY_MENU = "menu";
    private static final String KEY_ACCOUNT = "account_detail";
    private static final String KEY_HOME_TAB = "home_tab_position";
    private static final String KEY_NOTIF_PLAYER = "notif_player";
    private static final String KEY_AUTO_PLAY_OPEN = "auto_play_open";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /*
     * Reports not sent yet
     */
    public static List<Report> getReports(Context context) {
        String json = getPreferences(context).getString(KEY_REPORTS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<Report> reports = new Gson().fromJson(json, new TypeToken<List<Report>>() {
        }.getType());
        return reports != null ? reports : new ArrayList<Report>();
    }

    public static void saveReports(Context context, List<Report> reports) {
        getPreferences(context).edit().putString(KEY_REPORTS, new Gson().toJson(reports)).apply();
    }

    /**
     * Appends to the stored list.
     */
    public static void saveNewReport(Context context, Report report) {
        List<Report> reports = getReports(context);
        reports.add(report);
        saveReports(context, reports);
    }

    /*
     * Menu and its version
     */

    /**
     * The version settings saved by saveAppSettings. Before the first save it is a fresh
     * VersionSettings (menu version 0), so the first check always loads the menu.
     */
    public static VersionSettings getVersionSettings(Context context) {
        String json = getPreferences(context).getString(KEY_VERSION_SETTINGS, null);
        if (json == null) {
            return new VersionSettings();
        }
        VersionSettings versionSettings = new Gson().fromJson(json, VersionSettings.class);
        return versionSettings != null ? versionSettings : new VersionSettings();
    }

    /**
     * Stores the VersionSettings (menu and feature version) that getVersionSettings reads back;
     * the name is the caller's, the value is not the AppSettings model.
     */
    public static void saveAppSettings(Context context, VersionSettings versionSettings) {
        getPreferences(context).edit().putString(KEY_VERSION_SETTINGS, new Gson().toJson(versionSettings)).apply();
    }

    public static void saveMenu(Context context, List<Menu> menus) {
        getPreferences(context).edit().putString(KEY_MENU, new Gson().toJson(menus)).apply();
    }

    /**
     * Empty until a menu was saved.
     */
    public static List<Menu> getMenu(Context context) {
        String json = getPreferences(context).getString(KEY_MENU, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<Menu> menus = new Gson().fromJson(json, new TypeToken<List<Menu>>() {
        }.getType());
        return menus != null ? menus : new ArrayList<Menu>();
    }

    /*
     * Logged-in account, as last loaded for the drawer header
     */
    public static void saveAccountDetail(Context context, Account account) {
        getPreferences(context).edit().putString(KEY_ACCOUNT, new Gson().toJson(account)).apply();
    }

    /**
     * Null until an account was saved.
     */
    public static Account getAccountDetail(Context context) {
        String json = getPreferences(context).getString(KEY_ACCOUNT, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, Account.class);
    }

    /*
     * User choices
     */
    public static int getHomeTabPosition(Context context) {
        return getPreferences(context).getInt(KEY_HOME_TAB, 0);
    }

    public static void setHomeTabPosition(Context context, int position) {
        getPreferences(context).edit().putInt(KEY_HOME_TAB, position).apply();
    }

    /**
     * Whether free members get the free-member popup in the player; on by default.
     */
    public static boolean getNotifPlayer(Context context) {
        return getPreferences(context).getBoolean(KEY_NOTIF_PLAYER, true);
    }

    public static void setNotifPlayer(Context context, boolean show) {
        getPreferences(context).edit().putBoolean(KEY_NOTIF_PLAYER, show).apply();
    }

    /**
     * Whether the first suggested radio is loaded when the app opens; off by default.
     */
    public static boolean getAutoPlayOpen(Context context) {
        return getPreferences(context).getBoolean(KEY_AUTO_PLAY_OPEN, false);
    }

    public static void setAutoPlayOpen(Context context, boolean autoPlay) {
        getPreferences(context).edit().putBoolean(KEY_AUTO_PLAY_OPEN, autoPlay).apply();
    }

    /**
     * Drops the cached account; used on logout.
     */
    public static void clearUserData(Context context) {
        getPreferences(context).edit().remove(KEY_ACCOUNT).apply();
    }
}
