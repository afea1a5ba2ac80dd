package com.welreza.feature.mysterygift;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.uber.autodispose.AutoDispose;
import com.welreza.R;
import com.welreza.bakery.AnalyticsManager;
import com.welreza.bakery.ApiClient;
import com.welreza.bakery.GiftManager;
import com.welreza.bakery.ProfileManager;
import com.welreza.bakery.PurchaseManager;
import com.welreza.base.BaseActivity;
import com.welreza.enums.PurchaseType;
import com.welreza.model.Gift;
import com.welreza.model.Price;
import com.welreza.model.ResultMysteryGift;
import com.welreza.models.Profile;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sells a mystery gift for beans: the user unwraps, taps one of the boxes, and the server picks the
 * winner among its gifts. Network work runs off the main thread and answers on it, until the
 * screen stops.
 */
public class MysteryGiftPresenter implements MysteryGiftContract.Presenter {

    /** The request code the store answers a bean purchase under; a paid one reloads. */
    static final int REQUEST_BEANS = 5400;
    /**
     * Passed as is to showProgress.
     */
    private static final int PROGRESS_DELAY = 300;

    private final MysteryGiftContract.View mView;
    private Price mPrice;
    private final GiftManager mGiftManager;
    private final BaseActivity mActivity;
    private final PurchaseManager mPurchaseManager;
    private final ProfileManager mProfileManager;
    private final AnalyticsManager mAnalyticsManager;

    /**
     * @param price    the price known so far, or null; start and reload fetch it again
     * @param activity the screen: the scope of the network work and the store's host
     */
    public MysteryGiftPresenter(MysteryGiftContract.View view, Price price, GiftManager giftManager,
                                BaseActivity activity, PurchaseManager purchaseManager,
                                ProfileManager profileManager, AnalyticsManager analyticsManager) {
        mView = view;
        mPrice = price;
        mGiftManager = giftManager;
        mActivity = activity;
        mPurchaseManager = purchaseManager;
        mProfileManager = profileManager;
        mAnalyticsManager = analyticsManager;
    }

    @Override
    public void start() {
        mView.setTitleText(mActivity.getString(R.string.mystery_gift_title));
        mView.setDescriptionText(mActivity.getString(R.string.mystery_gift_description));
        reload();
    }

    @Override
    public void stop() {
        mView.hideProgress();
        mView.hideNotEnoughBeansDialog();
    }

    /** Closed boxes and the unwrap button again, with the price and balance fetched afresh. */
    @Override
    public void reload() {
        mView.showGiftBoxes();
        mView.clearGiftLabels();
        mView.hideTapToUnwrapText();
        mView.showUnwrapButton();
        // Shows the price already known at once. onLoaded replaces it when the refresh answers.
        if (mPrice != null) {
            showPrice();
        }
        // Both refreshes run in one action off the main thread. If either one fails, the screen
        // closes.
        Completable.fromAction(() -> {
                    mPurchaseManager.refreshPrices();
                    mProfileManager.refreshProfile();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(mActivity))
                .subscribe(this::onLoaded, error -> mView.closeScreen());
    }

    private void onLoaded() {
        mPrice = mPurchaseManager.getPrice(PurchaseType.MYSTERY_GIFT);
        // Without a price the gift is not for sale.
        if (mPrice == null) {
            mView.closeScreen();
            return;
        }
        showPrice();
        // When the user cannot afford a gift, the boxes are grayed but the button stays. Tapping
        // it then opens the not-enough-beans dialog.
        if (!canAfford()) {
            mView.grayOutGiftBoxes();
        }
    }

    private void showPrice() {
        mView.setUnwrapButtonText(mActivity.getString(R.string.mystery_gift_unwrap, mPrice.getBeanCost(1)));
    }

    /**
     * False without a profile or a price. A balance equal to the cost is enough, so 30 beans buys
     * a gift that costs 30.
     */
    private boolean canAfford() {
        Profile profile = mProfileManager.getProfile();
        return profile != null && mPrice != null && profile.getBeanCount() >= mPrice.getBeanCost(1);
    }

    @Override
    public void onUnwrapClicked() {
        if (!canAfford()) {
            mView.showNotEnoughBeansDialog();
            return;
        }
        mView.hideUnwrapButton();
        mView.startBoxShaking();
        mView.showTapToUnwrapTextDelayed();
        // Box taps are wired only after the balance check passed.
        mView.setBoxClickListeners();
    }

    @Override
    public void onGiftBoxClicked(ImageView box) {
        mView.hideTapToUnwrapText();
        mView.showProgress(PROGRESS_DELAY);
        Map<String, Bitmap> icons = new HashMap<>();
        // The purchase and every icon load run off the main thread, so the result shows only once
        // all icons are in. The map is filled there and read on the main thread afterwards. A
        // repeated gift id keeps the last icon.
        Single.fromCallable(() -> {
                    ResultMysteryGift result = mGiftManager.purchaseMysteryGift();
                    for (Gift gift : result.getGifts()) {
                        icons.put(gift.getId(), mGiftManager.loadIcon(gift.getImageUrl()));
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(mActivity))
                .subscribe(result -> onGiftBought(box, result, icons), this::onPurchaseFailed);
    }

    private void onGiftBought(ImageView box, ResultMysteryGift result, Map<String, Bitmap> icons) {
        mView.hideProgress();
        Gift winner = result.getWinningItem();
        // The server has taken the price and added any beans won; the balance here follows it.
        mProfileManager.addBeans(winner.getAwardedBeans() - mPrice.getBeanCost(1));
        mAnalyticsManager.trackEvent("Mystery Gift Purchased: " + winner.getId());
        mView.showResult(box, result, icons);
    }

    private void onPurchaseFailed(Throwable error) {
        mView.hideProgress();
        // Failures that are not HTTP errors get code 0.
        int code = error instanceof ApiClient.HttpError ? ((ApiClient.HttpError) error).code : 0;
        // The server reports too few beans. Fetch the balance again and offer more beans.
        if (code == HttpURLConnection.HTTP_PAYMENT_REQUIRED) {
            reload();
            mView.showNotEnoughBeansDialog();
        } else {
            mView.onGiftError(mActivity.getString(R.string.mystery_gift_error), code);
        }
    }

    @Override
    public void onGetBeansClicked() {
        mView.hideNotEnoughBeansDialog();
        mPurchaseManager.purchaseBeans(mActivity, REQUEST_BEANS);
    }
}
