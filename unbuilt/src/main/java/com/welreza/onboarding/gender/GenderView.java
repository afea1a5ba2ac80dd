/*
 * Onboarding screen where the user picks their own gender and the genders they are interested in,
 * each through a GenderToggle. The two self toggles act as one single choice, while the two
 * interest toggles switch independently. After every tap, updateContinueButton decides whether
 * continue is selected and clickable. A presenter reads the choices through getMyGender and
 * getSelectedGenders and listens for continue clicks through getClicks.
 */
package com.welreza.onboarding.gender;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;

import com.welreza.R;
import com.welreza.cmb_views.ClickEvent;
import com.welreza.cmb_views.CmbTextView;
import com.welreza.enums.Icon;
import com.welreza.onboarding.OnboardingBaseLayout;

import io.reactivex.Observable;

public class GenderView extends OnboardingBaseLayout implements View.OnClickListener {

    private GenderToggle selfManToggle;
    private GenderToggle selfWomanToggle;
    private GenderToggle otherManToggle;
    private GenderToggle otherWomanToggle;
    private CmbTextView continueButton;

    public GenderView(Context context) {
        super(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        selfManToggle = findViewById(R.id.gender_toggle_self_man);
        selfWomanToggle = findViewById(R.id.gender_toggle_self_woman);
        otherManToggle = findViewById(R.id.gender_toggle_other_man);
        otherWomanToggle = findViewById(R.id.gender_toggle_other_woman);
        continueButton = findViewById(R.id.button_continue);

        // Setup views
        selfManToggle.setGenderIcon(Icon.MALE);
        selfManToggle.setTextSelectors(R.drawable.selector_man_text, R.drawable.selector_text_grey_dark_white);
        selfWomanToggle.setGenderIcon(Icon.FEMALE);
        selfWomanToggle.setTextSelectors(R.drawable.selector_woman_text, R.drawable.selector_text_pink_white);
        otherManToggle.setGenderIcon(Icon.MALE);
        otherManToggle.setTextSelectors(R.drawable.selector_man_text, R.drawable.selector_text_grey_dark_white);
        otherWomanToggle.setGenderIcon(Icon.FEMALE);
        otherWomanToggle.setTextSelectors(R.drawable.selector_woman_text, R.drawable.selector_text_pink_white);
        selfManToggle.setOnClickListener(this);
        selfWomanToggle.setOnClickListener(this);
        otherManToggle.setOnClickListener(this);
        otherWomanToggle.setOnClickListener(this);
        // Continue starts deselected and unclickable until onClick finds a valid combination.
        continueButton.setSelected(false);
        continueButton.setClickable(false);

        initialize();
        layoutContent();
    }

    Observable<ClickEvent> getClicks() {
        return continueButton.clicks();
    }

    /**
     * The first value is interest in men and the second is interest in women; both can be true at
     * the same time.
     */
    Pair<Boolean, Boolean> getSelectedGenders() {
        return new Pair<>(
                (otherManToggle.isSelected()),
                (otherWomanToggle.isSelected())
        );
    }

    /**
     * True only when the self man toggle is selected. False covers both woman and no choice yet,
     * so false alone does not show that woman was picked.
     */
    boolean getMyGender() {
        return selfManToggle.isSelected();
    }

    /**
     * Clears clickability only. The selected look stays until the next toggle tap calls
     * updateContinueButton.
     */
    void disableContinueButton(){
        continueButton.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender_toggle_other_man:
                // Interest toggles flip on each tap, independently of each other.
                otherManToggle.setSelected(!otherManToggle.isSelected());
                break;
            case R.id.gender_toggle_other_woman:
                otherWomanToggle.setSelected(!otherWomanToggle.isSelected());
                break;
            case R.id.gender_toggle_self_man:
                // Self toggles are exclusive: tapping one clears the other, and tapping the
                // selected one again leaves it selected.
                selfManToggle.setSelected(true);
                selfWomanToggle.setSelected(false);
                break;
            case R.id.gender_toggle_self_woman:
                selfManToggle.setSelected(false);
                selfWomanToggle.setSelected(true);
                break;
        }
        // For example, self woman plus interest in men enables continue, and turning men off again
        // disables it.
        updateContinueButton();
    }

    /**
     * Continue requires one self choice and at least one interest. When that fails, the button is
     * deselected and made unclickable again.
     */
    private void updateContinueButton() {
        if ((selfManToggle.isSelected() || selfWomanToggle.isSelected())
                && (otherManToggle.isSelected() || otherWomanToggle.isSelected())) {
            continueButton.setSelected(true);
            continueButton.setClickable(true);
        } else {
            continueButton.setSelected(false);
            continueButton.setClickable(false);
        }
    }
}
