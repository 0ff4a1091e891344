package com.beldetia.radio.mobile.app.teladanjogja.WebView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;

/**
 * In-app browser: shows a link (or, when the text is no link, the text itself as a page) under the
 * given title. Back steps through the pages opened inside it before it leaves the screen.
 */
public class WebviewFragment extends BaseFragment {
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_TITLE = "title";

    private WebView mWebView;

    public static WebviewFragment newInstance(String link, String title) {
        Bundle args = new Bundle();
        args.putString(EXTRA_LINK, link);
        args.putString(EXTRA_TITLE, title);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);

        mWebView = (WebView) v.findViewById(R.id.webview);
        // Links keep opening inside this WebView. Once there is a page to go back to, the
        // activity hands Back to onBackPressed here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                isDoSomethinkOnBack = view.canGoBack();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);

        String link = getArguments().getString(EXTRA_LINK, "");
        if (link.startsWith("http://") || link.startsWith("https://")) {
            mWebView.loadUrl(link);
        } else {
            mWebView.loadDataWithBaseURL(null, link, "text/html", "utf-8", null);
        }
        return v;
    }

    @Override
    public void onBackPressed() {
        mWebView.goBack();
        isDoSomethinkOnBack = mWebView.canGoBack();
    }

    @Override
    public String getFragmentTitle(Context context) {
        return getArguments().getString(EXTRA_TITLE, "");
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int pos) {

    }
}
