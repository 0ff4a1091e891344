package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Utils.SavedMediaUtil;
import com.beldetia.radio.mobile.app.teladanjogja.SvaraApplication;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.exception.HttpRequestException;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginAppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.SignUpRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Instalation;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AppService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.InstallationService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.LoginOther;
import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sessions of the app: the app's own token (appLogin) and the user's (password, Facebook,
 * AccountKit or guest), kept in the "authentication" preferences. Also the membership, the push
 * device token and the last known location, which the app sends with its requests.
 */
public class AuthenticationUtils {

    public static final int REQUEST_LOCATION = 4001;

    private static final String PREF_NAME = "authentication";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_TOKEN = "app_token";
    private static final String KEY_APP_TTL = "app_ttl";
    private static final String KEY_APP_CREATED = "app_created";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_GUEST = "is_guest";
    private static final String KEY_MEMBERSHIP = "membership";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_AUDIO_ADS_ID = "audio_ads_id";
    private static final String KEY_SHOW_INTRO = "show_intro";

    public interface AuthenticationCallback {
        void onSuccess();

        void onFailure(Throwable t);
    }

    public interface LoginOtherCallback {
        /**
         * Any answer of the server: statusCode 200 with the session saved, or the error's code
         * and message.
         */
        void onSuccess(LoginResponse loginResponse);

        void onFailure(Throwable t);
    }

    /**
     * The account's membership; "free" until the server says otherwise.
     */
    public static class Membership {
        @SerializedName("packageType")
        @Expose
        private String packageType = "free";

        public String getPackageType() {
            return packageType;
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPreferences() {
        return getPreferences(SvaraApplication.getAppContext());
    }

    /*
     * App session
     */

    /**
     * Signs the app itself in (apps/login with this build's app id) and keeps its token and id;
     * the callback gets the response either way.
     */
    public static void appLogin(final Context context, final Callback<LoginAppResponse> callback) {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("appId", CustomProject.APP_ID);
        ServiceGenerator.createService(AppService.class).appLogin(credentials).enqueue(new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    saveAppInformation(context, response.body());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public static void saveAppInformation(Context context, LoginAppResponse loginAppResponse) {
        getPreferences(context).edit()
                .putString(KEY_APP_ID, loginAppResponse.getAppId())
                .putString(KEY_APP_TOKEN, loginAppResponse.getAccessToken())
                .putLong(KEY_APP_TTL, loginAppResponse.getTtl())
                .putString(KEY_APP_CREATED, loginAppResponse.getCreated())
                .apply();
    }

    /**
     * True while an app token is kept and not expired (created + ttl seconds).
     */
    public static boolean isAppLoggedIn(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String token = preferences.getString(KEY_APP_TOKEN, "");
        if (token == null || token.isEmpty()) {
            return false;
        }
        long ttl = preferences.getLong(KEY_APP_TTL, 0);
        Date created = DateUtils.parseIsoDate(preferences.getString(KEY_APP_CREATED, null));
        return ttl <= 0 || created == null || created.getTime() + ttl * 1000 > System.currentTimeMillis();
    }

    /**
     * The app's id as the API knows it, "" before the first appLogin.
     */
    public static String getLoggeInAppUserId(Context context) {
        return getPreferences(context).getString(KEY_APP_ID, "");
    }

    public static String getAppToken(Context context) {
        return getPreferences(context).getString(KEY_APP_TOKEN, "");
    }

    /*
     * User session
     */

    /**
     * Keeps the session of a guest sign-in (AccountsService.loginGuest). The other sign-ins of
     * this class keep theirs as a member session.
     */
    public static void saveLoginInformation(LoginResponse loginResponse, Context context) {
        saveSession(context, loginResponse, true);
    }

    private static void saveSession(Context context, LoginResponse loginResponse, boolean isGuest) {
        getPreferences(context).edit()
                .putString(KEY_USER_ID, loginResponse.getUserId())
                .putString(KEY_TOKEN, loginResponse.getId())
                .putBoolean(KEY_GUEST, isGuest)
                .remove(KEY_MEMBERSHIP)
                .apply();
    }

    private static void clearSession(Context context) {
        getPreferences(context).edit()
                .remove(KEY_USER_ID)
                .remove(KEY_TOKEN)
                .remove(KEY_GUEST)
                .remove(KEY_MEMBERSHIP)
                .apply();
        SettingUtil.clearUserData(context);
    }

    /**
     * A user or guest session is kept.
     */
    public static boolean isLoggedIn(Context context) {
        return !getToken(context).isEmpty();
    }

    /**
     * Guests, and anyone without a session, cannot act as an account.
     */
    public static boolean isGuest(Context context) {
        return !isLoggedIn(context) || getPreferences(context).getBoolean(KEY_GUEST, false);
    }

    public static String getLoggeInUserId(Context context) {
        return getPreferences(context).getString(KEY_USER_ID, "");
    }

    /**
     * The user's (or guest's) access token, "" when signed out.
     */
    public static String getToken(Context context) {
        String token = getPreferences(context).getString(KEY_TOKEN, "");
        return token != null ? token : "";
    }

    /**
     * Keeps a freshly loaded profile of the logged-in account.
     */
    public static void setAccount(Call<Account> call, Response<Account> response) {
        if (response.isSuccessful() && response.body() != null) {
            SettingUtil.saveAccountDetail(SvaraApplication.getAppContext(), response.body());
        }
    }

    public static void getCurrentAccount(Context context, Callback<Account> callback) {
        ServiceGenerator.createServiceWithAuth(AccountsService.class, context)
                .getProfile(getLoggeInUserId(context))
                .enqueue(callback);
    }

    /*
     * Sign-in
     */

    /**
     * Username (or e-mail) and password; a refusal comes as HttpRequestException with the HTTP
     * status (401 for a wrong password).
     */
    public static void login(String username, String password, final Context context, String appToken, final AuthenticationCallback callback) {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", username);
        credentials.addProperty("password", password);
        ServiceGenerator.createServiceAppAuth(AccountsService.class, appToken).login(credentials).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    saveSession(context, response.body(), false);
                    callback.onSuccess();
                } else {
                    callback.onFailure(new HttpRequestException(response.code()));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Creates the account; a refusal's text carries the server's message (e.g. a taken username
     * or e-mail).
     */
    public static void signUp(SignUpRequest signUpRequest, Context context, String appToken, final AuthenticationCallback callback) {
        ServiceGenerator.createServiceAppAuth(AccountsService.class, appToken).signUp(signUpRequest).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(new Exception("Sign up failed (" + response.code() + "): " + errorText(response)));
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Signs in with a Facebook access token.
     */
    public static void loginFacebook(String appToken, String facebookToken, String appId, final Context context, final LoginOtherCallback callback) {
        ServiceGenerator.createServiceAppAuth(LoginOther.class, appToken).GET_TOKEN(facebookToken, appId)
                .enqueue(new LoginOtherResponse(context, callback, false));
    }

    /**
     * Signs in with an AccountKit authorization code; only a success reaches onSuccess.
     */
    public static void loginAccountit(Context context, String appToken, String authorizationCode, String appId, final LoginOtherCallback callback) {
        ServiceGenerator.createServiceAppAuth(LoginOther.class, appToken).LOGIN_ACCOUNT_KIT(authorizationCode, appId)
                .enqueue(new LoginOtherResponse(context, callback, true));
    }

    private static class LoginOtherResponse implements Callback<LoginResponse> {
        private final Context context;
        private final LoginOtherCallback callback;
        private final boolean isErrorAFailure;

        LoginOtherResponse(Context context, LoginOtherCallback callback, boolean isErrorAFailure) {
            this.context = context;
            this.callback = callback;
            this.isErrorAFailure = isErrorAFailure;
        }

        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            if (response.isSuccessful() && response.body() != null) {
                LoginResponse loginResponse = response.body();
                loginResponse.setStatusCode(response.code());
                saveSession(context, loginResponse, false);
                callback.onSuccess(loginResponse);
            } else if (isErrorAFailure) {
                callback.onFailure(new HttpRequestException(response.code()));
            } else {
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setStatusCode(response.code());
                loginResponse.setMessage(errorText(response));
                callback.onSuccess(loginResponse);
            }
        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            callback.onFailure(t);
        }
    }

    private static String errorText(Response<?> response) {
        try {
            return response.errorBody() != null ? response.errorBody().string() : response.message();
        } catch (Exception e) {
            return response.message();
        }
    }

    /**
     * Ends the session at the server; on its answer the session, membership and saved queue are
     * dropped and the login screen opens (MODE_LOGOUT). Without an answer nothing changes and
     * the callback's onFailure is called.
     */
    public static void logout(final Activity activity, final Callback<Void> callback) {
        final Context context = activity != null ? activity : SvaraApplication.getAppContext();
        ServiceGenerator.createServiceWithAuth(AccountsService.class, context).logout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                clearSession(context);
                SavedMediaUtil.clearAll();
                openLogin(activity, LoginActivity.MODE_LOGOUT);
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    /**
     * Starts LoginActivity in the given mode as the only screen of the task.
     */
    private static void openLogin(Activity activity, int mode) {
        Context context = activity != null ? activity : SvaraApplication.getAppContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mode", mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Opens the login screen over the current one for a guest who wants to act as a member; it
     * returns here after the login.
     */
    public static void goLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("mode", LoginActivity.MODE_REQUIRE_LOGIN);
        activity.startActivity(intent);
    }

    /**
     * True until the intro was shown once (setShowIntro(false)).
     */
    public static boolean showIntro() {
        return getPreferences().getBoolean(KEY_SHOW_INTRO, true);
    }

    public static void setShowIntro(boolean showIntro) {
        getPreferences().edit().putBoolean(KEY_SHOW_INTRO, showIntro).apply();
    }

    /*
     * Push
     */

    public static String getDeviceTokenSaved() {
        return getPreferences().getString(KEY_DEVICE_TOKEN, "");
    }

    public static void saveDeviceToken(String token) {
        getPreferences().edit().putString(KEY_DEVICE_TOKEN, token).apply();
    }

    /**
     * Registers the device token of this app for the logged-in user.
     */
    public static void setInstalation(Context context, String token, Callback<Instalation> callback) {
        Instalation instalation = new Instalation();
        instalation.setDeviceToken(token);
        instalation.setDeviceType("android");
        instalation.setAppId(getLoggeInAppUserId(context));
        instalation.setUserId(getLoggeInUserId(context));
        ServiceGenerator.createServiceWithAuth(InstallationService.class, context).postInstallation(instalation).enqueue(callback);
    }

    /*
     * Location
     */

    /**
     * Asks for the location permission when it is missing; with it, reads the location.
     */
    public static void grantLocationPermition(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION);
        } else {
            getLocation(activity);
        }
    }

    /**
     * Keeps the last location the device knows, if the permission is granted.
     */
    public static void getLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            Log.e("getLocation", "" + e);
        }
        if (best != null) {
            getPreferences(activity).edit()
                    .putString(KEY_LATITUDE, String.valueOf(best.getLatitude()))
                    .putString(KEY_LONGITUDE, String.valueOf(best.getLongitude()))
                    .apply();
        }
    }

    /**
     * Longitude of the kept location, 0 when none is known.
     */
    public static Double getLong(Context context) {
        return Double.valueOf(getPreferences(context).getString(KEY_LONGITUDE, "0"));
    }

    public static Double getLat(Context context) {
        return Double.valueOf(getPreferences(context).getString(KEY_LATITUDE, "0"));
    }

    /**
     * "longitude,latitude".
     */
    public static String getLongLat(Context context) {
        return getLong(context) + "," + getLat(context);
    }

    /*
     * Membership
     */

    /**
     * Refreshes the membership of the session. A 401 means the session is no longer valid (e.g.
     * the account signed in elsewhere): it is dropped and the login screen opens with the
     * force-logout notice.
     */
    public static void CheckMembership(final Activity activity) {
        if (!isLoggedIn(activity)) {
            return;
        }
        final String token = getToken(activity);
        ServiceGenerator.createServiceWithAuth(AccountsService.class, activity)
                .getMembership(getLoggeInUserId(activity))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A session changed meanwhile (logout, another login) is left alone.
                        if (!token.equals(getToken(activity))) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            getPreferences(activity).edit().putString(KEY_MEMBERSHIP, response.body().toString()).apply();
                        } else if (response.code() == 401) {
                            clearSession(activity);
                            SavedMediaUtil.clearAll();
                            openLogin(activity, LoginActivity.MODE_FORCE_LOGOUT);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("CheckMembership", "" + t);
                    }
                });
    }

    /**
     * The membership last answered by the server; free when none is known.
     */
    public static Membership getMembership(Context context) {
        String json = getPreferences(context).getString(KEY_MEMBERSHIP, null);
        Membership membership = json != null ? new Gson().fromJson(json, Membership.class) : null;
        if (membership == null || membership.getPackageType() == null) {
            membership = new Membership();
        }
        return membership;
    }

    /*
     * Content options
     */

    /**
     * Curation variant asked for: "guest" for guests, else the membership's package type.
     */
    public static String getCurationOption(BaseActivity activity) {
        if (isGuest(activity)) {
            return "guest";
        }
        return getMembership(activity).getPackageType();
    }

    /**
     * Zone of the audio ads, as the app's curation settings name it.
     */
    public static void saveAudioAdsId(String audioAdsId) {
        getPreferences().edit().putString(KEY_AUDIO_ADS_ID, audioAdsId).apply();
    }

    public static String getAudioAdsId() {
        return getPreferences().getString(KEY_AUDIO_ADS_ID, "");
    }
}
