/*
 * Shows a payment web page in a WebView for the logged-in user, passing the app user id and
 * account id as query parameters on a URL built from the base URL. A back-key release is consumed
 * and turned into a handler message that steps the WebView back through its own history. When
 * there is no history, the key is left for the host to handle. Form data saving is turned off
 * before loading, and the cache and form data are cleared when the fragment is destroyed.
 */
package com.beldetia.radio.mobile.app.teladanjogja.membership;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;

public class MembershipPaymentFragment extends BaseFragment{

    private WebView mWebView;

    /**
     * Only message 1 is handled, and it calls goBack(); any other message is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    mWebView.goBack();
                }
                break;
            }
        }
    };



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);

        mWebView = (WebView) v.findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is checked, so one back press issues one goBack() rather than one
                // each for key down and key up; returning true stops the host from also handling
                // the press.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_UP
                        && mWebView.canGoBack()) {
                    handler.sendEmptyMessage(1);
                    return true;
                }

                return false;
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSaveFormData(false);
        // For ids 5 and 9, the URL becomes the base URL followed by "payment?appId=5&accountId=9".
        String url = UrlUtil.getBaseUrl() + "payment?appId="+AuthenticationUtils.getLoggeInAppUserId(getContext())+"&accountId="+AuthenticationUtils.getLoggeInUserId(getContext());
        mWebView.loadUrl(url);

        return v;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int pos) {

    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_membership_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the cache files on disk, not only the in-memory cache.
        mWebView.clearCache(true);
        mWebView.clearFormData();
    }

    public static MembershipPaymentFragment newInstance() {
        Bundle args = new Bundle();
        MembershipPaymentFragment fragment = new MembershipPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
