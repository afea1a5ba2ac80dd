/*
 * Opens the help screen and checks that the WebView in the fragment tagged "FragmentAdaChat" was
 * asked to load "chat/" under the server root that the test sets.
 */
package com.welreza.feature.adachat;

import android.webkit.WebView;

import com.welreza.bakery.Bakery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaChatActivityTest {

    @Test
    public void theHelpScreenLoadsTheChatAddress() {
        // Port 1 is fine because nothing is fetched; Robolectric's WebView only records the URL it
        // was given.
        Bakery.getInstance().getEnvironment().setServer("http://127.0.0.1:1/");
        AdaChatActivity activity = Robolectric.buildActivity(AdaChatActivity.class).setup().get();
        WebView webView = (WebView) activity.getSupportFragmentManager().findFragmentByTag("FragmentAdaChat").getView();
        assertEquals("http://127.0.0.1:1/chat/", shadowOf(webView).getLastLoadedUrl());
    }
}
