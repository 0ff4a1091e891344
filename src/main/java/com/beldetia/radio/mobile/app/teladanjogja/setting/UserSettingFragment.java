/*
 * Shows the logged-in user's account profile and saves edits to it. onCreate builds the authorized
 * AccountsService, reads the user id and creates the gender adapter before onCreateView inflates
 * and wires the views. onCreateView then calls loadData, which fetches the profile, fills the
 * fields and only then attaches the edit listeners through addListeners. Each field edit, the
 * birthday picker and the gender spinner build an Account, call nullify(), set one field and send
 * it with updateUserSetting. A new profile picture goes from the chooser through onActivityResult
 * to uploadImage, which uploads the file, saves the returned picture on the account and then
 * refreshes the stored account and navigation header.
 */
package com.beldetia.radio.mobile.app.teladanjogja.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.ProfilePictureResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.view.EditTextPasswordSetting;
import com.beldetia.radio.mobile.app.teladanjogja.view.EditTextSetting;

import java.io.File;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so the birthday picker opened in addListeners can report the chosen
 * date back to this fragment through onDateSet.
 */
public class UserSettingFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Passed to startActivityForResult and matched in onRequestPermissionsResult. onActivityResult
     * does not compare it, so any result that is OK and carries data is treated as a picked image.
     */
    private static final int IMAGE_REQUEST_CODE = 1;

    private ImageView mImgProfile;
    private EditTextSetting mEtStatus;
    private EditTextSetting mEtFirstName;
    private EditTextSetting mEtLastName;
    private EditTextSetting mEtEmail;
    private TextView mTvLoggedIn;
    private Spinner mSpGender;
    private View mBtnLogout;
    private EditTextPasswordSetting mEtPassword;
    private EditText editBirthday;
    private EditTextSetting mEtUsername;

    /**
     * Set in onCreate and used by every profile read and update, so the fragment must be created
     * before any request runs.
     */
    private AccountsService mService;
    /**
     * Id of the logged-in user, read from stored login state in onCreate and used in every
     * getProfile and updateUserSetting call.
     */
    private String mUserId;

    /**
     * Entry order is the contract for spinner positions: 0 undefined, 1 male, 2 female. loadData
     * and the selection listener both rely on this order.
     */
    private ArrayAdapter<String> mGenderAdapter;

    /**
     * Created anew on each logout tap, made non-cancellable, and dismissed from the logout
     * callback.
     */
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_setting, container, false);

        mImgProfile = (ImageView) view.findViewById(R.id.img_profile);
        mEtStatus = (EditTextSetting) view.findViewById(R.id.setting_status);
        mEtFirstName = (EditTextSetting) view.findViewById(R.id.setting_first_name);
        mEtLastName = (EditTextSetting) view.findViewById(R.id.setting_last_name);
        mEtEmail = (EditTextSetting) view.findViewById(R.id.setting_email);
        mTvLoggedIn = (TextView) view.findViewById(R.id.tv_logged_in_user);
        mSpGender = (Spinner) view.findViewById(R.id.spinner);
        mBtnLogout = view.findViewById(R.id.btn_logout);
        mEtPassword = (EditTextPasswordSetting) view.findViewById(R.id.setting_password);
        editBirthday = (EditText) view.findViewById(R.id.form_date);
        mEtUsername = (EditTextSetting) view.findViewById(R.id.setting_username);

        // onCreate has already run in the fragment lifecycle, so the adapter exists by the time it
        // is set here.
        mSpGender.setAdapter(mGenderAdapter);

        // A fresh drawable is built from the background's constant state and tinted with the
        // primary color. SRC_ATOP keeps the shape's alpha and replaces only its color.
        Drawable spinnerDrawable = mSpGender.getBackground().getConstantState().newDrawable();
        spinnerDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // setBackground exists only from API 16 (Jelly Bean). Older devices fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSpGender.setBackground(spinnerDrawable);
        } else {
            mSpGender.setBackgroundDrawable(spinnerDrawable);
        }

        // Tapping the profile image is the only way into the picture upload path: chooser, then
        // onActivityResult, then uploadImage.
        mImgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchImageChooser();
            }
        });

        mBtnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(getContext(),R.style.transparentProgesDialog);
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large_Inverse);
                progressDialog.show();

                // Logout is delegated to AuthenticationUtils with the hosting activity. The dialog
                // is dismissed when the call fails, which lets the user tap logout again.
                AuthenticationUtils.logout(getBaseActivity(), new Callback<Void>() {
                    @Override
                    public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
            }
        });

        // Runs last so that every view field is assigned before the asynchronous profile response
        // tries to fill them.
        loadData();

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is created with authentication, so every account request carries the current
        // login. The user id comes from the same stored login state.
        mService = ServiceGenerator.createServiceWithAuth(AccountsService.class, getContext());
        mUserId = AuthenticationUtils.getLoggeInUserId(getContext());

        // The labels come from string resources. Their positions, not their texts, decide which
        // gender value is sent.
        mGenderAdapter = new ArrayAdapter<>(getContext(), R.layout.sp_default, R.id.tv_content, new String[]{
                getContext().getString(R.string.fragment_usersetting_undefined),
                getContext().getString(R.string.fragment_usersetting_male),
                getContext().getString(R.string.fragment_usersetting_female),
        });
        mGenderAdapter.setDropDownViewResource(R.layout.sp_default_dropdown);

        // Panning keeps the whole layout at its size when the keyboard opens and moves the focused
        // field into view.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Title comes from resources, so it follows the device language.
     */
    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_usersetting_title);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int position) {
        // not implemented
    }

    /**
     * Wraps a GET_CONTENT intent for any image type in a chooser. If no app can take it, the
     * ActivityNotFoundException is caught and nothing happens.
     */
    private void launchImageChooser() {
        Intent chooserIntent = Intent.createChooser(FileUtils.createGetContentIntent("image/*"), "Select Image");

        try {
            startActivityForResult(chooserIntent, IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Only the result code and the presence of data are checked. The URI from data.getData() goes
     * straight to uploadImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            uploadImage(data.getData());
        }
    }

    /**
     * Permission results for the image request code relaunch the chooser once the user has granted
     * access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted (now try invoking the intent again)
                    launchImageChooser();
                }

                break;
        }
    }

    /**
     * Runs three requests in sequence. The file is uploaded, the returned picture value is saved
     * on the account, and the profile is then reloaded. Each step starts only when the one before
     * it returns a successful response; any other response shows the failure snackbar, and a
     * transport error shows the network message.
     */
    private void uploadImage(final Uri imageUri) {
        // The picked URI is turned into a resized local file, whose MIME type and name describe
        // the multipart upload.
        File imageFile = FileUtils.getFileWithResize(getContext(), imageUri);
        getContext().getContentResolver();
        // create RequestBody instance from file
        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(imageFile));
        RequestBody requestFile = RequestBody.create(mediaType, imageFile);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("picture", imageFile.getName(), requestFile);

        Call<ProfilePictureResponse> apiCall = mService.uploadProfilePicture(imagePart);
        apiCall.enqueue(new Callback<ProfilePictureResponse>() {
            @Override
            public void onResponse(Call<ProfilePictureResponse> call, Response<ProfilePictureResponse> response) {
                if (response.isSuccessful()) {
                    // Same one-field update pattern as the other edits: a fresh Account,
                    // nullify(), and only the picture value taken from the upload response.
                    Account account = new Account();
                    account.nullify();
                    account.setProfilePicture(response.body().getProfilePicture());
                    Call<Account> updateAccountCall = mService.updateUserSetting(mUserId, account);
                    updateAccountCall.enqueue(new Callback<Account>() {
                        @Override
                        public void onResponse(Call<Account> call, Response<Account> response) {
                            if (response.isSuccessful()) {
                                // The fragment can be detached before this reply arrives. When
                                // getBaseActivity() returns null, the refresh and all UI updates
                                // are skipped.
                                if (getBaseActivity() != null) {
                                    // Reloads the full profile so the stored account and the
                                    // navigation data show the new picture.
                                    Call<Account> accountCall = mService.getProfile(mUserId);
                                    accountCall.enqueue(new BaseCallback<Account>() {
                                        @Override
                                        public void onSucces(Call<Account> call, Response<Account> response) {
                                            // Checks the context again, because this nested reply
                                            // can arrive after the fragment has been detached.
                                            if (getContext() != null) {
                                                AuthenticationUtils.setAccount(call, response);
                                                getBaseActivity().updateNavData();
                                            }
                                        }
                                    });
                                    getBaseActivity().showSnackBar(getString(R.string.fragment_usersetting_profile_picture_update_successful));

                                    // Loads the local URI the user picked rather than a server
                                    // URL, so the new picture shows without downloading it again.
                                    Glide.with(mImgProfile.getContext())
                                            .load(imageUri)
                                            .centerCrop()
                                            .into(mImgProfile);

                                   // Refreshes the activity header right away, while the profile
                                   // reload above may still be in flight.
                                   getBaseActivity().initHeader();
                                }
                            } else {
                                if (getBaseActivity() != null) {
                                    getBaseActivity().showSnackBar(getString(R.string.fragment_usersetting_profile_picture_update_failed));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Account> call, Throwable t) {
                            if (getBaseActivity() != null) {
                                getBaseActivity().showSnackBar(getString(R.string.network_failure));
                            }
                        }
                    });
                } else {
                    if (getBaseActivity() != null) {
                        getBaseActivity().showSnackBar(getString(R.string.fragment_usersetting_profile_picture_update_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfilePictureResponse> call, Throwable t) {
                if (getBaseActivity() != null) {
                    getBaseActivity().showSnackBar(getString(R.string.network_failure));
                }
            }
        });
    }

    /**
     * Fills every field from the server profile and then attaches the listeners. Edits are
     * possible only after a successful load, and a failed load leaves the form empty and without
     * listeners.
     */
    private void loadData() {
        Call<Account> apiCall = mService.getProfile(mUserId);
        apiCall.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    Account account = response.body();
                    mEtStatus.setValue(account.getAbout());
                    mEtFirstName.setValue(account.getFirstName());
                    mEtLastName.setValue(account.getLastName());
                    mEtEmail.setValue(account.getEmail());
                    mEtUsername.setValue(account.getUsername());
                    mTvLoggedIn.setText(mTvLoggedIn.getContext().getString(R.string.fragment_usersetting_log_out_hint, account.getUsername()));

                    // The birthday from the server is reformatted by DateUtils.toDateYMD before
                    // display.
                    editBirthday.setText(DateUtils.toDateYMD(account.getBirthday()));

                    // Removing the listener first keeps the programmatic selection below from
                    // sending a gender update when the data is loaded again. Passing false to
                    // setSelection skips the animation.
                    mSpGender.setOnItemSelectedListener(null);

                    // The match ignores case and puts the constant first, so "FEMALE" selects
                    // position 2. A null or any other value, including "Undefined", selects
                    // position 0.
                    if("female".equalsIgnoreCase(account.getGender())){
                        mSpGender.setSelection(2, false);
                    }else if ("male".equalsIgnoreCase(account.getGender())){
                        mSpGender.setSelection(1, false);
                    }else{
                        mSpGender.setSelection(0, false);
                    }

                    // The profile image is filled from the medium cover image field and is left
                    // as-is when that field is null.
                    if (account.getCoverImageMedium() != null) {
                        Glide.with(mImgProfile.getContext())
                                .load(response.body().getCoverImageMedium())
                                .centerCrop()
                                .into(mImgProfile);
                    }

                    // Attached after the fields are filled. Setting values before this point
                    // cannot trigger the OK listeners.
                    addListeners();
                } else {
                    if (getBaseActivity() != null) {
                        getBaseActivity().showSnackBar(getString(R.string.fragment_usersetting_error_retrieving_account));
                    }
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                if (getBaseActivity() != null) {
                    getBaseActivity().showSnackBar(getString(R.string.network_failure));
                }
            }
        });
    }

    /**
     * Gives each editable field its own save action. Each text field sends one changed value
     * through UpdateAccountCallback with its own success and failure messages. The birthday and
     * gender controls save through their own callbacks.
     */
    private void addListeners() {
        mEtFirstName.setOkClickListener(new EditTextSetting.OkClickListener() {
            @Override
            public void onOkClicked(String value) {
                Account account = new Account();
                account.nullify();
                account.setFirstName(value);
                Call<Account> apiCall = mService.updateUserSetting(mUserId, account);
                apiCall.enqueue(new UpdateAccountCallback(
                        getString(R.string.fragment_usersetting_first_name_update_successful),
                        getString(R.string.fragment_usersetting_first_name_update_failed))
                );
            }
        });

        mEtLastName.setOkClickListener(new EditTextSetting.OkClickListener() {
            @Override
            public void onOkClicked(String value) {
                Account account = new Account();
                account.nullify();
                account.setLastName(value);
                Call<Account> apiCall = mService.updateUserSetting(mUserId, account);
                apiCall.enqueue(new UpdateAccountCallback(
                        getString(R.string.fragment_usersetting_last_name_update_successful),
                        getString(R.string.fragment_usersetting_last_name_update_failed))
                );
            }
        });

        mEtStatus.setOkClickListener(new EditTextSetting.OkClickListener() {
            @Override
            public void onOkClicked(String value) {
                Account account = new Account();
                account.nullify();
                account.setAbout(value);
                Call<Account> apiCall = mService.updateUserSetting(mUserId, account);
                apiCall.enqueue(new UpdateAccountCallback(
                        getString(R.string.fragment_usersetting_status_update_successful),
                        getString(R.string.fragment_usersetting_status_update_failed))
                );
            }
        });

        mEtUsername.setOkClickListener(new EditTextSetting.OkClickListener() {
            @Override
            public void onOkClicked(String value) {
                Account account = new Account();
                account.nullify();
                account.setUsername(value);
                Call<Account> apiCall = mService.updateUserSetting(mUserId, account);
                apiCall.enqueue(new UpdateAccountCallback(
                        getString(R.string.fragment_usersetting_username_update_successful),
                        getString(R.string.fragment_usersetting_username_update_failed))
                );
            }
        });

        mEtEmail.setOkClickListener(new EditTextSetting.OkClickListener() {
            @Override
            public void onOkClicked(String value) {
                Account account = new Account();
                account.nullify();
                account.setEmail(value);
                Call<Account> apiCall = mService.updateUserSetting(mUserId, account);
                apiCall.enqueue(new UpdateAccountCallback(
                        getString(R.string.fragment_usersetting_email_update_successful),
                        getString(R.string.fragment_usersetting_email_update_failed))
                );
            }
        });

        // The password is sent like the other fields: a new Account with only the password set,
        // followed by a snackbar for the result.
        mEtPassword.setOkClickListener(new EditTextPasswordSetting.OkClickListener() {
            @Override
            public void onOkClicked(String value) {
                Account account = new Account();
                account.nullify();
                account.setPassword(value);
                Call<Account> apiCall = mService.updateUserSetting(mUserId, account);
                apiCall.enqueue(
                        new UpdateAccountCallback(
                                getString(R.string.fragment_usersetting_password_update_successful),
                                getString(R.string.fragment_usersetting_password_update_failed)
                        )
                );
            }
        });

        // Focus works like a click here. Clearing focus right away lets the next tap focus the
        // field again and reopen the picker.
        editBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editBirthday.clearFocus();
                    // The picker starts at today's date, not at the stored birthday, and opens on
                    // the year list first. dismissOnPause closes it when the activity pauses.
                    Calendar now = Calendar.getInstance();
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            UserSettingFragment.this,
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)
                    );
                    dpd.setThemeDark(false);
                    dpd.vibrate(true);
                    dpd.dismissOnPause(true);
                    dpd.showYearPickerFirst(true);
                    dpd.show(getActivity().getFragmentManager(), "date");
                }
            }
        });

        // Maps the spinner position back to a gender string. Position 2 sends "female", 1 sends
        // "male", and anything else sends "Undefined". The response is not checked and no message
        // is shown.
        mSpGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Account account = new Account();
                account.nullify();
                if(position == 2){
                    account.setGender("female");
                }else if(position == 1){
                    account.setGender("male");
                }
                else{
                    account.setGender("Undefined");
                }

                Call<Account> apiCall = mService.updateUserSetting(mUserId, account);

                apiCall.enqueue(
                    new Callback<Account>() {

                        @Override
                        public void onResponse(Call<Account> call, Response<Account> response) {
                        }

                        @Override
                        public void onFailure(Call<Account> call, Throwable t) {
                        }
                    }
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the fragment with an empty arguments bundle. No state is passed in; everything is
     * loaded from the server in loadData.
     */
    public static UserSettingFragment newInstance() {
        Bundle args = new Bundle();
        UserSettingFragment fragment = new UserSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * monthOfYear arrives zero-based. The pre-increment makes it one-based for both the field text
     * and the saved value. For example, 5 March 2000 arrives as (2000, 2, 5) and becomes
     * "2000-3-5", with no zero padding.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        editBirthday.setText(year +"-"+ (++monthOfYear)+"-"+dayOfMonth);

        Account account = new Account();
        account.nullify();

        // Reuses monthOfYear, which was already incremented above, so the server gets the same
        // one-based date that is shown in the field.
        account.setBirthday(year +"-"+ (monthOfYear)+"-"+dayOfMonth);

        Call<Account> apiCall = mService.updateUserSetting(mUserId, account);
        apiCall.enqueue(new UpdateAccountCallback(getString(R.string.fragment_usersetting_birthday_update_successful),
                getString(R.string.fragment_usersetting_birthday_update_failed)));
    }

    /**
     * Shared result handler for one-field updates. A 2xx response shows the success text, any
     * other response shows the failure text, and a transport error shows the network message.
     * Nothing is shown once the fragment has lost its activity.
     */
    private class UpdateAccountCallback implements Callback<Account> {
        private String mSuccessfulMessage;
        private String mFailedMessage;

        /**
         * Both messages are resolved from resources when the request starts, so the callback holds
         * no reference to resource ids.
         */
        UpdateAccountCallback(String successfulMessage, String failedMessage) {
            this.mSuccessfulMessage = successfulMessage;
            this.mFailedMessage = failedMessage;
        }

        @Override
        public void onResponse(Call<Account> call, Response<Account> response) {
            if (response.isSuccessful()) {
                if (getBaseActivity() != null) {
                    getBaseActivity().showSnackBar(mSuccessfulMessage);
                }
            } else if (getBaseActivity() != null) {
                getBaseActivity().showSnackBar(mFailedMessage);
            }
        }

        @Override
        public void onFailure(Call<Account> call, Throwable t) {
            // Unlike the response path, this uses the fragment context to look up the shared
            // network failure text.
            if (getBaseActivity() != null) {
                getBaseActivity().showSnackBar(getContext().getString(R.string.network_failure));
            }
        }
    }
}
