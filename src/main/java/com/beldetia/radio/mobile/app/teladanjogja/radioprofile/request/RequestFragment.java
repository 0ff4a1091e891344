/*
 * A fragment that takes a radio id and name through its argument bundle and shows the
 * fragment_rundown layout without filling it. newInstance writes the two keys and onCreate reads
 * them back, then builds an authenticated RadioService. The BaseFragment hooks deleteSelected and
 * CallCallbackFinishLoadRemove do nothing here.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.request;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;

public class RequestFragment extends BaseFragment{

	private String mRadioId;
	private String mRadioName;






	private RadioService mRadioService;

	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both branches read the same two keys, so the page setting does not change the result.
		// getArguments must be non-null, which holds when the fragment comes from newInstance.
		if(CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1){
            mRadioId = getArguments().getString("radioid");
            mRadioName = getArguments().getString("radioname");
		}
		else{
            mRadioId = getArguments().getString("radioid");
            mRadioName = getArguments().getString("radioname");
		}



        // ServiceGenerator.createServiceWithAuth builds the RadioService from the fragment's
        // current context, so this needs the fragment to be attached.
        mRadioService = ServiceGenerator.createServiceWithAuth(RadioService.class, getContext());
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is returned as inflated, with no view lookups, adapters or listeners
		// attached.
		View v  = inflater.inflate(R.layout.fragment_rundown, container,false);

		return v;
	}
	/**
	 * Stores the values under "radioid" and "radioname", the keys onCreate reads; the two branches
	 * store the same data.
	 */
	public static RequestFragment newInstance(String radioId, String radioName) {
		Bundle args = new Bundle();
        RequestFragment fragment = new RequestFragment();
		if(CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1){
            args.putString("radioid", radioId);
            args.putString("radioname", radioName);
		}
		else{
            args.putString("radioid", radioId);
            args.putString("radioname", radioName);
		}

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void deleteSelected(int position) {

	}

    @Override
    public void CallCallbackFinishLoadRemove() {

    }
}
