/*
 * Shows a settings screen with the signed-in account's avatar and name, plus two toggles saved
 * through SettingUtil. onCreateView seeds both switches from stored values before attaching their
 * listeners, so only later user changes are written back. It asks AuthenticationUtils for the
 * current account asynchronously and fills the avatar and label when a body arrives. Taps on the
 * layout row reach onClick, which opens a LayoutSetting dialog.
 */
package com.beldetia.radio.mobile.app.teladanjogja.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.setting.dialog.Layout.LayoutSetting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    ImageView imgProfile;
    TextView textLoginAs;
    NestedScrollView scrSetting;
    View layoutSetting;
    Switch swthFreePopup, swthAutoPlay;

    /**
     * The argument bundle stays empty because the fragment takes no parameters.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        imgProfile = (ImageView) view.findViewById(R.id.img_profile);
        textLoginAs = (TextView) view.findViewById(R.id.text_login_as);
        layoutSetting = view.findViewById(R.id.setting_layout);
        swthFreePopup = (Switch) view.findViewById(R.id.switch_free_popup);
        scrSetting = (NestedScrollView) view.findViewById(R.id.scroll_setting);
        swthAutoPlay = (Switch) view.findViewById(R.id.switch_auto_play);

        // Set before the listeners below are attached, so restoring the saved state does not
        // trigger a redundant write.
        swthFreePopup.setChecked(SettingUtil.getNotifPlayer(getContext()));
        swthAutoPlay.setChecked(SettingUtil.getAutoPlayOpen(getContext()));

        layoutSetting.setOnClickListener(this);


        // The callback can run after the view is gone, so the guard inside checks both the body
        // and the context.
        AuthenticationUtils.getCurrentAccount(getContext(), new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                Account account = response.body();
                // error responses carry no body; a screen that has been left has no context
                if (account == null || getContext() == null) {
                    return;
                }
                // Loads the account's small cover image, centre-cropped, into the profile view.
                Glide.with(getContext()).load(account.getCoverImageSmall()).centerCrop().into(imgProfile);
                // Joins the localized prefix and the username with one space, e.g. prefix "Login
                // as" and username "guest" give "Login as guest".
                textLoginAs.setText(getBaseActivity().getResources().getString(R.string.setting_text_loggin_as)+" " +account.getUsername());
            }

            // On failure the avatar and label keep whatever the layout defines.
            @Override
            public void onFailure(Call<Account> call, Throwable t) {

            }
        });


        swthFreePopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each flip is saved immediately; there is no separate save step.
                SettingUtil.setNotifPlayer(getContext(),isChecked);
            }
        });
        swthAutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtil.setAutoPlayOpen(getContext(),isChecked);
            }
        });

        return view;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_setting_title);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int posistion) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the setting layout row is registered with this listener, so other ids fall
            // through and do nothing.
            case R.id.setting_layout:
                LayoutSetting dialog = LayoutSetting.newInstance(getBaseActivity());
                // Shown through the activity's framework FragmentManager under the tag "Layout".
                dialog.show(getBaseActivity().getFragmentManager(), "Layout");
                break;
        }

    }
}
