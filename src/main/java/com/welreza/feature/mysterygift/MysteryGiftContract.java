/*
 * Sets out the mystery-gift screen as a view and a presenter. The presenter calls the view to show
 * or hide the boxes, the unwrap button, its hint text, progress and the not-enough-beans dialog.
 * The view hands clicks on the unwrap button, a gift box and the get-beans action to the
 * presenter.
 */
package com.welreza.feature.mysterygift;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welreza.model.ResultMysteryGift;

import java.util.Map;

public interface MysteryGiftContract {

    interface View {
        void showGiftBoxes();

        void clearGiftLabels();

        void grayOutGiftBoxes();

        void hideUnwrapButton();

        void showUnwrapButton();

        void hideTapToUnwrapText();

        void showTapToUnwrapTextDelayed();

        void startBoxShaking();

        void setBoxClickListeners();

        void showResult(ImageView box, ResultMysteryGift result, Map<String, Bitmap> iconMap);

        void setUnwrapButtonText(String text);

        void setTitleText(String text);

        void setDescriptionText(String text);

        android.view.View getSnackbarView();

        /**
         * The presenter passes a delay in milliseconds before the progress appears.
         */
        void showProgress(int delay);

        void hideProgress();

        void showNotEnoughBeansDialog();

        void hideNotEnoughBeansDialog();

        void closeScreen();

        /**
         * The presenter passes the HTTP status of a failed purchase here, or 0 when the error
         * carried none.
         */
        void onGiftError(String errorTitle, int giftError);

        boolean isLoading();
    }

    interface Presenter {
        void start();

        void stop();

        void reload();

        void onUnwrapClicked();

        void onGiftBoxClicked(ImageView box);

        void onGetBeansClicked();
    }
}
