/*
 * Row that shows a profile category title and a value. bind shows a given value in black with no
 * tap action. bindWithPrompt instead shows a fill-me-in prompt in blue that reports the category
 * to a listener when tapped. Child views are found in onFinishInflate, so either bind method must
 * be called after inflation.
 */
package com.welreza.feature.bagelprofile.partial_profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welreza.R;
import com.welreza.cmb_views.CmbTextView;
import com.welreza.feature.bagelprofile.ProfileCategory;
import com.welreza.feature.bagelprofile.ProfileContentListener;

public class PartialProfileHolder extends LinearLayout {

    private CmbTextView titleView;
    CmbTextView textView;
    /**
     * Set only through setProfileCategory. Neither bind method stores its category argument here.
     */
    private ProfileCategory profileCategory;

    public PartialProfileHolder(Context context) {
        super(context);
    }

    public PartialProfileHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartialProfileHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.partial_profile_holder_title);
        textView = findViewById(R.id.partial_profile_holder_text);
    }

    public void bind(ProfileCategory profileCategory, String value) {
        // A positive title resource id is looked up as a string. A zero or negative id falls back
        // to the text title from getProfileCategory, which setProfileCategory must have set
        // beforehand.
        String titleText = profileCategory.getTitleResId() > 0
                ? getContext().getString(profileCategory.getTitleResId())
                : getProfileCategory().getTitle();
        titleView.setText(titleText);
        textView.setText(value);
        textView.setTextColor(getResources().getColor(R.color.profile_info_table_value_black));
        // Removes any listener set by an earlier bindWithPrompt, so a row that once showed the
        // prompt stops reacting to taps.
        textView.setOnClickListener(null);
    }

    public void bindWithPrompt(ProfileCategory profileCategory, ProfileContentListener profileContentListener) {
        // Unlike bind, this always resolves the title resource id and has no text fallback.
        titleView.setText(getContext().getString(profileCategory.getTitleResId()));
        textView.setText(R.string.fill_me_in);
        textView.setTextColor(getResources().getColor(R.color.blue_cmb));
        // The lambda captures this call's listener and category. A later bind or bindWithPrompt
        // replaces it.
        textView.setOnClickListener(v -> onFillMeInClicked(profileContentListener, profileCategory, v));
    }

    private static void onFillMeInClicked(ProfileContentListener profileContentListener, ProfileCategory profileCategory, View v) {
        profileContentListener.onCategoryClicked(profileCategory);
    }

    public ProfileCategory getProfileCategory() {
        return profileCategory;
    }

    public void setProfileCategory(ProfileCategory profileCategory) {
        this.profileCategory = profileCategory;
    }
}
