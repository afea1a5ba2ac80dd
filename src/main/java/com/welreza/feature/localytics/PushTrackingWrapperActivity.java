/*
 * Once the base push-tracking activity has handled its launch, launches an Intent stored in the
 * "chatkey" or "videoKey" extra, marked as coming from a push. It does so only if that Intent
 * resolves to an activity in this app; otherwise, or when there are no extras, it finishes.
 */
package com.welreza.feature.localytics;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.localytics.android.PushTrackingActivity;

public class PushTrackingWrapperActivity extends PushTrackingActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if(getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        } else if (getIntent().getExtras().get("chatkey") != null) {
            Intent intent = (Intent)getIntent().getExtras().get("chatkey");
            if (!isOwnActivity(intent)) {
                finish();
                return;
            }
            intent.putExtra("bagel_id", getIntent().getStringExtra("bagel_id"));
            intent.putExtra("is_from_push",true);
            startActivity(intent);
        } else if (getIntent().getExtras().get("videoKey") != null) {
            Intent intent = (Intent) getIntent().getExtras().get("videoKey");
            if (!isOwnActivity(intent)) {
                finish();
                return;
            }
            intent.putExtra("is_from_push", true);
            intent.putExtra("deeplink_page_to_redirect_to", "videofeed");
            startActivity(intent);
        } else {
            finish();
            return;
        }

    }

    /**
     * Clears all four URI-grant flags on the intent in place, then requires the package manager to
     * resolve it to a component in this package; no resolution counts as not own.
     */
    private boolean isOwnActivity(Intent intent) {
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }
}
