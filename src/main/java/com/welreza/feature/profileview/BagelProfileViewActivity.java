/*
 * Shows a profile passed as a serialized "profile" extra; its occupation is the only field shown.
 */
package com.welreza.feature.profileview;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welreza.R;
import com.welreza.models.Profile;

/**
 * Shows the profile of a bagel, given in the "profile" extra.
 */
public class BagelProfileViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bagel_profile_view);
        Profile profile = (Profile) getIntent().getSerializableExtra("profile");
        // With no extra, or one that is not a Profile, the occupation view keeps whatever the
        // layout gives it.
        if (profile != null) {
            ((TextView) findViewById(R.id.bagel_profile_occupation)).setText(profile.getOccupation());
        }
    }
}
