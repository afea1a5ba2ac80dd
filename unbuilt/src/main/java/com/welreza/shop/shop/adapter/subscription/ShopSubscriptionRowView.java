package com.welreza.shop.shop.adapter.subscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.cmb_views.CmbTextView;
import com.welreza.models.Subscription;
import com.welreza.models.enums.RewardType;
import com.welreza.models.util.DateUtils;
import com.welreza.util.LocaleUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * View for package row in shop
 * <p>
 */
public class ShopSubscriptionRowView extends LinearLayout {

    private CmbTextView subscriptionButton;
    private CmbTextView renewalDateText;
    private FrameLayout packageDetail;
    private LinearLayout premiumFeatures;
    private LinearLayout activityReportFeatures;
    private LinearLayout chatReceiptFeatures;
    private FrameLayout packageDetailDroppedDown;
    private CmbTextView renewsMonthlyText;

    public ShopSubscriptionRowView(Context context) {
        super(context);
    }

    public ShopSubscriptionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSubscriptionRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child views are looked up once, after inflation. bind must not run before this, or
        // every field is still null.
        subscriptionButton = findViewById(R.id.textView_button_subscription);
        renewalDateText = findViewById(R.id.subscription_renewal_date);
        packageDetail = findViewById(R.id.package_detail);
        premiumFeatures = findViewById(R.id.premium_features);
        activityReportFeatures = findViewById(R.id.activity_report_feature_container);
        chatReceiptFeatures = findViewById(R.id.chat_receipt_feature_container);
        packageDetailDroppedDown = findViewById(R.id.package_detail_dropped_down);
        renewsMonthlyText = findViewById(R.id.subscription_renews_monthly);
    }

    /**
     * Binds a shop state to the package row
     *
     * @param state state of the row to bind
     */
    public void bind(SubscriptionRowState state) {
        // Bind Subscription button
        setButtonPriceText(subscriptionButton, RewardType.SUBSCRIPTION);
        // Feature visibility is applied in both branches, so the subscribed and unsubscribed rows
        // show the same feature set.
        applyFeatureVisibility(state);
        subscriptionButton.setOnClickListener(state.getSubscribeClickListener());

        // if already subscribed, show details of current subscription
        if(state.getSubscription() != null) {
            bindSubscription(state.getSubscription());
            setRenewalDate(state.getReferenceDate(), state.getSubscription());
            packageDetail.setVisibility(View.VISIBLE);
            // Tapping the collapsed detail expands the feature list, and tapping the dropped-down
            // header collapses it again. The two handlers toggle the same three views in opposite
            // directions.
            packageDetail.setOnClickListener(this::showPremiumFeatures);
            premiumFeatures.setVisibility(View.GONE);
            packageDetailDroppedDown.setVisibility(View.GONE);
            packageDetailDroppedDown.setOnClickListener(this::showPackageDetail);
            renewsMonthlyText.setVisibility(View.GONE);
            // The listener, text and background set earlier in bind and bindSubscription are
            // overwritten here. These lines must stay after those calls, or a subscribed row would
            // show the price and accept taps.
            subscriptionButton.setOnClickListener(null);
            subscriptionButton.setText(R.string.subscribed);
            subscriptionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bttn_lightgray));
        } else {
            // Without a subscription, the renewal date and detail panes are hidden, and the
            // features and monthly-renewal note are shown expanded.
            renewalDateText.setVisibility(View.GONE);
            packageDetail.setVisibility(View.GONE);
            packageDetailDroppedDown.setVisibility(View.GONE);
            premiumFeatures.setVisibility(View.VISIBLE);
            renewsMonthlyText.setVisibility(View.VISIBLE);
        }
    }

    private void showPremiumFeatures(View v) {
        premiumFeatures.setVisibility(View.VISIBLE);
        packageDetail.setVisibility(View.GONE);
        packageDetailDroppedDown.setVisibility(View.VISIBLE);
    }

    private void showPackageDetail(View v) {
        packageDetail.setVisibility(View.VISIBLE);
        premiumFeatures.setVisibility(View.GONE);
        packageDetailDroppedDown.setVisibility(View.GONE);
    }

    /**
     * Applies active/inactive status to each feature indicator
     *
     * @param state shop state to bind
     */
    private void applyFeatureVisibility(SubscriptionRowState state) {
        // GONE rather than INVISIBLE, so hidden features take no space in the row.
        chatReceiptFeatures.setVisibility(state.isChatReceiptVisible() ? View.VISIBLE : View.GONE);
        activityReportFeatures.setVisibility(state.isActivityReportVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up subscription's row from a given subscription.
     *
     * @param subscription Subscription object
     */
    private void bindSubscription(Subscription subscription) {
        setSubscriptionButtonsClickable(subscription);
        clearTouchForSubscriptionSku(subscription.getSku());
    }

    /**
     * Sets up subscription's row from a given subscription.
     *
     * @param subscription Subscription object
     */
    private void setSubscriptionButtonsClickable(Subscription subscription) {
        // Update button access
        String sku = subscription.getSku();
        // The button is non-clickable but stays enabled, so it keeps its enabled look while
        // ignoring taps.
        subscriptionButton.setClickable(false);
        subscriptionButton.setEnabled(true);

        // The blue background is only applied for the subscription SKU. bind then replaces it with
        // the grey one after this call returns.
        if(RewardType.SUBSCRIPTION.getProductSku().equals(sku)) {
            setButtonPriceText(subscriptionButton, RewardType.SUBSCRIPTION);
            subscriptionButton.setBackgroundDrawable(Bakery.getInstance().getResources().getDrawable(R.drawable.bttnmn_blue));
        }
    }

    /**
     * Removes the touch listener of the subscription button when the given sku is the
     * subscription product id.
     *
     * @param sku Subscription's product id
     */
    private void clearTouchForSubscriptionSku(String sku) {
        // The SKU is the receiver here, so a subscription without a SKU throws.
        // setSubscriptionButtonsClickable compares the other way round and tolerates it.
        if(sku.equals(RewardType.SUBSCRIPTION.getProductSku())) {
            subscriptionButton.setOnTouchListener(null);
        }
    }

    /**
     * Sets text of a given text view, with reward's price string, depending on the reward's type.
     *
     * @param view View which text will be set
     * @param type Type of the reward to check (defined in {@link com.welreza.models.enums.RewardType})
     */
    private void setButtonPriceText(CmbTextView view, RewardType type) {
        view.setText(type.getPriceString());
    }

    /**
     * Set renewal date text for a given subscription. The date is computed from the start date
     * and the given reference date.
     * <p>
     * If the subscription has an expiry date, the expiry date is used.
     *
     * @param subscription Subscription object
     */
    private void setRenewalDate(Calendar referenceDate, Subscription subscription) {
        Date renewDate;

        // An expiry date takes precedence, so the reference date is only used for open-ended
        // subscriptions.
        if(subscription.getExpiryDate() != null) {
            renewDate = DateUtils.getLocalDate(subscription.getExpiryDate(), "yyyy-MM-dd HH:mm:ss");

        } else {
            // Start date of the subscription
            Date startDate = DateUtils.getLocalDate(subscription.getStartDate(), "yyyy-MM-dd HH:mm:ss");

            // Start day of month in the reference month, or in the following one if that day has passed
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(startDate);

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(referenceDate.getTime());

            // The year and month move to the reference date's. With a start on the 15th and a
            // reference date of the 10th, it renews on the 15th of the reference month. With a
            // reference date of the 20th, it moves to the following month.
            calendarStart.set(Calendar.YEAR, calendarEnd.get(Calendar.YEAR));
            if(calendarStart.get(Calendar.DAY_OF_MONTH) > calendarEnd.get(Calendar.DAY_OF_MONTH)) {
                calendarStart.set(Calendar.MONTH, calendarEnd.get(Calendar.MONTH));
            } else {
                // December is month 11, so adding one gives 12. The lenient Calendar rolls this
                // into January of the following year.
                calendarStart.set(Calendar.MONTH, calendarEnd.get(Calendar.MONTH) + 1);
            }

            renewDate = calendarStart.getTime();
        }

        // This only chooses the order of day and month. Both patterns give a two-digit day and
        // month with a four-digit year, for example 03/07/2024.
        String pattern = LocaleUtils.isMonthFirstDateLocale() ? "MM/dd/yyyy" : "dd/MM/yyyy";
        String shortRenewalDate = DateUtils.getFormattedDate(renewDate, pattern);

        renewalDateText.setVisibility(View.VISIBLE);
        renewalDateText.setText(getResources().getString(R.string.bean_shop_renew_date_formatted, shortRenewalDate));
    }
}
