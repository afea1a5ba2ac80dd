package com.welreza.feature.adachat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.welreza.bakery.Bakery;

/**
 * The support chat: the chat provider's page, at the chat address of the server setting, in a WebView.
 */
public class AdaChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Read each time the view is made, so a changed environment applies from the next view.
        webView.loadUrl(Bakery.getInstance().getEnvironment().getChatUrl());
        return webView;
    }
}
