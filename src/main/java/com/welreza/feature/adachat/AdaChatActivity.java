/*
 * Supplies BaseActivity with the help title resource, a new AdaChatFragment to host, and the tag
 * that fragment is registered under.
 */
package com.welreza.feature.adachat;

import androidx.fragment.app.Fragment;

import com.welreza.R;
import com.welreza.base.BaseActivity;

public class AdaChatActivity extends BaseActivity {

    @Override
    public int getTitleRes() {
        return R.string.help;
    }

    @Override
    public Fragment createFragment() {
        return new AdaChatFragment();
    }

    @Override
    public String getFragmentTag() {
        return "FragmentAdaChat";
    }


}
