/*
 * Runs three startup loads at once: resending stored failure reports, refreshing the cached menu
 * when the server's menu version differs, and fetching the app's preference settings. Each load
 * clears its own flag, and loadInitCallback moves on only once all three flags are false. It then
 * shows the intro, resumes a saved session by registering the device installation, or shows the
 * login form. Every sign-in route (password, guest, Facebook, phone) first gets an app token
 * through AuthenticationUtils.appLogin, then starts push registration and goes through
 * checkPreference to the main screen, the preference screen, a deep-linked item, or back to the
 * caller. Failed sign-ins are sent to the server as reports, and reports that can't be sent are
 * stored for the next startup.
 */
package com.beldetia.radio.mobile.app.teladanjogja.main;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.GCM.RegistrationIntentService;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.exception.HttpRequestException;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.AppSettings;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginAppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.AppParam;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.AppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Instalation;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.InstallationCheck;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Menu;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VersionSettings;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.menu.AppVersionFilter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AppService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.InstallationService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShowFreePopup;
import com.beldetia.radio.mobile.app.teladanjogja.helper.Report;
import com.beldetia.radio.mobile.app.teladanjogja.introCard.IntroActivity;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;
import com.beldetia.radio.mobile.app.teladanjogja.signup.ForgetPassword;
import com.beldetia.radio.mobile.app.teladanjogja.signup.SignUpFragment;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives clicks only from the login and skip buttons. Register, forget-password, phone login and
 * the password visibility icon each get their own listener in setupUI or setAction.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These codes are read from the launching intent's "mode" extra. MODE_REQUIRE_LOGIN sends most
     * successful paths to onBackPressed, which returns to the caller instead of opening
     * MainActivity. MODE_LOGOUT and MODE_FORCE_LOGOUT make setupUI sign out of Facebook.
     */
    public static final int MODE_LOGIN = 1001001;
    public static final int MODE_LOGOUT = 1001002;
    public static final int MODE_FORCE_LOGOUT = 1001003;
    public static final int MODE_REQUIRE_LOGIN = 1001004;

    private TextView mBtnSkip;
    private EditText mEtUsername, mEtPassword;
    ProgressDialog progressDialog;
    private Button mBtnLogin;
    private View btnRegister, btnForget, btnLoginNumber;
    private ImageButton mBtnFacebook, mBtnGoogle;
    LoginButton loginButton;
    FragmentManager manager;
    private ImageView mBtnVisibility;

    CallbackManager callbackManager;
    AppSettings appSettings;
    /**
     * There is one flag per startup load. loadInit sets all three to true, and every success or
     * failure path of a load must clear its flag and call loadInitCallback. If one path doesn't,
     * the activity never leaves startup and no layout is ever set.
     */
    private boolean isLoadMenu, isLoadAppPref, isLoadLoginReport;
    /**
     * Passed to startActivityForResult in phoneLogin and matched in onActivityResult to pick out
     * the Account Kit result.
     */
    private static final int APP_REQUEST_CODE = 99;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request code given to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Keeps registerReceiver from registering twice, and lets onDestroy unregister only when a
     * registration was made.
     */
    private boolean isReceiverRegistered;
    /**
     * Set in setupUI when the form is shown. PutInstallation compares it with this instance to
     * tell a sign-in made on this form from a resumed session.
     */
    public static LoginActivity loginActivity;
    private final String LINE_SEPARATOR = "\n";

    /**
     * Stays MODE_LOGIN unless loadInitCallback or setupUI copies a different mode from the intent
     * extras.
     */
    int mode = MODE_LOGIN;
    /**
     * True while the password is shown as plain text; the visibility icon flips it.
     */
    private boolean isVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags start false here. loadInit sets them to true before any request goes out.
        super.onCreate(savedInstanceState);
        isLoadMenu = false;
        isLoadAppPref = false;
        isLoadLoginReport = false;

        // Both SDKs are set up before any layout exists, because setupUI later uses the Facebook
        // LoginButton and phone login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AccountKit.initialize(getApplicationContext());
        // No content view is set here. setupUI sets one only if the form is needed, so a resumed
        // session or the intro never shows the login layout.
        loadInit();
    }

    /**
     * All three flags are set to true before any load starts. A load can finish at once: with no
     * stored reports, sendUnsentReport calls loadInitCallback right away. If the flags were still
     * false, that call would move on while the menu and settings requests were still pending.
     */
    private void loadInit() {
        isLoadAppPref = true;
        isLoadMenu = true;
        isLoadLoginReport = true;
        sendUnsentReport();
        checkMenu();
        getAppSetting();
    }

    /**
     * A logged-in user with an app user id uses the stored credentials. Otherwise a fresh app
     * token is fetched first, and its token and app id are passed to CheckMenuCallback so the
     * follow-up menu request uses the same credentials.
     */
    private void checkMenu() {
        Log.d("checkMenu", "masuk");
        if (!isShouldDoAppLogin()) {
            ServiceGenerator.createServiceWithAuth(AppService.class, LoginActivity.this)
                    .getVersionSettings(AuthenticationUtils.getLoggeInAppUserId(getContext()))
                    .enqueue(new CheckMenuCallback());
        } else {
            AuthenticationUtils.appLogin(LoginActivity.this, new Callback<LoginAppResponse>() {
                @Override
                public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> responseLoginApp) {
                    Log.d("checkMenu", "onResponse");
                    // Both app-login failure branches still clear isLoadMenu, so startup goes on
                    // with the menu already cached.
                    if (responseLoginApp.isSuccessful()) {
                        ServiceGenerator.createServiceAppAuth(AppService.class, responseLoginApp.body().getAccessToken())
                                .getVersionSettings(responseLoginApp.body().getAppId()
                                ).enqueue(new LoginActivity.CheckMenuCallback(responseLoginApp.body().getAccessToken(), responseLoginApp.body().getAppId()));
                    } else {
                        Log.e("App login failed", responseLoginApp.message());
                        isLoadMenu = false;
                        loadInitCallback();
                    }
                }

                @Override
                public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                    Log.e("App login failed", String.valueOf(t.getMessage()));
                    isLoadMenu = false;
                    loadInitCallback();
                }
            });
        }

    }

    /**
     * Downloads the menu only when the server's menu version differs from the cached one. The
     * no-argument constructor serves the stored-credential path, where appToken and appId stay
     * null; the other constructor carries the fresh app credentials.
     */
    private class CheckMenuCallback implements Callback<VersionSettings> {
        private String appToken, appId;

        CheckMenuCallback() {
        }

        CheckMenuCallback(String appToken, String appId) {
            this.appToken = appToken;
            this.appId = appId;
        }

        @Override
        public void onResponse(Call<VersionSettings> call, final Response<VersionSettings> responseVersion) {
            Log.d("checkMenu", "VersionSettings onResponse");
            // An unsuccessful version check counts as "done" for the menu load, so startup goes on
            // without refreshing the cache.
            if (!responseVersion.isSuccessful()) {
                Log.d("checkMenu", "VersionSettings: " + responseVersion.message());
                isLoadMenu = false;
                loadInitCallback();
            } else if (SettingUtil.getVersionSettings(getContext()).getMenuVersion() != responseVersion.body().getMenuVersion()) {
                // isShouldDoAppLogin is checked again to choose the same kind of credentials used
                // for the version request. The stored-auth branch needs no token field; the other
                // branch uses the token and app id given to the constructor.
                if (!isShouldDoAppLogin()) {

                    // Both branches send the same fixed version filter and "android" platform;
                    // only the credentials and user id differ. GetMenuCallback receives the
                    // version response so it can save it together with the menu.
                    ServiceGenerator.createServiceWithAuth(AppService.class, getContext())
                            .getMenu(AuthenticationUtils.getLoggeInAppUserId(getContext()), new AppVersionFilter("0.10.54", "android"))
                            .enqueue(new GetMenuCallback(responseVersion));
                } else {
                    ServiceGenerator.createServiceAppAuth(AppService.class, appToken).getMenu(appId, new AppVersionFilter("0.10.54", "android")).enqueue(new GetMenuCallback(responseVersion));
                }
            } else {
                isLoadMenu = false;
                loadInitCallback();
            }


        }

        @Override
        public void onFailure(Call<VersionSettings> call, Throwable t) {
            Log.e("version menu", String.valueOf(t.getMessage()));
            isLoadMenu = false;
            loadInitCallback();
        }

    }

    /**
     * True when no user is logged in, or when the stored app user id is an empty string. Callers
     * then get an app token through appLogin instead of relying on the stored auth.
     */
    private boolean isShouldDoAppLogin() {
        return !AuthenticationUtils.isLoggedIn(getContext()) || AuthenticationUtils.getLoggeInAppUserId(getContext()).equals("");
    }

    /**
     * Uses the same credential choice as checkMenu. The result lands in appSettings, which later
     * decides whether the preference screen can appear and what isShowPreference is passed to
     * MainActivity.
     */
    private void getAppSetting() {
        AuthenticationUtils.getLoggeInAppUserId(getContext());
        if (!isShouldDoAppLogin()) {

            ServiceGenerator.createServiceWithAuth(AppService.class, getContext())
                    .getAppPrefeenceSetting(AuthenticationUtils.getLoggeInAppUserId(getContext()))
                    .enqueue(new GetAppSettingCallback());
        } else {
            AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
                @Override
                public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> responseLoginApp) {
                    if (responseLoginApp.isSuccessful()) {
                        ServiceGenerator.createServiceAppAuth(AppService.class, responseLoginApp.body().getAccessToken())
                                .getAppPrefeenceSetting(responseLoginApp.body().getAppId()
                                )
                                .enqueue(new GetAppSettingCallback());
                    } else {
                        Log.e("get App settings failed", responseLoginApp.message());
                        isLoadAppPref = false;
                        loadInitCallback();
                    }
                }

                @Override
                public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                    Log.e("get App settings failed", String.valueOf(t.getMessage()));
                    isLoadAppPref = false;
                    loadInitCallback();
                }
            });
        }

    }

    /**
     * appSettings changes only on a successful response. On any failure it stays null.
     * checkPreference then goes straight to goToMain, and the start methods pass isShowPreference
     * as true.
     */
    private class GetAppSettingCallback implements Callback<AppSettings> {

        @Override
        public void onResponse(Call<AppSettings> call, Response<AppSettings> response) {
            if (response.isSuccessful()) {
                appSettings = response.body();
                isLoadAppPref = false;
                loadInitCallback();
            } else {
                Log.e("get App settings failed", response.message());
                isLoadAppPref = false;
                loadInitCallback();
            }
        }

        @Override
        public void onFailure(Call<AppSettings> call, Throwable t) {
            Log.e("get App settings failed", String.valueOf(t.getMessage()));
            isLoadAppPref = false;
            loadInitCallback();
        }
    }

    /**
     * Every startup load calls this when it finishes, but only the call that clears the last flag
     * acts. That call takes exactly one of three routes, checked in order: the required-login
     * form, the intro, or resuming a session.
     */
    private void loadInitCallback() {
        Log.i("mantap", "isLoadMenu: " + Boolean.toString(isLoadMenu)
                + ", isLoadAppPref: " + Boolean.toString(isLoadAppPref) + ", isLoadLoginReport: " + Boolean.toString(isLoadLoginReport));
        if (!isLoadMenu && !isLoadAppPref && !isLoadLoginReport) {
            // This is checked first, so a caller asking for login gets the form even when the
            // intro would normally show or a session already exists.
            if (getIntent().getExtras() != null && getIntent().getExtras().getInt("mode", MODE_LOGIN) == LoginActivity.MODE_REQUIRE_LOGIN) {
                mode = getIntent().getExtras().getInt("mode", MODE_LOGIN);
                setupUI();
            } else if (AuthenticationUtils.showIntro()) {
                loginApp();
            } else {
                // Only the regular route reaches the location call and the saved-session check.
                // The intro and required-login routes skip both.
                AuthenticationUtils.getLocation(LoginActivity.this);
                checkLoggedIn();
            }
        }
    }

    /**
     * Sets the layout, binds the views and records this instance in loginActivity. It then applies
     * the logout modes from the intent. Click actions for login, skip, register, forget-password
     * and Facebook are wired only when nobody is logged in or the user is a guest. Phone login and
     * the visibility toggle are wired in every case.
     */
    private void setupUI() {
        setContentView(R.layout.activity_login);
        loginActivity = LoginActivity.this;
        manager = getSupportFragmentManager();

        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnSkip = (TextView) findViewById(R.id.txt_skip);
        mEtUsername = (EditText) findViewById(R.id.et_username);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        btnRegister = findViewById(R.id.btn_register);
        btnForget = findViewById(R.id.btnForget);
        btnLoginNumber = findViewById(R.id.txtLoginNumber);
        loginButton = (LoginButton) findViewById(R.id.login_button);
        mBtnVisibility = (ImageView) findViewById(R.id.btn_visibility);

        // Sets the permissions the Facebook button asks for. The callback manager created next
        // receives the button's results through onActivityResult.
        loginButton.setReadPermissions("email", "public_profile", "user_friends", "user_link");
        loginButton.setToolTipStyle(ToolTipPopup.Style.BLACK);
        callbackManager = CallbackManager.Factory.create();

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show/hide icon stays hidden while the password field is empty and appears as
                // soon as it holds text.
                if (mEtPassword.getText().toString().equals("")) {
                    mBtnVisibility.setVisibility(View.GONE);
                } else {
                    mBtnVisibility.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVisible) {
                    isVisible = false;
                    mBtnVisibility.setImageResource(R.drawable.ic_visibility_on);
                    // Changing the input type can move the cursor. setSelection puts it back at
                    // the end of the password in both branches.
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPassword.setSelection(mEtPassword.length());
                } else {
                    isVisible = true;
                    mBtnVisibility.setImageResource(R.drawable.ic_visibility_off);
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPassword.setSelection(mEtPassword.length());
                }
            }
        });

        // The phone-login link is wired here for every user, unlike the buttons wired in
        // setAction.
        btnLoginNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneLogin(v);
            }
        });

        // Both logout modes sign out of Facebook and pop any fragment left on the back stack. The
        // forced variant also shows a dialog the user can't cancel.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("mode", MODE_LOGIN) == MODE_LOGOUT) {
            LoginManager.getInstance().logOut();
            mode = getIntent().getExtras().getInt("mode", MODE_LOGIN);
            manager.popBackStack();
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getInt("mode", MODE_LOGIN) == MODE_FORCE_LOGOUT) {
            LoginManager.getInstance().logOut();
            mode = getIntent().getExtras().getInt("mode", MODE_LOGIN);
            manager.popBackStack();
            DialogShowFreePopup dialogShow = DialogShowFreePopup.newInstance(LoginActivity.this, DialogShowFreePopup.type.force_logout);
            dialogShow.setCancelable(false);
            dialogShow.show(getSupportFragmentManager(), "dialog");
        }

        if (!AuthenticationUtils.isLoggedIn(this) || AuthenticationUtils.isGuest(this)) {
            setAction();
        }
    }

    /**
     * Attaches the click handlers and the Facebook callback. After a Facebook success, an app
     * token is fetched and sent to loginFacebook along with the Facebook access token and the
     * stored app user id. Status 200 continues to getUserDetail. Every failure signs out of
     * Facebook, dismisses the progress dialog and shows a message, and most failures also send a
     * report.
     */
    private void setAction() {
        mBtnLogin.setOnClickListener(this);
        mBtnSkip.setOnClickListener(this);
        btnRegister.setOnClickListener(SignUp);
        btnForget.setOnClickListener(ForgetPasswordListener);

        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The dialog can't be cancelled, so every failure branch below must dismiss it.
                showProgressDialog();
                AuthenticationUtils.appLogin(getBaseContext(), new Callback<LoginAppResponse>() {
                    @Override
                    public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                        if (!response.isSuccessful()) {
                            LoginManager.getInstance().logOut();
                            progressDialog.dismiss();
                            Snackbar.make(getWindow().getDecorView().getRootView(), "Login with Facebook failed", Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        // The report email field carries "FB_ID: " plus the Facebook user id,
                        // because this path has no typed username.
                        AuthenticationUtils.loginFacebook(response.body().getAccessToken(), loginResult.getAccessToken().getToken(), AuthenticationUtils.getLoggeInAppUserId(getBaseContext()), getContext(), new AuthenticationUtils.LoginOtherCallback() {
                            @Override
                            public void onSuccess(LoginResponse loginResponse) {
                                switch (loginResponse.getStatusCode()) {
                                    case 200:
                                        getUserDetail(loginResponse);
                                        break;
                                    // A 422 response gets its own message saying the Facebook
                                    // email is already used. Every other status falls to the
                                    // generic failure branch.
                                    case 422:
                                        sendReport("FB_ID: " + loginResult.getAccessToken().getUserId(), loginResponse.getMessage());
                                        LoginManager.getInstance().logOut();
                                        progressDialog.dismiss();
                                        Snackbar.make(getWindow().getDecorView().getRootView(), "Your Facebook email already used, please login with email instead", Snackbar.LENGTH_LONG).show();
                                        break;
                                    default:
                                        sendReport("FB_ID: " + loginResult.getAccessToken().getUserId(), loginResponse.getMessage());
                                        LoginManager.getInstance().logOut();
                                        progressDialog.dismiss();
                                        Snackbar.make(getWindow().getDecorView().getRootView(), "Login with Facebook failed", Snackbar.LENGTH_SHORT).show();
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                sendReport("FB_ID: " + loginResult.getAccessToken().getUserId(), t.getMessage());
                                LoginManager.getInstance().logOut();
                                progressDialog.dismiss();
                                Snackbar.make(getWindow().getDecorView().getRootView(), "Failed Login. Please check your connection", Snackbar.LENGTH_SHORT).show();
                                Log.e("LOGIN 1", t + "");
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                        sendReport("FB_ID: " + loginResult.getAccessToken().getUserId(), t.getMessage());
                        LoginManager.getInstance().logOut();
                        progressDialog.dismiss();
                        Snackbar.make(getWindow().getDecorView().getRootView(), "Failed Login. Please check your connection", Snackbar.LENGTH_SHORT).show();
                        Log.e("LOGIN 2", t + "");
                    }
                });
            }

            // Cancelling the Facebook dialog does nothing. No progress dialog has been shown at
            // that point.
            @Override
            public void onCancel() {

            }

            // Facebook errors only show a message and log. No report is sent and there is no
            // progress dialog to dismiss.
            @Override
            public void onError(FacebookException error) {

                Snackbar.make(getWindow().getDecorView().getRootView(), "Failed Login.", Snackbar.LENGTH_SHORT).show();
                Log.e("LOGIN 3", error.getMessage() + "");
            }
        });
    }

    /**
     * Runs the intro route. It gets an app token and fetches the app's parameters. Every failure
     * still calls startIntro, with null, so the intro always opens.
     */
    private void loginApp() {
        AuthenticationUtils.appLogin(this, new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                if (response.isSuccessful()) {
                    CurationService curationService = ServiceGenerator.createServiceAppAuth(CurationService.class, response.body().getAccessToken());
                    curationService.getApp(response.body().getAppId()).enqueue(new Callback<AppResponse>() {
                        @Override
                        public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                            startIntro(response.isSuccessful() ? response.body().getAppParam() : null);
                        }

                        @Override
                        public void onFailure(Call<AppResponse> call, Throwable t) {
                            startIntro(null);
                        }
                    });
                } else {
                    startIntro(null);
                }
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                startIntro(null);
            }
        });
    }

    /**
     * Gson turns a null param into the JSON text "null", so IntroActivity always gets the
     * "AppParam" extra. finish() with the clear-top flag keeps back navigation from returning to
     * this screen.
     */
    void startIntro(AppParam param) {
        Intent i = new Intent(LoginActivity.this, IntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("AppParam", new Gson().toJson(param));
        startActivity(i);
        finish();
    }


    /**
     * Creates a new dialog on every call and overwrites the field, so later dismiss calls act on
     * the newest dialog. It can't be cancelled, so each flow that shows it must dismiss it on
     * failure.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(LoginActivity.this, R.style.transparentProgesDialog);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large_Inverse);
        progressDialog.show();
    }

    /**
     * Lets anonymous callbacks, where this means the callback object, pass the activity as a
     * Context.
     */
    Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, so the LoginButton result
        // reaches the callback registered in setAction. Only results with APP_REQUEST_CODE are
        // then treated as Account Kit results.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == APP_REQUEST_CODE) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // An error shows a message, and a cancelled result does nothing. Only a result with
            // neither continues to the server sign-in.
            if (loginResult.getError() != null) {
                Snackbar.make(getWindow().getDecorView().getRootView(), "Failed Login.", Snackbar.LENGTH_SHORT).show();
            } else if (!loginResult.wasCancelled()) {
                appLoginO(loginResult);

            }
        }
    }

    /**
     * Gets an app token, then passes the token, app id and the Account Kit authorization code to
     * loginKit. If the token request fails, the dialog is dismissed without a message.
     */
    private void appLoginO(final AccountKitLoginResult loginResult) {
        showProgressDialog();
        AuthenticationUtils.appLogin(getBaseContext(), new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                if (!response.isSuccessful()) {
                    progressDialog.dismiss();
                    return;
                }
                loginKit(response.body().getAccessToken(), response.body().getAppId(), loginResult.getAuthorizationCode());
                Log.e("token", "authorization code received");
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * After a successful phone sign-in, runs the same sequence as login() and getUserDetail. If
     * setupGCM returns false, a required-login caller gets the screen back and other modes go to
     * checkPreference. If it returns true, a stored device token is registered when there is one,
     * and checkPreference runs whatever the mode, relying on goToMain and goToPref to handle
     * MODE_REQUIRE_LOGIN.
     */
    private void loginKit(String appToken, String appId, String authKit) {
        AuthenticationUtils.loginAccountit(getContext(), appToken, authKit, appId, new AuthenticationUtils.LoginOtherCallback() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                Log.e("loginKit", new Gson().toJson(loginResponse));
                if (!setupGCM()) {
                    if (mode == MODE_REQUIRE_LOGIN) {
                        onBackPressed();
                    } else {
                        checkPreference();
                    }
                } else {

                    String deviceToken = AuthenticationUtils.getDeviceTokenSaved();
                    if (!deviceToken.equals("")) {
                        registerApp(deviceToken);
                    }
                    checkPreference();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("loginKit", t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Only the login and skip buttons are routed here. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                appLogin();
                break;
            case R.id.txt_skip:
                guestMode();
                break;
            default:
                break;
        }
    }

    /**
     * In required-login mode, skipping returns to the caller without creating a guest session.
     * Otherwise it gets an app token, saves the app information, signs in as a guest keyed by the
     * device's ANDROID_ID, saves the login and continues through checkPreference.
     */
    private void guestMode() {
        Log.e("MODE_REQUIRE_LOGIN", mode + "");
        if (mode == MODE_REQUIRE_LOGIN) {
            onBackPressed();
        } else {
            hidekeyboard();
            showProgressDialog();
            AuthenticationUtils.appLogin(LoginActivity.this, new Callback<LoginAppResponse>() {
                @Override
                public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                    if (response.isSuccessful()) {
                        LoginAppResponse loginAppResponse = response.body();
                        AuthenticationUtils.saveAppInformation(getContext(), response.body());

                        String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        ServiceGenerator.createService(AccountsService.class).loginGuest(android_id, loginAppResponse.getAppId(), "android", null, loginAppResponse.getAccessToken()).enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                if (response.isSuccessful()) {
                                    AuthenticationUtils.saveLoginInformation(response.body(), getContext());
                                    checkPreference();
                                } else {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                progressDialog.dismiss();
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        Log.e("App Login Failure", response.message() + "");
                    }
                }

                // Only a network failure while getting the app token is reported, with "GUEST" as
                // the email, and explained to the user.
                @Override
                public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    sendReport("GUEST", t.getMessage());
                    showErrorMessage(t);
                    Log.e("App Login", t + "");
                }
            });
        }
    }

    /**
     * The username is captured before the request so failure reports name the account that was
     * tried. A successful app token is handed to login().
     */
    private void appLogin() {
        final String username = mEtUsername.getText().toString();
        hidekeyboard();
        showProgressDialog();
        AuthenticationUtils.appLogin(this, new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("App info", "appId: " + response.body().getAppId());
                    login(response.body().getAccessToken());
                } else {
                    sendReport(username, response.message());
                    progressDialog.dismiss();
                    Log.e("App Login Failure", response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                sendReport(username, t.getMessage());
                progressDialog.dismiss();
                showErrorMessage(t);
                Log.e("App Login", t + "");
            }
        });
    }

    /**
     * Reads the fields again once the app token arrives, so the credentials sent are the field
     * contents at that moment. The copies taken here are used for the failure report.
     */
    private void login(String appToken) {
        final String username = mEtUsername.getText().toString();
        final String usernameStatic = username;
        String password = mEtPassword.getText().toString();
        AuthenticationUtils.login(username, password, this, appToken, new AuthenticationUtils.AuthenticationCallback() {
            @Override
            public void onSuccess() {
                if (!setupGCM()) {
                    if (mode == MODE_REQUIRE_LOGIN) {
                        onBackPressed();
                    } else {
                        checkPreference();
                    }
                } else {

                    String deviceToken = AuthenticationUtils.getDeviceTokenSaved();
                    if (!deviceToken.equals("")) {
                        registerApp(deviceToken);
                    }
                    checkPreference();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                progressDialog.dismiss();
                sendReport(usernameStatic, t.getMessage());
                if (t instanceof HttpRequestException) {
                    HttpRequestException e = (HttpRequestException) t;
                    if (e.getStatusCode() == 401) {
                        Toast.makeText(LoginActivity.this, "Wrong username or password", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "Failed to communicate to server. Please try again later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Failed to communicate to server. Please check your connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * UnknownHostException is checked before HttpRequestException. An unresolved host gets the
     * connection message; the HTTP cases use the same 401 split as login().
     */
    private void showErrorMessage(Throwable t) {
        if (t instanceof UnknownHostException) {
            Toast.makeText(this, "Failed to communicate to server. Please check your connection.", Toast.LENGTH_SHORT).show();
        } else if (t instanceof HttpRequestException) {
            HttpRequestException e = (HttpRequestException) t;
            if (e.getStatusCode() == 401) {
                Toast.makeText(this, "Wrong username or password", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed to communicate to server. Please try again later", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Failed to communicate to server. Please check your connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Anchors the snackbar to the focused view. If there is no focused view, Snackbar.make throws,
     * and the exception is caught and printed instead of ending the activity.
     */
    public void showSnackBar(String text) {
        try {
            Snackbar.make(getCurrentFocus(), text, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the container with the sign-up fragment and adds it to the back stack, so back pops
     * it instead of exiting through onBackPressed.
     */
    private View.OnClickListener SignUp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            manager.beginTransaction().replace(R.id.container, SignUpFragment.newInstance(true)).addToBackStack(null).commit();
        }
    };

    /**
     * Opens the forget-password fragment the same way, on the back stack.
     */
    private View.OnClickListener ForgetPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            manager.beginTransaction().replace(R.id.container, ForgetPassword.newInstance()).addToBackStack(null).commit();
        }
    };

    /**
     * Takes all stored reports and empties the store before resending them; any report that fails
     * again is saved back by sendReport. The reports are sent in parallel, and only the last in
     * the list carries isLast, which clears isLoadLoginReport. For example, with three stored
     * reports, indexes 0 and 1 pass false and index 2 passes true.
     */
    public void sendUnsentReport() {
        List<Report> reports = SettingUtil.getReports(getContext());
        List<Report> emptyReports = new ArrayList<>();
        SettingUtil.saveReports(getContext(), emptyReports);

        if (reports.size() > 0) {
            for (int i = 0; i < reports.size(); i++) {
                if ((reports.size() - 1) == i) {
                    sendReport(reports.get(i), true);
                } else {
                    sendReport(reports.get(i), false);
                }
            }
        } else {
            isLoadLoginReport = false;
            loadInitCallback();
        }
    }

    /**
     * Each stored report gets its own app token. Any failure, whether app login, HTTP error or
     * network, stores the report again. Only the isLast call clears the startup flag, once its own
     * request ends.
     */
    public void sendReport(final com.beldetia.radio.mobile.app.teladanjogja.helper.Report report, final boolean isLast) {
        AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e("report", "appfail: " + response.message());
                    SettingUtil.saveNewReport(getContext(), report);
                    if (isLast) {
                        isLoadLoginReport = false;
                        loadInitCallback();
                    }
                    return;
                }
                com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.Report service = ServiceGenerator.createServiceAppAuth(com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.Report.class, response.body().getAccessToken());
                Call<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> reportCall = service.REPORT(report);
                reportCall.enqueue(new Callback<com.beldetia.radio.mobile.app.teladanjogja.helper.Report>() {
                    @Override
                    public void onResponse(Call<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> call, Response<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> response) {
                        if (!response.isSuccessful()) {
                            Log.e("report", "notSuccess: " + response.message());
                            SettingUtil.saveNewReport(getContext(), report);
                        }
                        if (isLast) {
                            isLoadLoginReport = false;
                            loadInitCallback();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> call, Throwable t) {
                        Log.e("report", "fail: " + t.getMessage());
                        SettingUtil.saveNewReport(getContext(), report);
                        if (isLast) {
                            isLoadLoginReport = false;
                            loadInitCallback();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                Log.e("report", "appfail: " + t.getMessage());
                SettingUtil.saveNewReport(getContext(), report);
                if (isLast) {
                    isLoadLoginReport = false;
                    loadInitCallback();
                }
            }
        });
    }

    /**
     * Builds a LOGIN_FAILED report from the given email or id and message, plus device and
     * firmware details. It sends and re-stores it like the startup resend, but never touches the
     * startup flags, so sign-in paths can call it at any time.
     */
    public void sendReport(final String email, final String message) {
        StringBuilder DEVICE_INFORMATION = new StringBuilder();
        // Each field ends with LINE_SEPARATOR. The device block and the firmware block are later
        // joined with "; " into a single device string.
        DEVICE_INFORMATION.append("Brand: ").append(Build.BRAND).append(LINE_SEPARATOR);
        DEVICE_INFORMATION.append("Device: ").append(Build.DEVICE).append(LINE_SEPARATOR);
        DEVICE_INFORMATION.append("Model: ").append(Build.MODEL).append(LINE_SEPARATOR);
        DEVICE_INFORMATION.append("Id: ").append(Build.ID).append(LINE_SEPARATOR);
        DEVICE_INFORMATION.append("Product: ").append(Build.PRODUCT).append(LINE_SEPARATOR);

        StringBuilder FIRMWARE = new StringBuilder();
        FIRMWARE.append("SDK: ").append(Build.VERSION.SDK).append(LINE_SEPARATOR);
        FIRMWARE.append("Release: ").append(Build.VERSION.RELEASE).append(LINE_SEPARATOR);
        FIRMWARE.append("Incremental: ").append(Build.VERSION.INCREMENTAL).append(LINE_SEPARATOR);

        final Report report = new Report();
        report.setEmail(email);
        report.setMessage(message);
        report.setDevice(DEVICE_INFORMATION + "; " + FIRMWARE);
        report.setType("LOGIN_FAILED");

        AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e("report", "appfail: " + response.message());
                    SettingUtil.saveNewReport(getContext(), report);
                    return;
                }
                com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.Report service = ServiceGenerator.createServiceAppAuth(com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.Report.class, response.body().getAccessToken());
                Call<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> reportCall = service.REPORT(report);
                reportCall.enqueue(new Callback<com.beldetia.radio.mobile.app.teladanjogja.helper.Report>() {
                    @Override
                    public void onResponse(Call<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> call, Response<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> response) {
                        if (!response.isSuccessful()) {
                            Log.e("report", "notsuccess: " + response.message());
                            SettingUtil.saveNewReport(getContext(), report);
                        }
                    }

                    @Override
                    public void onFailure(Call<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> call, Throwable t) {
                        Log.e("report", "fail: " + t.getMessage());
                        SettingUtil.saveNewReport(getContext(), report);
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                Log.e("report", "appfail: " + t.getMessage());
                SettingUtil.saveNewReport(getContext(), report);
            }
        });
    }

    /**
     * Used after a Facebook sign-in. It fetches the profile with the stored auth, but the body
     * isn't read: any response, successful or not, continues into the same post-login sequence as
     * loginKit. Only a network failure stops here and dismisses the dialog.
     */
    private void getUserDetail(final LoginResponse loginResponse) {
        final AccountsService mAccountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class, this);
        Call<Account> accountCall = mAccountsService.getProfile(loginResponse.getUserId());
        accountCall.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (!setupGCM()) {
                    if (mode == MODE_REQUIRE_LOGIN) {
                        onBackPressed();
                    } else {
                        checkPreference();
                    }
                } else {

                    String deviceToken = AuthenticationUtils.getDeviceTokenSaved();
                    if (!deviceToken.equals("")) {
                        registerApp(deviceToken);
                    }
                    checkPreference();
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Login getUserDetail", t + "");
            }
        });
    }

    /**
     * Asks the server for the user's current "radio" preferences only when settings loaded and
     * list at least one preference feature. A non-empty answer goes to the main screen; an empty
     * answer, an HTTP error or a network failure goes to the preference screen. Without settings,
     * or with none listed, it goes straight to main.
     */
    private void checkPreference() {
        if (appSettings != null && appSettings.getFeatures().getPreferences().size() > 0) {
            ServiceGenerator.createServiceWithAuth(AppService.class, this)
                    .getCurrentPreference(AuthenticationUtils.getLoggeInUserId(this), AuthenticationUtils.getLoggeInAppUserId(this), "radio")
                    .enqueue(new Callback<List<Object>>() {
                        @Override
                        public void onResponse(Call<List<Object>> call, Response<List<Object>> response) {
                            if (response.isSuccessful()) {
                                if (response.body().size() > 0) {
                                    goToMain();
                                } else {
                                    goToPref();
                                }
                            } else {
                                goToPref();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Object>> call, Throwable t) {
                            goToPref();
                        }
                    });
        } else {
            goToMain();
        }
    }

    private void getInstallation() {
    }

    /**
     * A deep-link URI in the intent takes priority over required-login mode, so a link opens its
     * item even when the caller asked for login.
     */
    private void goToMain() {
        Uri data = getIntent().getData();
        if (getIntent().getData() != null) {
            startWithActionPlay(data);
        } else if (mode == MODE_REQUIRE_LOGIN) {
            onBackPressed();
        } else {
            startMainActivity();
        }
    }

    /**
     * Uses the same priority as goToMain. Only the last case differs: it opens PreferenceActivity
     * with "from"="login" instead of the main screen.
     */
    private void goToPref() {
        Uri data = getIntent().getData();
        if (getIntent().getData() != null) {
            startWithActionPlay(data);
        } else if (mode == MODE_REQUIRE_LOGIN) {
            onBackPressed();
        } else {
            Intent intent = new Intent(this, PreferenceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "login");
            startActivity(intent);
            finish();
        }
    }

    /**
     * A saved session skips the form. It registers the saved device token, and PutInstallation
     * later continues to afterPutInstallation. Without a session the form is shown.
     */
    private void checkLoggedIn() {
        if (AuthenticationUtils.isLoggedIn(this)) {
            String deviceToken = AuthenticationUtils.getDeviceTokenSaved();
            registerApp(deviceToken);
        } else {
            setupUI();
        }
    }

    /**
     * Runs when a resumed session finishes installation. It logs the intent extras, then picks the
     * destination in order: deep-link data, then the two notification actions, then the plain main
     * screen.
     */
    private void afterPutInstallation() {
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                Log.d("intentLogin", "Key: " + key + " Value: " + value);
            }
        } else {
            Log.d("intentLogin", "null");
        }

        Uri data = getIntent().getData();
        if (getIntent().getData() != null) {
            Log.e("intent data", data.toString());
            startWithActionPlay(data);
        } else if (getIntent().getAction() != null
                && (getIntent().getAction().equals("teladanjogja.action.notif") || getIntent().getAction().equals("teladanjogja.action.notif.detail"))) {

            // The preference screen is suppressed only when settings loaded and list no preference
            // features. Null settings leave the flag true.
            boolean isShowPreferences = true;
            if (appSettings != null && appSettings.getFeatures().getPreferences().size() < 1) {
                isShowPreferences = false;
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction(getIntent().getAction());
            // Copies the notification's id and content extras to MainActivity under the same keys.
            intent.putExtra("svara.id", getIntent().getExtras().getString("svara.id"));
            intent.putExtra("teladanjogja.content.type", getIntent().getExtras().getString("teladanjogja.content.type"));
            intent.putExtra("teladanjogja.content.id", getIntent().getExtras().getString("teladanjogja.content.id"));
            intent.putExtra("teladanjogja.notification.id", getIntent().getExtras().getString("teladanjogja.notification.id"));
            intent.putExtra("isShowPreference", isShowPreferences);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {
            startMainActivity();
        }
    }

    /**
     * In required-login mode back finishes normally and returns to the caller. On the form with no
     * fragment open, System.exit ends the whole process. If the form was never shown, manager is
     * null and back behaves normally. An open fragment is popped.
     */
    @Override
    public void onBackPressed() {
        if (mode == MODE_REQUIRE_LOGIN) {
            super.onBackPressed();
        } else if (manager != null && manager.getBackStackEntryCount() == 0) {
            System.exit(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks the server whether this user and token need a new installation record. If so,
     * PostInstallation adds one before PutInstallation; otherwise PutInstallation runs directly.
     * An error response or a network failure goes to onFailureConnectGcm.
     */
    public void registerApp(String token) {

        Log.i("registerApp", "FCM Registration Token: " + token);

        ServiceGenerator.createServiceWithAuth(InstallationService.class, getContext()).getInstallationCheck(AuthenticationUtils.getLoggeInUserId(getContext()), token).enqueue(new Callback<InstallationCheck>() {
            @Override
            public void onResponse(Call<InstallationCheck> call, Response<InstallationCheck> response) {
                if (response.isSuccessful()) {
                    Log.i("registerApp", new Gson().toJson(response.body()));
                    InstallationCheck instalation = response.body();
                    if (instalation.isShouldAddInstallation()) {
                        PostInstallation(token);
                    } else {
                        PutInstallation(token);
                    }

                } else {
                    Log.e("getInstallationError", response.message());
                    onFailureConnectGcm();
                }
            }

            @Override
            public void onFailure(Call<InstallationCheck> call, Throwable t) {
                Log.e("getInstallationError", t.toString());
                onFailureConnectGcm();
            }
        });
    }

    /**
     * Any HTTP response from adding the installation, successful or not, goes on to
     * PutInstallation. Only a network failure goes to onFailureConnectGcm.
     */
    private void PostInstallation(final String token) {
        AuthenticationUtils.setInstalation(getContext(), token, new Callback<Instalation>() {
            @Override
            public void onResponse(Call<Instalation> call, Response<Instalation> response) {
                PutInstallation(token);

            }

            @Override
            public void onFailure(Call<Instalation> call, Throwable t) {
                onFailureConnectGcm();
            }
        });
    }

    /**
     * Saves the token locally before the request, so it stays saved even if the request fails. On
     * success, the branches are tested in order. A resumed session reaches afterPutInstallation
     * because setupUI hasn't set loginActivity to this instance. A sign-in from this form does
     * nothing here, since its own callback already called checkPreference.
     */
    private void PutInstallation(String token) {
        AuthenticationUtils.saveDeviceToken(token);
        ServiceGenerator.createServiceWithAuth(InstallationService.class, getContext()).putInstallationSession(token).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    if (mode == MODE_REQUIRE_LOGIN) {
                        onBackPressed();
                    } else if (loginActivity == LoginActivity.this) {
                        // signed in on this form: checkPreference() routes
                    } else if (AuthenticationUtils.isLoggedIn(getContext())) {
                        afterPutInstallation();
                    } else {
                        loginActivity = null;
                        checkPreference();
                    }

                } else {
                    onFailureConnectGcm();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                onFailureConnectGcm();
            }
        });
    }

    /**
     * Opens MainActivity as a fresh task top and finishes this screen. isShowPreference is false
     * only when settings loaded and list no preference features.
     */
    private void startMainActivity() {
        boolean isShowPreferences = true;
        if (appSettings != null && appSettings.getFeatures().getPreferences().size() < 1) {
            isShowPreferences = false;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isShowPreference", isShowPreferences);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the first two path segments as content type and id; scheme and host are only logged.
     * For example, a path "/x/7" gives type "x", mapped to an int by ModelContract.getCategoryInt,
     * and id "7". A path with fewer than two segments falls back to the plain main screen.
     */
    private void startWithActionPlay(Uri data) {

        boolean isShowPreferences = true;
        if (appSettings != null && appSettings.getFeatures().getPreferences().size() < 1) {
            isShowPreferences = false;
        }
        String scheme = data.getScheme();
        String host = data.getHost();
        List<String> params = data.getPathSegments();
        if (params.size() < 2) {
            startMainActivity();
            return;
        }
        String type = params.get(0);
        String typeId = params.get(1);
        Log.e("intent metadata", "scheme : " + scheme + ", host: " + host + ", params: " + params + ", type: " + type + ", typeId: " + typeId);

        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(BaseActivity.ACTION_PLAY);
        intent.putExtra(BaseActivity.KEY_TYPE, ModelContract.getCategoryInt(type));
        intent.putExtra(BaseActivity.KEY_ID, typeId);
        intent.putExtra("isShowPreference", isShowPreferences);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Configures Account Kit for phone login with the CODE response type, so the result carries an
     * authorization code, which appLoginO sends to the server. It is started for a result under
     * APP_REQUEST_CODE.
     */
    public void phoneLogin(final View view) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.CODE);

        intent.putExtra("com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION", configurationBuilder.build());
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    /**
     * Creates a receiver that only logs whether the "sentTokenToServer" preference is set, and
     * registers it. It returns true only when Play services are available and
     * RegistrationIntentService was started. Callers use that value to decide whether to register
     * a stored device token.
     */
    public boolean setupGCM() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);

                if (sentToken) {
                    Log.d("GCM", getString(R.string.gcm_send_message));
                } else {
                    Log.d("GCM", getString(R.string.token_error_message));
                }
            }
        };
        registerReceiver();
        boolean active = false;
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
            active = true;
        }
        return active;
    }

    /**
     * Listens for local "registrationComplete" broadcasts. The flag keeps it from registering more
     * than once.
     */
    protected void registerReceiver() {
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            isReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only if registerReceiver actually registered one.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            isReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Returns false whenever Play services aren't ready. A fixable problem shows the resolution
     * dialog; an unfixable one also finishes this activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Log.i("GCM", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Hides the soft keyboard using the focused view's window token. With no focused view it does
     * nothing.
     */
    public void hidekeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Every installation failure, whether the check, the add or the session update, ends here with
     * a message and a sign-out through AuthenticationUtils.logout.
     */
    private void onFailureConnectGcm() {
        showSnackBar("Failure connect GCM");
        AuthenticationUtils.logout(getParent(), null);
    }

    /**
     * Keeps the version response so the menu and its version are saved together, and only after
     * the menu downloads. If the download fails the cached version is left unchanged, and the next
     * startup sees a difference again and retries.
     */
    private class GetMenuCallback implements Callback<List<Menu>> {

        Response<VersionSettings> responseVersion;

        GetMenuCallback(Response<VersionSettings> responseVersion) {
            this.responseVersion = responseVersion;
        }

        @Override
        public void onResponse(Call<List<Menu>> call, Response<List<Menu>> response) {
            if (!response.isSuccessful()) {
                Log.e("Get Menu", response.message());
                isLoadMenu = false;
                loadInitCallback();
            } else {
                SettingUtil.saveMenu(getContext(), response.body());
                // The version is saved after the menu, so the next CheckMenuCallback compares the
                // server's version with that of the menu actually stored.
                SettingUtil.saveAppSettings(getContext(), responseVersion.body());
                Log.e("response Menu version", new Gson().toJson(responseVersion.body()));
                isLoadMenu = false;
                loadInitCallback();
            }
        }

        @Override
        public void onFailure(Call<List<Menu>> call, Throwable t) {
            Log.e("Get Menu", String.valueOf(t.getMessage()));
            isLoadMenu = false;
            loadInitCallback();
        }
    }
}
