package com.welreza.feature.bagelprofile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welreza.R;
import com.welreza.cmb_views.CmbImageView;
import com.welreza.cmb_views.CmbTextView;
import com.welreza.feature.imageload.ImageLoadListener;
import com.welreza.features.FeatureManager;
import com.welreza.images.ImageLoader;

/**
 * Updates the styling based on the data set or if there is a comment or not.
 */
public class BagelLikeSpecificView extends ConstraintLayout {

	/** The title text of the like or comment */
	private CmbTextView titleText;

	/** The text for what the specific comment or like is on. */
	private CmbTextView commentText;

	/** The text shown for a like or comment on the profile */
	private CmbTextView profileText;

	/** The main specific image for the like comment. */
	CmbImageView pictureView;

	public BagelLikeSpecificView(Context context) {
		super(context);
	}

	public BagelLikeSpecificView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BagelLikeSpecificView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The setters and loadPicture use these fields, so they only work after inflation has
		// finished.
		titleText = findViewById(R.id.bagel_comment_specific_title);
		commentText = findViewById(R.id.bagel_comment_specific_comment_text);
		profileText = findViewById(R.id.bagel_comment_on_like_specific_profile_text);
		pictureView = findViewById(R.id.bagel_comment_specific_picture);
	}

	public void setTitleText(@NonNull String title) {
		titleText.setText(title);
	}

	public void setProfileText(@NonNull String profileText) {
		this.profileText.setText(profileText);
	}

	public void setCommentText(@NonNull String commentText) {
		this.commentText.setText(commentText);
	}

	/**
	 * Takes one of View.VISIBLE, INVISIBLE or GONE and applies it unchanged; the same goes for the
	 * two setters below.
	 */
	public void setBagelCommentSpecificProfileTextVisibility(int visibility) {
		profileText.setVisibility(visibility);
	}

	public void setBagelCommentSpecificImageVisibility(int visibility) {
		pictureView.setVisibility(visibility);
	}

	public void setBagelCommentVisibility(int visibility) {
		commentText.setVisibility(visibility);
	}

	/**
	 * Load a single photo into the picture view.
	 *
	 * @param photoUrl to load into the view
	 */
	public void loadPicture(@NonNull String photoUrl,
								   @NonNull FeatureManager options,
								   @NonNull final ImageLoadListener pictureLoadListener) {
		// A new loader is built on every call from this view's context, the options and the
		// listener. The result goes into pictureView, and the callback is handed this view.
		ImageLoader.create(getContext(),
				options,
				pictureLoadListener)
				.load(photoUrl)
				.into(pictureView, new PictureLoadCallback(this));
	}
}
