/*
 * Walks the user through server-defined preference pages, one PreferenceFragment each, then opens
 * MainActivity or closes. onCreate reads the entry mode from the "from" extra, builds the
 * authenticated AppService and requests the settings asynchronously. The response either syncs a
 * fragment restored after recreation or shows the page at currentPage. currentPage indexes the
 * preferences list and is shared by the menu choice between Next and Done, by nextPage and by
 * onBackPressed, and it survives recreation. Each page goes on the back stack, so Back pops pages
 * until currentPage falls below zero.
 */
package com.beldetia.radio.mobile.app.teladanjogja.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.AppSettings;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AppService;
import com.beldetia.radio.mobile.app.teladanjogja.preference.PreferenceFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferenceActivity extends AppCompatActivity {

    /**
     * Extra that tells MainActivity whether preferences were shown; it is false only when the
     * server list is empty.
     */
    public static final String KEY_IS_SHOW_PREFERENCE = "isShowPreference";
    Toolbar toolbar;
    FragmentManager manager;
    AppService appService;
    AppSettings appSettings;

    String TAG = PreferenceActivity.class.getSimpleName();

    public static final String FROM_LOGIN = "login";
    public static final String FROM_MAIN = "main";

    /**
     * Any mode other than FROM_MAIN takes the login path: MainActivity is started when done, and
     * Back on the first page exits the process.
     */
    String mode = FROM_LOGIN;

    private static final String KEY_CURRENT_PAGE = "currentPage";
    /**
     * Index of the visible page in the preferences list; it starts at 0.
     */
    private int currentPage = 0;
    MenuItem menuDone;
    MenuItem menuNext;
    BaseFragment baseFragment;

    private boolean isShowPreferences = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the index keeps the menu and the next page in line with the back stack
            // that the FragmentManager restores.
            currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE, 0);
        }
        Log.e("isShowPreference pref", "masuk activity");

        setContentView(R.layout.activity_preference);
        toolbar = findViewById(R.id.toolbar);
        manager = getSupportFragmentManager();
        // Runs after each committed page transaction. After a restore the stack may change before
        // appSettings arrives; the menu waits for it.
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onBackStackChanged() {
                baseFragment = (BaseFragment) manager.findFragmentById(R.id.main_frame);
                if (baseFragment != null){
                    // the menu may not be created yet; onCreateOptionsMenu syncs it
                    invalidateOptionsMenu();
                    syncTitle();
                }
            }
        });

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("from") != null){
            mode = getIntent().getExtras().getString("from");
        }

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        appService = ServiceGenerator.createServiceWithAuth(AppService.class, this);

        // Until this call answers, appSettings is null, so syncMenu and checkPreferencePage must
        // not run before then.
        getAppSetting();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_PAGE, currentPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preference, menu);
        // Item positions depend on the order of the items in menu_preference: Done first, then
        // Next.
        menuDone = menu.getItem(0);
        menuNext = menu.getItem(1);
        // syncMenu reads appSettings, so it is skipped here and runs again when the settings
        // response invalidates the menu.
        if (baseFragment != null && appSettings != null) {
            syncMenu();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.menu_done:
                goToMain();
                break;
            case R.id.menu_next:
                nextPage();
                break;
        }



        return true;
    }

    private void syncMenu() {

        // Next shows while a later page exists. With 3 pages and currentPage 1, 3 > 2 shows Next;
        // at currentPage 2, 3 > 3 is false, so Done shows.
        if (appSettings.getFeatures().getPreferences().size() > (currentPage+1)){
            menuDone.setVisible(false);
            menuNext.setVisible(true);
        }else {

            menuDone.setVisible(true);
            menuNext.setVisible(false);
        }

    }

    private void syncTitle() {

        toolbar.setTitle(baseFragment.getFragmentTitle(this));
    }

    private void getAppSetting() {

        appService.getAppPrefeenceSetting(AuthenticationUtils.getLoggeInAppUserId(this)).enqueue(new Callback<AppSettings>() {
            @Override
            public void onResponse(Call<AppSettings> call, Response<AppSettings> response) {
                if (response.isSuccessful()){
                    appSettings = response.body();

                    // After recreation the FragmentManager has already restored a page, so only a
                    // missing fragment leads to the first page being added; this avoids stacking a
                    // duplicate.
                    baseFragment = (BaseFragment) manager.findFragmentById(R.id.main_frame);
                    if (baseFragment != null) {
                        invalidateOptionsMenu();
                        syncTitle();
                    } else {
                        checkPreferencePage();
                    }
                }else {
                    Log.e(TAG, response.message());
                    // An unsuccessful response or a network failure skips the preference pages and
                    // carries on to main.
                    goToMain();
                }
            }

            @Override
            public void onFailure(Call<AppSettings> call, Throwable t) {
                Log.e(TAG, String.valueOf(t.getMessage()));
                goToMain();
            }
        });
    }

    private void nextPage() {

        // The index is raised before checkPreferencePage reads it; Next is visible only while
        // another page exists, so get(currentPage) stays in range.
        currentPage++;

        checkPreferencePage();
    }

    private void checkPreferencePage() {

        if (appSettings.getFeatures().getPreferences().size() < 1){
            // Set before goToMain so the extra it sends reports that no preferences were shown.
            isShowPreferences = false;
            goToMain();
        }else {

            // commitAllowingStateLoss lets the commit run even after state was saved, which can
            // happen because this runs from a network callback.
            manager.beginTransaction().replace(R.id.main_frame, PreferenceFragment.newInstance(appSettings.getFeatures().getPreferences().get(currentPage))).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {

        // On the first page, currentPage 0 becomes -1, which closes or exits; otherwise super pops
        // the back stack to the previous page.
        currentPage --;

        if (currentPage < 0){
            if (mode.equals(FROM_MAIN)){
                finish();
            }else {
                System.exit(0);
            }
        }else {

            super.onBackPressed();
        }
    }

    /**
     * From main it simply finishes; from login it opens MainActivity, forwarding a play request
     * when the starting intent has ACTION_PLAY and extras.
     */
    void goToMain(){

        if (mode.equals(FROM_MAIN)){
            finish();
        }else {
            if (getIntent()!=null && getIntent().getAction()!=null && getIntent().getAction().equals(BaseActivity.ACTION_PLAY) && getIntent().getExtras()!=null) {
                    startWithActionPlay(getIntent());
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TOP brings up MainActivity, and finish then removes this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(KEY_IS_SHOW_PREFERENCE, isShowPreferences);
                Log.e("isShowPreference pref", Boolean.toString(isShowPreferences));
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Copies the action, the KEY_TYPE int and the KEY_ID string so MainActivity can handle the
     * play request that this screen delayed.
     */
    private void startWithActionPlay(Intent data) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(data.getAction());
        intent.putExtra(BaseActivity.KEY_TYPE, data.getExtras().getInt(BaseActivity.KEY_TYPE));
        intent.putExtra(BaseActivity.KEY_ID, data.getExtras().getString(BaseActivity.KEY_ID));
        intent.putExtra(KEY_IS_SHOW_PREFERENCE, isShowPreferences);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.e("isShowPreference pref", Boolean.toString(isShowPreferences));
        startActivity(intent);
        finish();
    }
}
