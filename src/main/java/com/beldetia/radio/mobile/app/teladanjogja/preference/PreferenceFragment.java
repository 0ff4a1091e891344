/*
 * Shows a list of preferences for one AppSettings.Preference, which newInstance stores in a field
 * rather than in the arguments Bundle. onCreateView sets up a vertical RecyclerView with a
 * PreferenceParentAdapter and picks the background colour from the preference type. It then asks
 * AppService for the preference list and hands the response body to the adapter. Failed requests
 * are only logged, and the list stays empty.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.AppSettings;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AppService;
import com.beldetia.radio.mobile.app.teladanjogja.preference.adapter.PreferenceParentAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.ListPreferenceModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferenceFragment extends BaseFragment {

    PreferenceParentAdapter adapter;
    RecyclerView rvPreference;
    AppSettings.Preference preference;

    View layout;

    /**
     * The arguments Bundle is left empty; the preference is only held in the instance field.
     */
    public static PreferenceFragment newInstance(AppSettings.Preference pref) {
        Bundle args = new Bundle();
        PreferenceFragment fragment = new PreferenceFragment();
        fragment.setArguments(args);
        fragment.preference = pref;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preference, container,false);
        layout = v.findViewById(R.id.layout);
        rvPreference = (RecyclerView) v.findViewById(R.id.rv_content);
        adapter = new PreferenceParentAdapter(getContext());
        rvPreference.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPreference.setAdapter(adapter);

        // Without a preference no request is sent, and the background keeps its layout default.
        if (preference!=null){

            // Compares the type to "radio" after lower-casing it, so the match ignores case.
            if (preference.getType().toLowerCase().equals("radio")){
                layout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.purplish_grey));
            }else{
                layout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            }

            AppService service;
            service = ServiceGenerator.createServiceWithAuth(AppService.class,getContext());
            // The request carries the logged-in user id, the type, and the whole preference
            // serialised to JSON by Gson.
            service.getPreferenceList(AuthenticationUtils.getLoggeInAppUserId(getContext()),preference.getType(),new Gson().toJson(preference)).enqueue(new Callback<ListPreferenceModel>() {
                @Override
                public void onResponse(Call<ListPreferenceModel> call, Response<ListPreferenceModel> response) {
                    if (response.isSuccessful()){
                        Log.e("Preference",new Gson().toJson(response.body()));
                        // The adapter is handed the whole response body as its model.
                        adapter.setListPreferenceModel(response.body());

                    }else{
                        Log.e("Preference",response.message());

                    }
                }

                @Override
                public void onFailure(Call<ListPreferenceModel> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null" before it is
                    // logged.
                    Log.e("Preference", String.valueOf(t.getMessage()));

                }
            });
        }
        return v;
    }

    @Override
    public void deleteSelected(int i) {

    }

    @Override
    public String getFragmentTitle(Context context) {
        // Reads the preference set by newInstance, so a preference must be present.
        return preference.getTitle();
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }
}
