/*
 * Runs a mystery-gift screen of five gift boxes, driven by a presenter through the view methods
 * below. onCreate reveals the root view with a circular animation centred on a point passed in the
 * intent, builds the five slots, then creates and starts the presenter and wires the unwrap button
 * to it. The presenter calls back to show, shake and enable the boxes. A tap on one box disables
 * all of them, stops the shaking and reports that box, after which showResult fills every slot
 * with an opened-box bitmap. The shaking flag is shared state: the wobble loop and the delayed
 * hint run only while it is true, and a box tap or onDestroy clears it.
 */
package com.welreza.feature.mysterygift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.base.BaseActivity;
import com.welreza.dialogs.MessageDialog;
import com.welreza.enums.PurchaseType;
import com.welreza.feature.common.LoadingDialog;
import com.welreza.model.Gift;
import com.welreza.model.Price;
import com.welreza.model.ResultMysteryGift;
import com.welreza.util.ActivityLauncher;
import com.welreza.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MysteryGiftActivity extends BaseActivity implements MysteryGiftContract.View {
    private MysteryGiftContract.Presenter presenter;

    private TextView unwrapButton;

    /**
     * Built in onCreate in on-screen order, each slot tying a box to its label and closed-box
     * drawable; showResult gives every slot except the tapped one a gift from the loot list.
     */
    private GiftSlot[] giftSlots;

    private LoadingDialog progressDialog;
    private MessageDialog notEnoughBeansDialog;

    private TextView titleText;
    private TextView descriptionText;
    private TextView tapToUnwrapText;

    /**
     * True from startBoxShaking until a box is tapped or the activity is destroyed; both the
     * repeating wobble runnable and the delayed hint text check it before acting.
     */
    private boolean shaking;

    @Override
    public void setPresenter(Object presenter) {
        // Casts without a check, so an object that is not a MysteryGiftContract.Presenter throws
        // ClassCastException here.
        setActivePresenter((MysteryGiftContract.Presenter) presenter);
    }

    /**
     * Centre of the circular reveal in pixels; onBackPressed reuses it so the closing circle
     * shrinks toward the same point the opening one grew from.
     */
    private int revealX;
    private int revealY;
    private View snackbarView;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras default to 0, which the posted block below treats as no origin given.
        revealX = getIntent().getIntExtra("reveal_transition_x", 0);
        revealY = getIntent().getIntExtra("reveal_transition_y", 0);

        rootView = findViewById(R.id.root_view);
        // Posted so it runs after the root view is laid out; before layout getRight and getBottom
        // are still 0 and the radius would be 0.
        rootView.post(() -> {
            // without a reveal origin from the caller, reveal from the top-right corner
            revealX = revealX <= 0 ? rootView.getRight() : revealX;
            revealY = revealY <= 0 ? rootView.getTop() : revealY;

            // Diagonal of the view, so the circle covers it from any corner; a 1080 by 1920 view
            // gives sqrt(1080² + 1920²) ≈ 2202.9, cast to 2202.
            final int finalRadius = (int) Math.hypot(rootView.getRight(), rootView.getBottom());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootView, revealX, revealY, 0, finalRadius);
                circularReveal.setInterpolator(new FastOutSlowInInterpolator());
                circularReveal.setDuration(650);
                circularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The view is made visible only as the reveal begins, so the content
                        // appears through the growing circle.
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
                circularReveal.start();
            } else {
                // Circular reveal needs Lollipop; older devices show the content at once.
                rootView.setVisibility(View.VISIBLE);
            }
        });

        snackbarView = findViewById(R.id.snackbar_view);

        unwrapButton = findViewById(R.id.unwrap_button_container).findViewById(R.id.unwrap_button);

        titleText = findViewById(R.id.mg_title_text);
        descriptionText = findViewById(R.id.mg_description_text);
        tapToUnwrapText = findViewById(R.id.tap_to_unwrap_text);

        findViewById(R.id.imageView_button_up).setOnClickListener(v -> onBackPressed());

        // each gift slot pairs a box with its label
        ImageView box1 = findViewById(R.id.image_gift_1),
                  box2 = findViewById(R.id.image_gift_2),
                  box3 = findViewById(R.id.image_gift_3),
                  box4 = findViewById(R.id.image_gift_4),
                  box5 = findViewById(R.id.image_gift_5);

        TextView label1 = findViewById(R.id.image_gift_1_label),
                label2 = findViewById(R.id.image_gift_2_label),
                label3 = findViewById(R.id.image_gift_3_label),
                label4 = findViewById(R.id.image_gift_4_label),
                label5 = findViewById(R.id.image_gift_5_label);

        // The array order fixes which drawable each box gets, and showGiftBoxes and buildBoxBitmap
        // both read drawableRes from here.
        giftSlots = new GiftSlot[]{
                new GiftSlot(box1, label1, R.drawable.mg_gift01),
                new GiftSlot(box2, label2, R.drawable.mg_gift02),
                new GiftSlot(box3, label3, R.drawable.mg_gift03),
                new GiftSlot(box4, label4, R.drawable.mg_gift04),
                new GiftSlot(box5, label5, R.drawable.mg_gift05)
        };

        Price price = Bakery.getInstance().getPurchaseManager().getPrice(PurchaseType.MYSTERY_GIFT);
        presenter = new MysteryGiftPresenter(this, price, Bakery.getInstance().getGiftManager(), this, Bakery.getInstance().getPurchaseManager(), Bakery.getInstance().getProfileManager(), Bakery.getInstance().getAnalyticsManager());
        // Started only after the slots and text views are assigned, because the view methods the
        // presenter can call use those fields.
        presenter.start();

        unwrapButton.setOnClickListener(UnwrapClickListeners.create(presenter));
    }

    @Override
    public void onBackPressed() {
        // animate out with the animator
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The reverse reveal runs from the full diagonal radius down to 0 around the same
            // origin as the opening one.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootView, revealX, revealY, (float) Math.hypot(rootView.getRight(), rootView.getBottom()), 0);
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.setVisibility(View.INVISIBLE);
                    // The qualified super call reaches the inherited back handling; calling
                    // onBackPressed() from here would start a second closing animation instead of
                    // leaving.
                    MysteryGiftActivity.super.onBackPressed();
                }
            });
            circularReveal.start();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // disable the default exit transition
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // After finish, both transitions are set to 0 so the platform adds no exit animation
            // on top of the reveal that already ran.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is stopped before the reference is dropped.
        presenter.stop();
        presenter = null;
        // Ends the wobble loop on its next tick.
        shaking = false;
    }

    /**
     * Replaces the presenter that onCreate created, so later taps, dialog clicks and activity
     * results go to this one.
     */
    public void setActivePresenter(MysteryGiftContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mystery_gift;
    }

    @Override
    public void showGiftBoxes() {
        for (GiftSlot slot : giftSlots) {
            // Puts back each closed-box drawable, replacing any opened-box bitmap that showResult
            // set.
            slot.box.setImageResource(slot.drawableRes);
        }
    }

    @Override
    public void clearGiftLabels() {
        for (GiftSlot slot : giftSlots) {
            slot.label.setText("");
        }
    }

    @Override
    public void grayOutGiftBoxes() {
        for (GiftSlot slot : giftSlots) {
            ColorUtils.grayOut(slot.box);
        }
    }

    @Override
    public void hideUnwrapButton() {
        unwrapButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showUnwrapButton() {
        unwrapButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTapToUnwrapText() {
        // Alpha and visibility are both reset so the text is fully hidden.
        tapToUnwrapText.setAlpha(0.f);
        tapToUnwrapText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTapToUnwrapTextDelayed() {
        // After 2000 ms the hint fades in from transparent only if the boxes are still shaking; if
        // a box was tapped in the meantime, the hint stays hidden.
        tapToUnwrapText.postDelayed(() -> {
            if (shaking) {
                tapToUnwrapText.setAlpha(0.f);
                tapToUnwrapText.setVisibility(View.VISIBLE);
                tapToUnwrapText.animate()
                        .alpha(1.f)
                        .start();
            }
        }, 2000L);
    }

    @Override
    public void startBoxShaking() {
        // The pulse and the slide start together on every box.
        for (GiftSlot slot : giftSlots) {
            pulseBox(slot.box);
            ActivityLauncher.slideY(-100, 0, 1000, slot.box);
        }
        shaking = true;

        // The runnable re-posts itself every 2500 ms while shaking is true, so the first wobble
        // comes 2500 ms after this call. Each wobble takes 4 × 250 = 1000 ms, leaving a 1500 ms
        // rest. Clearing shaking ends the loop at its next tick.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shaking) {
                    for (GiftSlot slot : giftSlots) {
                        wobbleBox(slot.box);
                    }

                    new Handler().postDelayed(this, 2500L);
                }
            }
        }, 2500L);
    }

    @Override
    public void setBoxClickListeners() {
        // The first tap removes the click and touch listeners from every box, so only one box is
        // ever reported to the presenter.
        View.OnClickListener clickListener = view -> {
            if (view instanceof ImageView) {
                for (GiftSlot slot : giftSlots) {
                    slot.box.setClickable(false);
                    slot.box.setOnClickListener(null);
                    slot.box.setOnTouchListener(null);
                }

                presenter.onGiftBoxClicked((ImageView) view);

                shaking = false;
            } else {
                // The listener is attached only to slot boxes below, which are ImageViews, so this
                // branch is reached only if the listener is set on some other view.
                throw new IllegalArgumentException("You are setting the click listener to something that is not an ImageView (a gift box)");
            }
        };

        View.OnTouchListener touchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The box shrinks to 0.8 on press and is restored on release.
                ActivityLauncher.scaleDown(v, 0.8f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                ActivityLauncher.scaleBack(v);
            }

            // Returning false leaves the event unconsumed, so the click listener above still
            // fires.
            return false;
        };

        for (GiftSlot slot : giftSlots) {
            slot.box.setClickable(true);
            slot.box.setOnClickListener(clickListener);
            slot.box.setOnTouchListener(touchListener);
        }
    }

    /**
     * Every gift whose id matches the winner is dropped from the loot, and the losing slots take
     * the remaining gifts in order. For gifts A, B, C, D, E with C winning and the second box
     * tapped, the slots show A, C, B, D, E. The loot list needs at least four entries, or loot.get
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void showResult(ImageView box, ResultMysteryGift result, Map<String, Bitmap> iconMap) {
        // get winning item
        Gift winningItem = result.getWinningItem();

        // get loot
        List<Gift> loot = new ArrayList<>();
        for (Gift gift : result.getGifts()) {
            if (gift.getId().equals(winningItem.getId())) {
                // skip this, this is the winning item, doesn't go into the loot bin
            } else {
                loot.add(gift);
            }
        }

        int i = 0;
        for (GiftSlot slot : giftSlots) {
            // check if this box is winning or losing
            if (slot.box.equals(box)) {
                // we are in the winning box
                slot.label.setText(winningItem.getDisplayName());
                // Only the winning box gets the gift's own colour on its middle disc. If iconMap
                // has no entry for the id, get returns null and the box shows no icon.
                slot.box.setImageBitmap(buildBoxBitmap(true, slot.drawableRes, iconMap.get(winningItem.getId()), ColorUtils.parseColor(winningItem.getColor())));
            } else {
                // we are not in the winning box, put the item from our loot pool
                Gift gift = loot.get(i++);
                slot.label.setText(gift.getDisplayName());
                // Losing boxes are passed a fixed gray, and buildBoxBitmap also grays out their
                // contour.
                slot.box.setImageBitmap(buildBoxBitmap(false, slot.drawableRes, iconMap.get(gift.getId()), ContextCompat.getColor(this, R.color.mystery_gift_gray)));
            }
        }
    }

    /**
     * Builds the box graphic using the "Open Box" look with
     * a provided icon. This might be the winning box, which
     * would cause it to be bright and bold, changing it to
     * the color provided. If we're not the winning box, we're
     * gonna be filtered to gray out regardless of the color
     * passed in.
     *
     * @param isWinning  whether this is the winning box
     *
     * @param drawableId the drawable resource id of the box contour
     *
     * @param icon       the bitmap icon of the prize to place in the box
     *
     * @param toneColor  the color of the middle disc of the winning box
     *
     * @return a bitmap with the box graphic and icon filtered to specification
     */
    private Bitmap buildBoxBitmap(boolean isWinning, int drawableId, Bitmap icon, int toneColor) {
        // inflate the view
        FrameLayout view = (FrameLayout) getLayoutInflater().inflate(R.layout.partial_unwrapped_box, null);
        // Inflated with no parent, so the view is never shown on screen; it exists only to be
        // drawn into the bitmap below.
        ImageView giftContour = view.findViewById(R.id.gift_contour),
                  middleDisc = view.findViewById(R.id.middleDisc),
                  giftIcon = view.findViewById(R.id.gift_icon);

        // replace the image sources for each asset
        giftContour.setImageResource(drawableId);
        giftIcon.setImageBitmap(icon);

        // make the icon white for all boxes
        giftIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_IN);

        if (isWinning) {
            // we're making this full color and bright based on the provided color
            middleDisc.setColorFilter(toneColor, PorterDuff.Mode.SRC_IN);
        } else {
            ColorUtils.grayOut(giftContour);
        }

        // force the view for layout and centering
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A detached view must be measured and laid out before draw. UNSPECIFIED specs let it take
        // its natural wrap size, and that size also sets the bitmap size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // create the bitmap and write the layout to it
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /**
     * Takes the gift box and pulses the scale up and down.
     *
     * @param box The image view to animate.
     */
    private void pulseBox(final ImageView box) {
        // The scale overshoots to 1.15, then swings with shrinking amplitude back to 1. The seven
        // values give six linear segments of about 1300 / 6 ≈ 217 ms each.
        ValueAnimator scaleUpDown = ValueAnimator.ofFloat(1f, 1.15f, 0.9493f, 1.0307f, 0.9814f, 1.0113f, 1f);
        scaleUpDown.setInterpolator(new LinearInterpolator());
        scaleUpDown.setDuration(1300);

        scaleUpDown.addUpdateListener(valueAnimator -> {
            float scale = (float) valueAnimator.getAnimatedValue();

            // The pivot is bottom centre, so the box grows up from its base; it is set on every
            // frame, so it uses the box's size at that moment.
            box.setPivotX(box.getWidth() / 2);
            box.setPivotY(box.getHeight());

            box.setScaleX(scale);
            box.setScaleY(scale);
        });

        scaleUpDown.start();
    }

    /**
     * Takes the gift box and animates it back and forth a few degrees
     * around the bottom center of the view.
     *
     * @param box The image view to animate.
     */
    private void wobbleBox(final ImageView box) {
        // rotate from 0 to -10 degrees
        final Animation oneKneel = new RotateAnimation(0.0f, -10.0f, box.getWidth() / 2.0f, box.getHeight());
        // The four 250 ms stages are chained through onAnimationEnd: 0 to -10, -10 to 10, 10 to
        // -10, -10 to 0 degrees, about the bottom centre. Each stage starts at the angle where the
        // last one ended, so the box never jumps.
        oneKneel.setInterpolator(new AccelerateInterpolator(1.1f));
        oneKneel.setDuration(250);
        oneKneel.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // rotate from -10 to 10 degrees
                final Animation first = new RotateAnimation(-10.0f, 10.0f, box.getWidth() / 2.0f, box.getHeight());
                first.setInterpolator(new LinearInterpolator());
                first.setDuration(250);
                first.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // rotate from 10 to -10 degrees
                        final Animation second = new RotateAnimation(10.0f, -10.0f, box.getWidth() / 2.0f, box.getHeight());
                        second.setInterpolator(new LinearInterpolator());
                        second.setDuration(250);
                        second.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // rotate from -10 to 0 degrees
                                final Animation third = new RotateAnimation(-10.0f, 0.0f, box.getWidth() / 2.0f, box.getHeight());
                                third.setInterpolator(new FastOutSlowInInterpolator());
                                third.setDuration(250);

                                box.startAnimation(third);
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        box.startAnimation(second);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                box.startAnimation(first);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        box.startAnimation(oneKneel);
    }

    @Override
    public void setUnwrapButtonText(String text) {
        unwrapButton.setText(text);
    }

    @Override
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void setDescriptionText(String text) {
        descriptionText.setText(text);
    }

    @Override
    public View getSnackbarView() {
        return snackbarView;
    }

    @Override
    public void showProgress(int delay) {
        // The dialog is created once with the first delay; later calls reuse it and pass the new
        // delay to showDelayed.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, delay);
        }

        progressDialog.showDelayed(delay);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showNotEnoughBeansDialog() {
        // A new dialog is built on each call, and the field keeps only the latest one, which is
        // the one hideNotEnoughBeansDialog dismisses.
        notEnoughBeansDialog = new MessageDialog(
                this,
                R.string.dialog_notenoughbeans_title,
                R.string.dialog_notenoughbeans_content,
                R.string.dialog_notenoughbeans_button,
                view -> presenter.onGetBeansClicked());

        notEnoughBeansDialog.show();
    }

    @Override
    public void hideNotEnoughBeansDialog() {
        if (notEnoughBeansDialog != null) {
            notEnoughBeansDialog.dismiss();
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for the beans request code reloads; any other result is ignored.
        if (requestCode == MysteryGiftPresenter.REQUEST_BEANS && resultCode == RESULT_OK) {
            presenter.reload();
        }
    }

    @Override
    public void onGiftError(String errorTitle, int giftError) {
        // The title and error code are not used; any gift error reloads through the presenter.
        presenter.reload();
    }

    @Override
    public boolean isLoading() {
        // Always reports not loading.
        return false;
    }

    /**
     * convenience class used to associate the box, label and drawable resource for a gift
     */
    private static class GiftSlot {
        /**
         * The box view; showResult matches the tapped box against it with equals.
         */
        ImageView box;
        TextView label;
        int drawableRes;

        GiftSlot(ImageView box, TextView label, int drawableRes) {
            this.box = box;
            this.label = label;
            this.drawableRes = drawableRes;
        }
    }
}
