package com.welreza.billing;

import android.app.Activity;

import com.welreza.util.Logger;

/**
 * Stand-in for the Google Play billing service that sells bean packs. There is no store on this
 * machine, so a purchase is never paid: no payment screen starts, no result comes back to the
 * activity and nothing is granted.
 */
public class BeanStore {

    private static final String TAG = "BeanStore";

    /**
     * Would start the store's payment screen for the item, answering in the activity's
     * onActivityResult under the request code; here it answers unpaid.
     *
     * @return whether the item was paid for
     */
    public boolean launchPurchaseFlow(Activity activity, String sku, int requestCode) {
        Logger.log(TAG, "purchase of " + sku + " not paid");
        return false;
    }
}
