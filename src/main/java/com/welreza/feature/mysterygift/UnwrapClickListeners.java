package com.welreza.feature.mysterygift;

import android.view.View;

/**
 * Click listeners of the unwrap button.
 */
public class UnwrapClickListeners {

    /**
     * The listener only forwards the tap; the clicked view is ignored.
     */
    public static View.OnClickListener create(MysteryGiftContract.Presenter presenter) {
        return view -> presenter.onUnwrapClicked();
    }
}
