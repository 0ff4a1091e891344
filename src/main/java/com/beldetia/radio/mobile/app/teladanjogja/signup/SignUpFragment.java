/*
 * Presents one form that either creates an account or edits an existing one, chosen by the flag
 * passed to a factory method. The view binder wires a username filter, a password reveal toggle,
 * gender buttons and a birthday date picker. The submit button validates the form, shows a
 * blocking progress dialog and branches. Sign-up first gets an app access token through an app
 * login and only then sends its request, going back on success. Editing sends an update for the
 * stored account through an authenticated service and restarts the main activity on success; every
 * outcome of either path dismisses the dialog.
 */
package com.beldetia.radio.mobile.app.teladanjogja.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginAppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.SignUpRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.UpdateRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.UsernameValidator;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Starts as true, but sign-up ignores it until a gender button is tapped, which isSelectGender
     * records.
     */
    boolean isMale = true;
    boolean isSelectGender = false;
    /**
     * Whether the password is currently shown as plain text; each tap of the reveal button flips
     * it.
     */
    boolean isVisible = false;
    /**
     * True to create an account, false to edit one; only the factory methods set it, so a plain
     * constructor leaves it false.
     */
    boolean isSignup;

    EditText editFirstName, editLastName, editEmail, editPassword, editUsername, editBirthday;
    ImageButton btnBack;
    Button btnMale, btnFemale, btnSignup;
    TextView txtErrorUsername;
    ImageView btnVisibility;
    /**
     * Used by the username filter to check each inserted character on its own.
     */
    UsernameValidator validator;
    /**
     * Created anew on each valid submit and dismissed by whichever callback ends that request.
     */
    ProgressDialog progressDialog;

    /**
     * In edit mode it is only checked for null before the form is filled from the account.
     */
    LoginResponse loginResponse;
    /**
     * Gives the prefilled fields in edit mode and, in Update, the id, stored birthday, gender and
     * picture sent to the server.
     */
    Account account;

    /**
     * For sign-up; loginResponse and account stay null.
     */
    public static SignUpFragment newInstance(boolean isSignUp) {
        SignUpFragment fragment = new SignUpFragment();
        fragment.isSignup = isSignUp;
        return fragment;
    }
    /**
     * For editing, account must be non-null whenever loginResponse is, since the form reads from
     * it directly.
     */
    public static SignUpFragment newInstance(boolean isSignUp, LoginResponse loginResponse, Account account) {
        SignUpFragment fragment = new SignUpFragment();
        fragment.isSignup = isSignUp;
        fragment.loginResponse = loginResponse;
        fragment.account = account;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.frgment_signup, container, false);
        bindView(v);
        return v;
    }

    /**
     * Finds every view, fills the form in edit mode and only then attaches the listeners, so
     * nothing the form does can fire before the views are bound.
     */
    private void bindView(final View v) {
        btnBack= (ImageButton) v.findViewById(R.id.btn_back);
        btnMale = (Button) v.findViewById(R.id.btn_male);
        btnFemale = (Button) v.findViewById(R.id.btn_female);

        btnSignup = (Button) v.findViewById(R.id.btn_signup);
        editFirstName = (EditText) v.findViewById(R.id.txt_firstname);
        editLastName = (EditText) v.findViewById(R.id.txt_lastname);

        editEmail = (EditText) v.findViewById(R.id.txt_email);
        editPassword = (EditText) v.findViewById(R.id.txt_password);
        editUsername = (EditText) v.findViewById(R.id.txt_username);
        editBirthday = (EditText) v.findViewById(R.id.form_date);
        txtErrorUsername = (TextView) v.findViewById(R.id.tv_error_username);

        btnVisibility = (ImageView) v.findViewById(R.id.btn_visibility);
        editEmail =(EditText) v.findViewById(R.id.txt_email);
        editPassword =(EditText) v.findViewById(R.id.txt_password);

        // In edit mode the password field is hidden and never validated, and focus moves from the
        // email straight to the username.
        if(!isSignup){
            editPassword.setVisibility(View.GONE);

            // Without a login response the method stops here, so none of the listeners below are
            // attached.
            if(loginResponse == null)
                return;

            
            editEmail.setText(account.getEmail());
            editEmail.setNextFocusDownId(R.id.txt_username);
            editFirstName.setText(  account.getFirstName() );
            editLastName.setText(  account.getLastName() );

            // The username starts blank, so the user must enter one before the form passes
            // validation.
            editUsername.setText(  "" );

            btnSignup.setText("Save");

        }
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The reveal button appears only while the password holds at least one character.
                if(editPassword.getText().toString().equals("")){
                    btnVisibility.setVisibility(View.GONE);
                } else {
                    btnVisibility.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches the input type between masked and visible password text, then
                // sets the selection to the end so the cursor stays after the last character.
                if(isVisible){
                    isVisible = false;
                    btnVisibility.setImageResource(R.drawable.ic_visibility_on);
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editPassword.setSelection(editPassword.length());

                } else {
                    isVisible = true;
                    btnVisibility.setImageResource(R.drawable.ic_visibility_off);
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editPassword.setSelection(editPassword.length());
                }

            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGenderButton(true);
            }
        });
        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGenderButton(false);
            }
        });
        // When validation fails only a message is shown. Otherwise the dialog, which can't be
        // cancelled, is shown before either request starts, so the user waits for a callback.
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFormValidSignup()) {
                    // show progress bar
                    progressDialog = new ProgressDialog(getActivity(), R.style.transparentProgesDialog);
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large_Inverse);
                    progressDialog.show();
                    if(isSignup)
                        register();
                    else
                        Update();
                }

            }
        });
        editUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // Checked when the field loses focus: one or two characters show the too-short
                    // message, while an empty or longer name hides it.
                    if(editUsername.getText().length() > 0 && editUsername.getText().length() < 3 ){
                        txtErrorUsername.setText(R.string.signup_user_sort);
                        txtErrorUsername.setVisibility(View.VISIBLE);
                    } else
                        txtErrorUsername.setVisibility(View.GONE);

                }
            }
        });

        validator = new UsernameValidator();
        // Runs before each edit is applied and reads the length before the edit, so at 14
        // characters one more may be typed, while at 15 every insertion is dropped. Each inserted
        // character is validated alone; if any fails, the whole insertion is dropped by returning
        // an empty string, while null keeps the input as typed. Deletions still go through, since
        // an empty result only replaces the removed range with nothing.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(editUsername.getText().length() <= 14){
                    txtErrorUsername.setVisibility(View.GONE);
                    String temp = "";
                    for(int i = start; i < end; ++i) {
                        temp = ""+source.charAt(i);
                        if (!validator.validate(temp)) {
                            return "";
                        }
                    }
                    return null;
                } else {
                    return "";
                }
            }
        };
        // Replaces the field's filter array with this single filter.
        editUsername.setFilters(new InputFilter[]{inputFilter});

        editBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus is cleared at once so the field never takes typed input. The picker opens
                // on today's date with the year list first, and a pause of the activity dismisses
                // it.
                if(hasFocus){
                    editBirthday.clearFocus();
                    Calendar now = Calendar.getInstance();
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            SignUpFragment.this,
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
    }

    /**
     * Resets the other button to white with grey text, paints the chosen one blue with white text,
     * then records the choice.
     */
    private void changeGenderButton(boolean isMale){
        Button btn = (isMale) ? btnFemale : btnMale;
        setbtnGenderWhite(btn);
        btn = (isMale) ? btnMale : btnFemale;
        btn.setBackgroundResource(R.drawable.bg_button_blue_shadow);
        btn .setTextColor(getResources().getColor(R.color.white));
        this.isMale = isMale;
        // Sign-up sends a gender only once a button has been tapped; update sends the stored one
        // until then.
        isSelectGender = true;
    }

    private void setbtnGenderWhite(Button button){
        button.setBackgroundResource(R.drawable.bg_edittext_white_shadow);
        button.setTextColor(getResources().getColor(R.color.warm_grey));
    }

    private boolean isFormValidSignup(){
        String email = editEmail.getText().toString();

        if ( editEmail.getText().toString().trim().length() <= 0 ) {
            showNotif("Email is empty");
            editEmail.requestFocus();
        } else if ( editEmail.getText().toString().trim().length() > 0 && (!email.contains("@") || !email.contains(".") || email.length()<5)) {
            showNotif("Email is not valid");
            editEmail.requestFocus();
        }else if( isSignup && editPassword.getText().toString().trim().length() <= 0 ) {
            showNotif("Password is empty");
            editPassword.requestFocus();
        } else if( editUsername.getText().toString().trim().length() <= 0 ) {
            showNotif("Username is empty");
            editUsername.requestFocus();
        } else {
            return true;
        }
        return false;

    }


    /**
     * Needs the fragment's view to exist, since the snackbar is anchored to it.
     */
    private void showNotif(String message){
        Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
    }

    private void hidekeyboard(){
        // hide keyboard
        View view = getActivity().getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds the request from the form, leaving out blank names, an unchosen gender and an empty
     * birthday, while email, username and password always go in. The app user id from the stored
     * login is attached as a user parameter.
     */
    private void register(){
        hidekeyboard();

        String gender = getGender(isMale);
        String email = editEmail.getText().toString();
        String first = editFirstName.getText().toString();
        String last = editLastName.getText().toString();
        String name = first + " " + last;
        String user = editUsername.getText().toString();
        String password = editPassword.getText().toString();
        String date = editBirthday.getText().toString();

        final SignUpRequest reqSignUp = new SignUpRequest();
        if(editFirstName.getText().toString().trim().length() > 0)
            reqSignUp.setFirstName(first);
        if(editLastName.getText().toString().trim().length() > 0)
            reqSignUp.setLastName(last);
        if(isSelectGender)
            reqSignUp.setGender(gender);
        if(editBirthday.getText().toString().trim().length() > 0)
            reqSignUp.setBirthday(date);
        reqSignUp.setEmail(email);
        reqSignUp.setUsername(user);
        reqSignUp.setPassword(password);



        SignUpRequest.UserParam userParam = reqSignUp.newUserParam();
        userParam.setAppId(AuthenticationUtils.getLoggeInAppUserId(getContext()));
        reqSignUp.setUserParam(userParam);

        // The sign-up call needs an app access token, so it is made only after this app login
        // succeeds. Both failure branches end the progress dialog here.
        AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                if(response.isSuccessful()){
                    // The access token from the successful response body is handed on for the
                    // sign-up call.
                    signUp(reqSignUp, response.body().getAccessToken());
                } else {
                    Log.e("App Login Failure", ""+response.message());
                    showNotif("App Login Failure");
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                Log.e("App Login", ""+t);
                showNotif("App Login Failure");
                progressDialog.dismiss();
            }
        });

    }

    /**
     * On success the dialog closes and the activity goes back. On failure the error text is
     * searched: a mention of "username" wins over "email", and the matching field gets focus with
     * its text selected. Anything else keeps the generic message.
     */
    private void signUp(final SignUpRequest reqSignUp, String appToken){
        AuthenticationUtils.signUp(reqSignUp, getContext(), appToken, new AuthenticationUtils.AuthenticationCallback() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                getActivity().onBackPressed();
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("App Login", "failed, " + t.getMessage());
                System.out.println("" + t);
                String m = "Signup Failed";
                if (t.toString().contains("username")) {
                    m = "Username already exists";
                    editUsername.requestFocus();
                    editUsername.selectAll();
                } else if (t.toString().contains("email")) {
                    m = "Email already exists";
                    editEmail.requestFocus();
                    editEmail.selectAll();
                } else {
                    Log.e("App login failed", String.valueOf(t.getMessage()));
                }
                Snackbar.make(getView(), m, Snackbar.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Unlike sign-up, every field is sent even when blank, except the gender and birthday, which
     * the form doesn't show: untouched, the stored ones are sent. The current profile picture is
     * sent back unchanged from the account.
     */
    private void Update(){
        hidekeyboard();

        String gender = getGender(isMale);
        String email = editEmail.getText().toString();
        String first = editFirstName.getText().toString();
        String last = editLastName.getText().toString();
        String name = first + " " + last;
        String user = editUsername.getText().toString();
        String password = editPassword.getText().toString();
        String date = editBirthday.getText().toString();

        UpdateRequest updateRequest = new UpdateRequest();

        updateRequest.setFirstName(first);
        updateRequest.setLastName(last);
        updateRequest.setEmail(email);
        updateRequest.setUsername(user);
        // An empty birthday field keeps the stored birthday.
        updateRequest.setBirthday(date.isEmpty() ? account.getBirthday() : date);
        updateRequest.setGender(isSelectGender ? gender : account.getGender());
        updateRequest.setProfilePicture(account.getCoverImageExtraLarge());


        // The update goes through an authenticated service to the account's id and expects no
        // response body.
        AccountsService accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class,this.getContext());
        Call<Void> voidCall = accountsService.UPDATE(account.getId(),updateRequest);
        // Success opens the main activity and closes this one. Both failure callbacks show the
        // same message and end the dialog.
        voidCall.enqueue(new BaseCallback<Void>() {
            @Override
            public void onSucces(Call<Void> call, Response<Void> response) {
                progressDialog.dismiss();
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Snackbar.make(getView(), "Failed Signup!", Snackbar.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onError() {
                Snackbar.make(getView(), "Failed Signup!", Snackbar.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Maps the flag to the gender string sent to the server.
     */
    private String getGender(boolean isMale){
        return (isMale) ? "male" : "female";
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1, and no part is zero-padded: month index
        // 0 with day 5 gives "-1-5" after the year.
        editBirthday.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
    }
}
