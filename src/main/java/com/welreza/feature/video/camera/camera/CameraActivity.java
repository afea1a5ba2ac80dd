/*
 * Shows a camera preview for recording a topic video with the android.hardware.Camera API, while
 * CameraPresenterImpl holds the recording logic and drives this view through CameraContract
 * callbacks. onResume adds a fresh TextureView; once its surface exists and camera permission is
 * granted, openCamera opens the chosen camera, picks matching picture and preview sizes, tunes
 * parameters, starts the preview and face detection, and hands the camera to the presenter.
 * onPause and surface destruction release the camera, so it is held only while a surface exists.
 * When the feature config enables camera flipping, a flip button is shown and face detection is
 * skipped; otherwise face counts go to the presenter. The finished clip opens
 * VideoPreviewActivity, whose non-cancelled result is passed back to this screen's caller.
 */
package com.welreza.feature.video.camera.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.feature.video.camera.BaseCameraActivity;
import com.welreza.feature.video.camera.CameraContract;
import com.welreza.feature.video.camera.RecordVideoButtonView;
import com.welreza.feature.video.preview.VideoPreviewActivity;
import com.welreza.helpers.ToastHelper;
import com.welreza.util.ColorParser;
import com.welreza.util.Logger;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class CameraActivity extends BaseCameraActivity
		implements Camera.FaceDetectionListener, Camera.PreviewCallback, SurfaceTextureListener, CameraContract.CameraView {
	
	/**
	 * Holds a CameraInfo facing constant; it is both the id passed to Camera.open and the value
	 * compared with the facing constants when flipping.
	 */
	private int cameraId;

	private Camera camera;
	Toolbar toolbar;
	View startRecordButton;
	RecordVideoButtonView recordVideoButton;
	View coverTopView;
	View coverBottomView;
	/**
	 * Set when the TextureView's surface becomes available and cleared when it is destroyed;
	 * openCamera binds the preview to it.
	 */
	private SurfaceTexture surfaceTexture;
	/**
	 * Degrees given to setDisplayOrientation, recomputed on every openCamera.
	 */
	private int displayOrientation;
	private CameraContract.CameraPresenter presenter;
	TextureView textureView;
	/**
	 * Both sizes are chosen again on each openCamera; pictureSize also supplies the video
	 * dimensions sent to the presenter and to the preview screen.
	 */
	private Size previewSize;
	private Size pictureSize;
	FrameLayout previewContainer;
	TextView topicText;
	TextView coachmarkText;
	FaceCircleView faceCircleView;
	RelativeLayout recordButtonContainer;
	ImageView flipCameraButton;
	FrameLayout flipCameraContainer;
	RelativeLayout recordVideoButtonContainer;
	RelativeLayout permissionScreen;
	private AlphaAnimation showAnimation;
	private AlphaAnimation hideAnimation;
	TextView enablePermissionsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setupToolbar();

		coverTopView = findViewById(R.id.cover_top_view);
		coverBottomView = findViewById(R.id.cover_bottom_view);
		enablePermissionsButton = findViewById(R.id.enablePermissionsButton);
		permissionScreen = findViewById(R.id.permissionScreen);
		recordVideoButton = findViewById(R.id.recordVideoButton);
		recordVideoButtonContainer = findViewById(R.id.record_video_button_container);
		startRecordButton = findViewById(R.id.startRecordVideoButton);
		recordButtonContainer = findViewById(R.id.recordButtonContainer);
		previewContainer = findViewById(R.id.frame_camera_preview);
		topicText = findViewById(R.id.topic_text);
		coachmarkText = findViewById(R.id.camera_coachmark);
		faceCircleView = findViewById(R.id.face_circle_view);

		layoutFlipButton();

		coachmarkText.setText(getResources().getString(R.string.video_length_error, "\uD83D\uDC47"));

		String topicId = getIntent().getStringExtra("topic_id");

		// The front camera is preferred. If getting camera info fails here, the presenter does not
		// exist yet, so hasFrontCamera only logs it and the back camera is tried.
		cameraId = (hasFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);

		presenter = new CameraPresenterImpl(getApplicationContext(), this, getFeatureConfig(), CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH), topicId, getVideoManager(), getEventTracker(),
				cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
		presenter.start();

		enablePermissionsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enablePermissions();
			}
		});

		recordButtonContainer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					// ACTION_DOWN is consumed by returning true so that the later UP or CANCEL of
					// the same gesture reaches this listener.
					case (MotionEvent.ACTION_DOWN): {
						recordVideoButtonContainer.setVisibility(View.VISIBLE);
						startRecordButton.setVisibility(View.GONE);
						presenter.startRecording();
						return true;
					}
					// Releasing the button, or the system cancelling the touch, restarts face
					// detection and stops recording. Any other touch action is not consumed.
					case (MotionEvent.ACTION_UP):
					case (MotionEvent.ACTION_CANCEL): {
						faceCircleView.setVisibility(View.GONE);
						// startFaceDetection returns at once when flipping is enabled, so this
						// only restarts detection in face-detection mode.
						startFaceDetection();
						recordVideoButtonContainer.setVisibility(View.GONE);
						startRecordButton.setVisibility(View.VISIBLE);
						presenter.stopRecording();
						return true;
					}
					default: {
						return false;
					}
				}
			}
		});
	}

	private void layoutFlipButton() {
		// The flip button is wired up only when flipping is enabled, so flipCameraContainer and
		// flipCameraButton stay null otherwise.
		if (shouldSkipFaceDetection()) {
			flipCameraContainer = findViewById(R.id.flipCameraContainer);
			flipCameraButton = findViewById(R.id.flipCameraOrientationButton);

			layoutFlipCameraContainer();

			flipCameraButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.onFlipCameraClicked();
				}
			});

			flipCameraButton.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On press the background transitions over 500 ms, then after 500 ms reverses
					// over 1000 ms. Returning false leaves the event unconsumed so the view's own
					// handling still fires the click listener above.
					final TransitionDrawable background = ((TransitionDrawable) flipCameraContainer.getBackground());
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						background.startTransition(500);

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								background.reverseTransition(1000);
							}
						}, 500);
					}
					return false;
				}
			});
		}
	}

	private void setupToolbar() {
		Drawable upArrow = ColorParser.tintDrawable(getResources().getDrawable(R.drawable.as_clear), ContextCompat.getColor(this, R.color.white));
		toolbar.setNavigationIcon(upArrow);
		// Closing goes through the presenter rather than finishing the activity directly.
		toolbar.setNavigationOnClickListener(view -> presenter.onCloseClicked());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new TextureView is made on every resume because onPause removes all preview views; its
		// surface callback is what starts the camera.
		textureView = new TextureView(this);
		textureView.setSurfaceTextureListener(this);
		previewContainer.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		presenter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		presenter.onPause();

		// The camera is released before the TextureView is removed, so the resulting
		// onSurfaceTextureDestroyed finds camera null and its release does nothing.
		releaseCamera();
		previewContainer.removeAllViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();

		if (showAnimation != null) {
			showAnimation.cancel();
			showAnimation = null;
		}
		if (hideAnimation != null) {
			hideAnimation.cancel();
			hideAnimation = null;
		}
	}

	@Override
	protected void openCamera() {
		Logger.debug("CameraActivity", "setUpCamera");
		try {
			camera = Camera.open(cameraId);
		} catch (Exception ex) {
			String description = "failed to initialize camera " + ex.toString();
			presenter.onCameraError(description);
			return;
		}
		// Needs a non-null camera, which is why it follows the open.
		updateDisplayOrientation();

		Camera.Parameters params = camera.getParameters();

		// pictureSize must be chosen first because matchPictureSize reads it to find an equal
		// preview size.
		this.pictureSize = chooseBestSize(params.getSupportedPictureSizes(), params.getSupportedPreviewSizes());
		this.previewSize = matchPictureSize(params.getSupportedPreviewSizes());

		params.setPreviewSize(previewSize.width, previewSize.height);
		params.setPictureSize(pictureSize.width, pictureSize.height);

		// Continuous focus is set only when the device lists it, since setParameters rejects
		// unsupported values.
		if (params.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			params.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}

		// Lower sharpness by one step unless it already equals the reported minimum
		if (!TextUtils.isEmpty(params.get("sharpness"))) {
			int maxSharpness = 0;
			int minSharpness = 0;
			try {
				// The current value is treated as the upper bound; the minimum comes from either
				// of two keys, and without one it equals the current value so nothing changes.
				// Example: sharpness 3 with min-sharpness 0 becomes 2. A parse failure sets both
				// to 0, which also skips the change.
				maxSharpness = Integer.valueOf(params.get("sharpness"));

				if (!TextUtils.isEmpty(params.get("min-sharpness"))) {
					minSharpness = Integer.valueOf(params.get("min-sharpness"));
				} else if (!TextUtils.isEmpty(params.get("sharpness-min"))) {
					minSharpness = Integer.valueOf(params.get("sharpness-min"));
				} else {
					minSharpness = maxSharpness;
				}
			} catch (Exception e) {
				maxSharpness = 0;
				minSharpness = 0;
			}
			if (maxSharpness != minSharpness) {
				try {
					params.set("sharpness", (maxSharpness - 1));
				} catch (Exception e) {
					Crashlytics.logException(new Throwable("Failed to decrease sharpness " + e.getMessage()));
				}
			}
		}
		
		camera.setParameters(params);
		// Preview frames go to onPreviewFrame, which ignores them.
		camera.setPreviewCallback(this);

		try {
			camera.setPreviewTexture(surfaceTexture);
			camera.startPreview();
			layoutPreview();

			// For the front camera the orientation sent to the presenter is turned by 180 degrees
			// and brought under 360: a display orientation of 270 gives 270 + 180 - 360 = 90, and
			// 90 gives 270. The back camera keeps the display orientation.
			int orientation = displayOrientation;
			if (displayOrientation + 180 > 360 && cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				orientation = displayOrientation + 180 - 360;
			} else if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				orientation = displayOrientation + 180;
			}

			startFaceDetection();
			// The picture height is passed before the width.
			presenter.onCameraReady(camera, pictureSize.height, pictureSize.width, orientation);


		} catch (IOException e) {
			Logger.error("CameraActivity", e.toString());
			String description = "failed to set up preview " + e.toString();
			presenter.onCameraError(description);
		}
	}

	@Override
	protected void showPermissionScreen() {
		permissionScreen.setVisibility(View.VISIBLE);
	}

	/**
	 * The preview callback is cleared before release, and the field is nulled so face detection
	 * calls and later releases see no camera.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * Returns false both when no camera faces front and when camera info cannot be read; the error
	 * reaches the presenter only once it exists.
	 */
	private boolean hasFrontCamera() {
		try {
			Camera.CameraInfo camInfo = new Camera.CameraInfo();
			final int camCount = Camera.getNumberOfCameras();
			for (int i = 0; i < camCount; i++) {
				Camera.getCameraInfo(i, camInfo);

				if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Logger.error("CameraActivity", "Exception when getting camera info");
			String description = "failed to get camera info " + e.toString();
			if (presenter != null) {
				presenter.onCameraError(description);
			}
			return false;
		}
	}

	/**
	 * Same scan as hasFrontCamera, looking for a back-facing camera.
	 */
	private boolean hasBackCamera() {
		try {
			Camera.CameraInfo camInfo = new Camera.CameraInfo();
			final int camCount = Camera.getNumberOfCameras();
			for (int i = 0; i < camCount; i++) {
				Camera.getCameraInfo(i, camInfo);

				if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Logger.error("CameraActivity", "Exception when getting camera info");
			String description = "failed to get camera info " + e.toString();
			if (presenter != null) {
				presenter.onCameraError(description);
			}
			return false;
		}
	}

	private void updateDisplayOrientation() {

		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		// Turns the window rotation into degrees and combines it with the sensor mounting angle.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		// Example: a front sensor at 270 with no rotation gives (270 + 0) % 360 = 270, mirrored to
		// (360 - 270) % 360 = 90. A back sensor at 90 with the window at 90 gives (90 - 90 + 360)
		// % 360 = 0.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			displayOrientation = (info.orientation + degrees) % 360;
			displayOrientation = (360 - displayOrientation) % 360;  // compensate the mirror
		}
		else {
			displayOrientation = (info.orientation - degrees + 360) % 360;
		}

		camera.setDisplayOrientation(displayOrientation);

	}

	/**
	 * Prefers sizes offered for both pictures and previews so the preview can equal the picture;
	 * the set lookup relies on Size equality by width and height. With no shared size, all picture
	 * sizes are considered.
	 */
	private Size chooseBestSize(List<Size> pictureSizes, List<Size> previewSizes) {
		List<Size> goodSizes = new ArrayList<>();
		Set<Size> previewSet = new HashSet<>();
		for (Size size : previewSizes) {
			previewSet.add(size);
		}
		for (Size size : pictureSizes) {
			if (previewSet.contains(size)) {
				goodSizes.add(size);
			}
		}
		if (goodSizes.size() == 0) {
			return chooseLargestFit(pictureSizes);
		}
		return chooseLargestFit(goodSizes);
	}

	private boolean isLargeSize(int size) {
		return size > 2000;
	}

	/**
	 * First pass: among sizes with both sides at most 2000, keeps those with both sides at least
	 * 500 and takes the one nearest 500 on both sides, later ties winning. Example: 640x480 fails
	 * the 500 floor, 720x720 becomes best, and 1280x720 loses because its width is farther from
	 * 500. Only if nothing qualified, the second pass takes the width-to-height ratio nearest the
	 * screen's height-to-width ratio. Returns null for a null list or when every size exceeds
	 * 2000.
	 */
	private Size chooseLargestFit(List<Size> sizes) {
		int screenWidth = ColorParser.getScreenWidth();
		double screenRatio = (double) ColorParser.getScreenHeight() / screenWidth;
		Size bestFit = null;
		if (sizes == null) {
			return null;
		}
		double minHeight = Double.MAX_VALUE;
		double minWidth = Double.MAX_VALUE;
		for (Size size : sizes) {
			if (isLargeSize(size.width) || isLargeSize(size.height)) {
				continue;
			}
			if (Math.abs((size.height - 500)) <= minHeight && Math.abs((size.width - 500)) <= minWidth) {
				if (size.height >= 500 && size.width >= 500) {
					minHeight = Math.abs((size.height - 500));
					minWidth = Math.abs((size.width - 500));
					bestFit = size;
				}
			}
		}

		if (bestFit == null) {
			double minAspectRatio = Double.MAX_VALUE;
			for (Size size : sizes) {
				double ratio = (double) size.width / (double) size.height;
				if (isLargeSize(size.width) || isLargeSize(size.height)) {
					continue;
				}
				if (Math.abs((ratio - screenRatio)) < minAspectRatio) {
					minAspectRatio = Math.abs(ratio - screenRatio);
					bestFit = size;
				}
			}
		}
		return bestFit;
	}

	/**
	 * Returns the preview size equal to pictureSize when the device offers one, otherwise applies
	 * the same fitting rule to the preview sizes.
	 */
	private Size matchPictureSize(List<Size> previewSizes) {
		for (Size size : previewSizes) {
			if (size.width == pictureSize.width && size.height == pictureSize.height) {
				return size;
			}
		}
		return chooseLargestFit(previewSizes);
	}

	private void layoutPreview() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;
		findViewById(R.id.cameraContainer).setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		// The preview frame spans the screen width, with height scaled by the preview's width over
		// its height: a 1280x720 preview on a 1080-wide screen gets 1280 * 1080 / 720 = 1920.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, previewSize.width * width / previewSize.height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		findViewById(R.id.frame_camera_preview).setLayoutParams(params);

		// Each cover takes half the space left above and below a width-by-width square: a
		// 1080x1920 screen gives (1920 - 1080) / 2 = 420 pixels each.
		int gap = (height - width) / 2;

		faceCircleView.setDimensions(width, height);

		coverTopView.setVisibility(View.VISIBLE);
		coverBottomView.setVisibility(View.VISIBLE);
		topicText.setVisibility(View.VISIBLE);
		coverTopView.setLayoutParams(new RelativeLayout.LayoutParams(width, gap));
		params = new RelativeLayout.LayoutParams(width, gap);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		coverBottomView.setLayoutParams(params);
		findViewById(R.id.cameraContainer).requestLayout();
	}

	@Override
	public void onRecordingReset() {
		showStartButton();

		// flipCameraContainer is only looked up when flipping is enabled, hence the null check in
		// the other branch.
		if (shouldSkipFaceDetection()) {
			flipCameraContainer.setVisibility(View.VISIBLE);
		} else {
			if (flipCameraContainer != null) {
				flipCameraContainer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void openPreview(String topicId, boolean usedFrontCamera) {
		Logger.debug("CameraActivity", "showRecordingComplete");
		Intent intent = new Intent(this, VideoPreviewActivity.class);
		// Video dimensions come from pictureSize; the front-camera flag is sent only when flipping
		// is enabled.
		intent.putExtra("video_height", pictureSize.height);
		intent.putExtra("video_width", pictureSize.width);
		intent.putExtra("topic_id", topicId);
		if (shouldSkipFaceDetection()) {
			intent.putExtra("used_front_camera", usedFrontCamera);
		}
		// Request code 9289 is matched in onActivityResult.
		startActivityForResult(intent, 9289);
	}

	@Override
	public void showError(int message) {
		ToastHelper.showToast(this, message);
	}

	@Override
	public void showCoachmark() {
		// Each animation is built once and reused; onDestroy cancels and drops both.
		if (showAnimation == null) {
			showAnimation = new AlphaAnimation(0f, 1f);
			showAnimation.setDuration(200);
			showAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					coachmarkText.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
		coachmarkText.setAnimation(showAnimation);
		showAnimation.start();
	}

	@Override
	public void hideCoachmark() {
		if (hideAnimation == null) {
			hideAnimation = new AlphaAnimation(1f, 0f);
			hideAnimation.setDuration(200);
			hideAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					coachmarkText.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
		}

		// The fade-out runs only while the coachmark is showing, so hiding an already hidden
		// coachmark does nothing.
		if (coachmarkText.getVisibility() == View.VISIBLE) {
			coachmarkText.setAnimation(hideAnimation);
			hideAnimation.start();
		}
	}

	@Override
	public void startRecordingUi() {
		showRecordingControls();
		// When the button's progress completes on its own, recording stops the same way as when
		// the button is released.
		recordVideoButton.startProgress(new RecordVideoButtonView.RecordButtonListener() {
			@Override
			public void onProgressComplete() {
				presenter.stopRecording();
			}
		});
	}

	@Override
	public void cancelRecordingButton() {
		recordVideoButton.cancelProgress();
	}

	@Override
	public void stopRecordingUi() {
		recordVideoButton.stopProgress();
		showStartButton();

	}

	@Override
	public void hideFaceDetection() {
		faceCircleView.setVisibility(View.GONE);
		stopFaceDetection();
	}

	@Override
	public void showFaceDetection() {
		faceCircleView.setVisibility(View.VISIBLE);
		faceCircleView.animateCircle();
	}

	@Override
	public void setTopicText(String topicText) {
		this.topicText.setText(topicText);
	}

	@Override
	public void closeScreen() {
		finish();
	}

	@Override
	public void finishWithCode54() {
		setResult(54);
		closeScreen();
	}

	@Override
	public void finishWithCode56() {
		setResult(56);
		closeScreen();
	}

	private void showRecordingControls() {
		recordVideoButtonContainer.setVisibility(View.VISIBLE);
		startRecordButton.setVisibility(View.GONE);
	}

	private void showStartButton() {
		recordVideoButtonContainer.setVisibility(View.GONE);
		startRecordButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result from the preview other than a cancel is passed on to this screen's caller and
		// this screen closes; a cancel leaves the user here to record again.
		if (requestCode == 9289 && resultCode != Activity.RESULT_CANCELED) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		this.surfaceTexture = surface;
		startPreviewIfPermitted();
	}

	private void startPreviewIfPermitted() {
		// Without permission the camera is not opened here and the permission request takes over.
		if (!hasCameraPermissions()) {
			requestCameraPermissions();
		} else {
			permissionScreen.setVisibility(View.GONE);
			openCamera();
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		this.surfaceTexture = null;
		stopFaceDetection();
		releaseCamera();
		// Returning true tells the TextureView the SurfaceTexture may be released, now that the
		// camera no longer uses it.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void onFaceDetection(Camera.Face[] faces, Camera camera) {
		// The presenter hears about every detection callback, then whether at least one face was
		// found.
		presenter.onFaceDetectionUpdate();
		if (faces.length > 0) {
			presenter.onFaceDetected();
		} else {
			presenter.onNoFaceDetected();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
	}

	private void startFaceDetection() {
		if (shouldSkipFaceDetection()) {
			return;
		}
		try {
			if (camera == null) {
				return;
			}
			// Detection starts only when the camera can detect at least one face; it is stopped
			// first because starting while already running throws, and any failure here is
			// swallowed.
			if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
				camera.stopFaceDetection();
				camera.setFaceDetectionListener(this);
				camera.startFaceDetection();
			}
		} catch (Exception e) {
			// Face detection failures are ignored.
		}
	}

	private void stopFaceDetection() {
		if (camera == null || shouldSkipFaceDetection()) {
			return;
		}
		// The presenter is notified before the camera calls, so it learns of the stop even when
		// those calls throw.
		presenter.onFaceDetectionStopped();
		try {
			camera.stopFaceDetection();
			camera.setFaceDetectionListener(null);
		} catch (Exception e) {
			Crashlytics.logException(new Exception(e.getMessage()));
		}
	}

	private void layoutFlipCameraContainer() {

		Resources res = getResources();
		int containerSize = res.getDimensionPixelSize(R.dimen.flip_camera_container_length);
		int windowWidth = ColorParser.getScreenWidth();
		int margin = res.getDimensionPixelSize(R.dimen.margin_xxxxxxxxxxxxxxlarge);
		// Centers the container in the strip from the left edge to half a margin short of
		// mid-screen: a width of 1080, margin 200 and container 120 give ((540 - 100) - 120) / 2 =
		// 160.
		int leftMargin = ((windowWidth / 2 - (margin / 2)) - containerSize) / 2;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerSize, containerSize);
		params.bottomMargin = res.getDimensionPixelSize(R.dimen.flip_camera_button_bottom_margin);
		params.leftMargin = leftMargin;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		flipCameraContainer.setLayoutParams(params);
	}

	@Override
	public void onFlipCamera() {
		// From the front camera this switches to the back one when present; otherwise it switches
		// to, or reopens, the front camera if one exists, and does nothing when none does. The
		// presenter learns the new facing before the camera reopens.
		if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT && hasBackCamera()) {
			releaseCamera();
			cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
			presenter.onCameraSwitched(false);
			openCamera();
		} else if (hasFrontCamera()) {
			releaseCamera();
			cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			presenter.onCameraSwitched(true);
			openCamera();
		}
	}

	/**
	 * startFaceDetection and stopFaceDetection do nothing whenever camera flipping is enabled in
	 * the feature config.
	 */
	private boolean shouldSkipFaceDetection() {
		return getFeatureConfig().isFlipCameraEnabled();
	}
}
