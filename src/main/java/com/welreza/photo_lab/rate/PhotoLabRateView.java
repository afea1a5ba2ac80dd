/*
 * Custom layout for the photo lab rating step: two photos side by side, a like percentage for
 * each, a flag icon, a plus button and a coachmark that points at it. onFinishInflate looks up the
 * children, sizes the photo slots, installs press-scale touch handlers and starts with the photos
 * disabled. Measurements that need a finished layout are deferred with post. The contract methods
 * show results and a reward animation. Package-private accessors give a presenter in the same
 * package click streams plus visibility, loading and enable toggles.
 */
package com.welreza.photo_lab.rate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welreza.R;
import com.welreza.cmb_views.ClickEvent;
import com.welreza.cmb_views.CmbButton;
import com.welreza.cmb_views.CmbImageView;
import com.welreza.cmb_views.CmbTextView;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.enums.Icon;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.welreza.helpers.ToastHelper;
import com.welreza.util.ColorParser;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import io.reactivex.Observable;

public class PhotoLabRateView extends RelativeLayout implements PhotoLabRateContract {
    /**
     * Height of percentLikedA in pixels, used as the starting offset of the slide-up. It stays 0
     * until the posted read runs.
     */
    private int slideDistance;
    private CmbTextView flagIcon;
    private CmbTextView promptText;
    private CmbTextView primaryHeaderText;
    private CmbTextView secondaryHeaderText;
    private CmbTextView coachmarkAddButtonText;
    private CmbButton plusButton;
    private FrameLayout frameA;
    private FrameLayout frameB;
    private ProgressBar spinnerA;
    private ProgressBar spinnerB;
    private CmbImageView imageA;
    private CmbImageView imageB;
    private CmbTextView percentLikedA;
    private CmbTextView percentLikedB;

    public PhotoLabRateView(Context context) {
        this(context, null);
    }

    public PhotoLabRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoLabRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        flagIcon = findViewById(R.id.icon_flag);
        promptText = findViewById(R.id.textview_prompt_photo_rate);
        primaryHeaderText = findViewById(R.id.textview_primary_photo_lab);
        secondaryHeaderText = findViewById(R.id.textview_secondary_photo_lab);
        coachmarkAddButtonText = findViewById(R.id.textview_coachmark_add_button);
        plusButton = findViewById(R.id.button_plus);
        frameA = findViewById(R.id.framelayout_a);
        frameB = findViewById(R.id.framelayout_b);
        spinnerA = findViewById(R.id.progress_spinner_a);
        spinnerB = findViewById(R.id.progress_spinner_b);
        imageA = findViewById(R.id.imageview_a);
        imageB = findViewById(R.id.imageview_b);
        percentLikedA = findViewById(R.id.textView_percent_liked_a);
        percentLikedB = findViewById(R.id.textView_percent_liked_b);
        // Read once the first layout has run; before it every height is still 0. The same applies
        // to the measurements used by positionCoachmark.
        post(() -> slideDistance = percentLikedA.getHeight());

        // Each listener scales the enclosing frame rather than the image, so the whole slot
        // shrinks on press.
        imageA.setOnTouchListener(new ScaleTouchListener(frameA));
        imageB.setOnTouchListener(new ScaleTouchListener(frameB));

        ViewFonts.setIconTypeface(new View[]{flagIcon, plusButton});
        ColorParser.setIcon(plusButton, Icon.PLUS);
        ColorParser.setIcon(flagIcon, Icon.FLAG);
        // The slots are laid out now and the coachmark is placed once layout has run. Photos
        // start non-interactive until the presenter enables them.
        layoutImageSlots();
        post(this::positionCoachmark);
        disableImageViews();
    }

    //region contract
    @Override
    public void setPercentsLiked(int percentA, int percentB) {
        // Values are formatted through photo_lab_percent_format. For example, 62 and 38 become two
        // labels that are made visible and then slide up together.
        percentLikedA.setText(getContext().getString(R.string.photo_lab_percent_format, percentA));
        percentLikedB.setText(getContext().getString(R.string.photo_lab_percent_format, percentB));
        percentLikedA.setVisibility(View.VISIBLE);
        percentLikedB.setVisibility(View.VISIBLE);
        animateTextSlideUp(percentLikedA);
        animateTextSlideUp(percentLikedB);
    }

    @Override
    public void hidePercentsLiked() {
        // The slide-up keeps its final transform through fillAfter until it is cleared here.
        // Clearing before hiding lets the next setPercentsLiked start from a clean state.
        percentLikedA.clearAnimation();
        percentLikedB.clearAnimation();
        percentLikedA.setVisibility(View.GONE);
        percentLikedB.setVisibility(View.GONE);
    }

    @Override
    public void animateInView(View view) {
        // view gets a fixed square size and is centred in this layout. Because it is added last,
        // it draws above the other children.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.length_photo_loab_beans_awarded),
                (int) getResources().getDimension(R.dimen.length_photo_loab_beans_awarded));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        view.setLayoutParams(layoutParams);
        addView(view);
        // Grows from zero to full size around its own centre and bounces at the end, over one
        // second.
        Animation animation = new ScaleAnimation(
                0, 1,
                0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }
    //endregion

    //region view accessors
    Observable<ClickEvent> getImageAClicks() {
        return imageA.clicks();
    }

    Observable<ClickEvent> getImageBClicks() {
        return imageB.clicks();
    }

    Observable<ClickEvent> getFlagClicks() {
        return flagIcon.clicks();
    }

    Observable<ClickEvent> getCoachmarkAddClicks() {
        return coachmarkAddButtonText.clicks();
    }

    Observable<ClickEvent> getPlusClicks() {
        return plusButton.clicks();
    }

    boolean isPlusSelected() {
        return plusButton.isSelected();
    }

    void setPlusSelected(boolean isSelected) {
        plusButton.setSelected(isSelected);
    }

    void setPrimaryHeaderText(int resId) {
        primaryHeaderText.setText(resId);
    }

    void setSecondaryHeaderTextVisibility(int visibility) {
        secondaryHeaderText.setVisibility(visibility);
    }

    void setFlagVisibility(int visibility) {
        flagIcon.setVisibility(visibility);
    }

    void setSpinnerAVisibility(int visibility) {
        spinnerA.setVisibility(visibility);
    }

    void setSpinnerBVisibility(int visibility) {
        spinnerB.setVisibility(visibility);
    }

    void setPromptVisibility(int visibility) {
        promptText.setVisibility(visibility);
    }

    void setTextCoachmarkAddButtonVisibility(int visibility) {
        coachmarkAddButtonText.setVisibility(visibility);
    }

    /**
     * loadPhoto sets no placeholder, so these clear methods are how a slot is emptied before or
     * between loads.
     */
    void clearImageA() {
        imageA.setImageDrawable(null);
    }

    void clearImageB() {
        imageB.setImageDrawable(null);
    }

    /**
     * While an image is disabled, Android does not pass its touches to the touch listener, so
     * there is no press animation and no click.
     */
    void disableImageViews() {
        setImageViewInteractability(false);
    }

    void enableImageViews() {
        setImageViewInteractability(true);
    }

    void loadPhotoA(String photoId, HashMap<String, String> params, int width, int height) {
        loadPhoto(photoId, params, width, height, imageA);
    }

    void loadPhotoB(String photoId, HashMap<String, String> params, int width, int height) {
        loadPhoto(photoId, params, width, height, imageB);
    }

    void showUploadMoreToast() {
        ToastHelper.show(this, R.string.photo_lab_collecting_feedback_upload_more);
    }
    //endregion

    //region privates
    private void loadPhoto(String photoId, HashMap<String, String> params, int width, int height, ImageView target) {
        // The bitmap is decoded at width × height with centre crop, at two bytes per pixel. For
        // example, 540 × 648 needs about 700 KB.
        new ImgixPicassoBuilder(Picasso.with(getContext())).load(photoId, params)
                .noPlaceholder()
                .resize(width, height)
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .into(target);
    }

    /**
     * The frames are only enabled or disabled, never made clickable, because touches are handled
     * on the images.
     */
    private void setImageViewInteractability(boolean isInteractible) {
        imageA.setClickable(isInteractible);
        imageB.setClickable(isInteractible);
        imageA.setFocusable(isInteractible);
        imageB.setFocusable(isInteractible);
        imageA.setEnabled(isInteractible);
        imageB.setEnabled(isInteractible);
        frameA.setEnabled(isInteractible);
        frameB.setEnabled(isInteractible);
    }

    /**
     * Each slot is half the screen width wide and 1.2 times that tall. On a 1080-pixel-wide screen
     * this gives 540 × 648, and the row container gets the same 648 height so it fits the photos
     * exactly.
     */
    private void layoutImageSlots() {
        LinearLayout linearLayout = findViewById(R.id.linearLayout_photo_slots);
        int width = ColorParser.getScreenWidth() / 2;
        int height = (int) (width * 1.2f);
        ViewGroup.LayoutParams paramsA = imageA.getLayoutParams();
        paramsA.width = width;
        paramsA.height = height;
        imageA.setLayoutParams(paramsA);
        ViewGroup.LayoutParams paramsB = imageB.getLayoutParams();
        paramsB.width = width;
        paramsB.height = height;
        imageB.setLayoutParams(paramsB);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.height = height;
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Moves the coachmark text to just above the plus button. getGlobalVisibleRect returns
     * root-view coordinates, so the action bar and status bar heights are subtracted to get a y
     * inside this layout. That assumes this layout starts right below both bars. With sample
     * values of top 1500, coachmark 60, action bar 168, margin 4 and status bar 72, y is 1196.
     */
    private void positionCoachmark() {
        Rect targetRect = new Rect();
        plusButton.getGlobalVisibleRect(targetRect);
        float y = targetRect.top -
                coachmarkAddButtonText.getHeight() -
                getResources().getDimension(R.dimen.height_actionbar) -
                getResources().getDimension(R.dimen.margin_xxxxxxxsmall) -
                ColorParser.getStatusBarHeight(getContext());
        coachmarkAddButtonText.setY(y);
    }

    private void animateTextSlideUp(CmbTextView tv) {
        // The label starts slideDistance pixels below its place and rises to it over 300 ms. If
        // slideDistance is still 0, the label appears without any movement.
        TranslateAnimation animation = new TranslateAnimation(0, 0, slideDistance, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        // The label rises from slideDistance below into place; fillAfter keeps it there.
        animation.setFillAfter(true);
        tv.startAnimation(animation);
    }
    //endregion

    //region helper classes
    private static class ScaleTouchListener implements OnTouchListener {
        private final FrameLayout frame;

        ScaleTouchListener(FrameLayout frame) {
            this.frame = frame;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                scaleDown(frame);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                scaleUp(frame);
                view.performClick();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                scaleUp(frame);
            }
            return true;
        }

        private void scaleDown(View view) {
            animateScale(view, 1, 0.8f, 1, 0.8f);
        }

        private void scaleUp(View view) {
            animateScale(view, 0.8f, 1, 0.8f, 1);
        }

        private void animateScale(View view, float fromX, float toX, float fromY, float toY) {
            Animation animation = new ScaleAnimation(
                    fromX, toX,
                    fromY, toY,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(100);
            // fillAfter holds the 0.8 scale between press and release, which is why scaleUp starts
            // from 0.8.
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }
    //endregion

}
