/*
 * Plays a recorded video for a topic in a square, looping player drawn on a TextureView, shows the
 * video's view count with a counting, bouncing and sparkling animation, and offers a menu action
 * that deletes the video after confirmation. onCreate builds a FeedbackPresenter from the intent's
 * topic_id and starts it, and the overridden FeedbackContract.View methods (startPlayback,
 * resumePlayback, showViewCount, muteAudio, unmuteAudio, the loading and close callbacks) are the
 * view side of that contract. Each onResume creates a fresh ExoPlayer and onPause stops and
 * releases it together with its Surface, so both exist only between resume and pause. Taps on the
 * video or the sound button ask the presenter to toggle sound.
 */
package com.welreza.feature.video.feedback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.base.BaseActivity2;
import com.welreza.callback.DialogAction;
import com.welreza.dialog.ConfirmDialog;
import com.welreza.feature.common.LoadingDialog;
import com.welreza.feature.common.SparkAnimationFactory;
import com.welreza.feature.video.VideoConstants;
import com.welreza.helpers.ToastHelper;
import com.welreza.util.ColorParser;
import com.welreza.util.Logger;
import com.welreza.util.NumberFormatter;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.util.Util;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.util.ArrayList;
import java.util.List;

public class VideoFeedbackActivity
  extends BaseActivity2
  implements TextureView.SurfaceTextureListener, FeedbackContract.View
{
  /**
   * Hidden in onCreate and shown only once the player listener sees STATE_READY, so sound cannot
   * be toggled before the video is ready.
   */
  ImageButton soundButton;
  TextureView textureView;
  RelativeLayout playerContainer;
  ProgressBar progressBar;
  Toolbar toolbar;
  LinearLayout viewCountContainer;
  TextView viewCountView;
  TextView statsView;
  /**
   * Kept as a field because muteAudio and unmuteAudio address their volume messages to this
   * renderer; each startPlayback replaces it.
   */
  private MediaCodecAudioTrackRenderer audioRenderer;
  /**
   * Created in onResume and released and nulled in onPause, so it is null between pause and
   * resume; startPlayback, muteAudio and unmuteAudio check for that.
   */
  private ExoPlayer player;
  private FeedbackContract.Presenter presenter;
  private LoadingDialog loadingDialog;
  /**
   * Wraps the TextureView's SurfaceTexture; set by startPlayback and released in onPause.
   */
  Surface surface;
  private ConfirmDialog deleteDialog;
  private ValueAnimator countAnimator;
  private AnimationDrawable sparkAnimation;
  private ScaleAnimation bounceAnimation;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video_feedback_activity);
    this.toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(this.toolbar);
    setupToolbar();
    this.viewCountView = findViewById(R.id.view_count);
    this.textureView = findViewById(R.id.texture_view);
    this.textureView.setSurfaceTextureListener(this);
    this.playerContainer = findViewById(R.id.player_container);
    this.progressBar = findViewById(R.id.progress_bar);
    this.viewCountContainer = findViewById(R.id.view_count_container);
    this.statsView = findViewById(R.id.video_stats);
    this.soundButton = findViewById(R.id.video_sound_button);
    this.soundButton.setVisibility(View.GONE);
    // getStringExtra returns null when the extra is absent, and that null is handed to the
    // presenter as is.
    String topicId = getIntent().getStringExtra("topic_id");
    this.presenter = new FeedbackPresenter(this, getCameraFeatures(), topicId, getApiClient(), getUserPreferences());
    this.presenter.start();
    layoutPlayer();
    // Tapping anywhere on the video works the same as the sound button.
    this.textureView.setOnClickListener(view -> this.presenter.toggleSound());
    this.soundButton.setOnClickListener(view -> this.presenter.toggleSound());
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // The player is created before the surface check below so that playback setup triggered from
    // onSurfaceTextureAvailable finds a non-null player.
    this.player = ExoPlayer.Factory.newInstance(VideoConstants.RENDERER_COUNT);
    // When the texture already exists, for example after a pause, the listener does not fire again
    // on its own, so the callback is invoked by hand.
    if (this.textureView.isAvailable()) {
      onSurfaceTextureAvailable(this.textureView.getSurfaceTexture(), this.textureView.getWidth(), this.textureView.getHeight());
    }
    // The presenter resumes last, after the player and surface are in place.
    this.presenter.resume();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    if (this.player != null)
    {
      this.player.stop();
      this.player.release();
      this.player = null;
    }
    // startPlayback makes a new surface on the next resume.
    if (this.surface != null)
    {
      this.surface.release();
      this.surface = null;
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    inflateMenu(menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Only the trash can item is handled here; every other item goes to the superclass.
    if (item.getItemId() != R.id.trash_can) {
      return super.onOptionsItemSelected(item);
    }
    confirmDelete();
    return true;
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The presenter is stopped first, then dialogs are dismissed, the player is released and any
    // running animations are stopped.
    this.presenter.stop();
    ColorParser.dismissSafely(this.loadingDialog);
    this.loadingDialog = null;
    if (this.player != null)
    {
      this.player.stop();
      this.player.release();
    }
    ColorParser.dismissSafely(this.deleteDialog);
    this.deleteDialog = null;
    if (this.countAnimator != null) {
      this.countAnimator.cancel();
    }
    if (this.sparkAnimation != null) {
      this.sparkAnimation.stop();
    }
    if (this.bounceAnimation != null) {
      this.bounceAnimation.cancel();
    }
  }
  
  @Override
  public void onClose()
  {
    if (this.player != null)
    {
      this.player.stop();
      this.player.release();
    }
    onBackPressed();
  }
  
  @Override
  public void showViewCount(int count)
  {
    // A positive count runs the count animation; zero or a negative count hides the count and
    // stats instead.
    if (count > 0)
    {
      animateViewCount(count);
      return;
    }
    Logger.log("VideoFeedbackActivity", "View Count is less than or equal to 0");
    // INVISIBLE rather than GONE keeps the space these views take in the layout.
    this.viewCountContainer.setVisibility(View.INVISIBLE);
    this.statsView.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void showLoading()
  {
    // The dialog is created lazily on the first call and reused afterwards.
    if (this.loadingDialog == null) {
      this.loadingDialog = new LoadingDialog(this);
    }
    this.loadingDialog.show();
  }
  
  @Override
  public void hideLoading()
  {
    ColorParser.dismissSafely(this.loadingDialog);
  }
  
  @Override
  public void startPlayback(Uri uri)
  {
    // Needs the TextureView's SurfaceTexture to exist, which is why playback setup is tied to the
    // surface becoming available.
    this.surface = new Surface(this.textureView.getSurfaceTexture());
    // The allocator hands out memory in BUFFER_SEGMENT_SIZE pieces, and the sample source may
    // buffer up to BUFFER_SEGMENT_COUNT of them in total.
    DefaultAllocator allocator = new DefaultAllocator(VideoConstants.BUFFER_SEGMENT_SIZE);
    DefaultUriDataSource dataSource = new DefaultUriDataSource(this, null, Util.getUserAgent(this, VideoConstants.userAgent(this)));
    ExtractorSampleSource source = new ExtractorSampleSource(uri, dataSource, allocator,
        VideoConstants.BUFFER_SEGMENT_COUNT * VideoConstants.BUFFER_SEGMENT_SIZE);
    this.audioRenderer = new MediaCodecAudioTrackRenderer(source, MediaCodecSelector.DEFAULT);
    // Video frames are scaled to fit the surface.
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(this, source, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    // The renderers are built either way; with no player they are simply dropped.
    if (this.player != null)
    {
      this.player.prepare(videoRenderer, this.audioRenderer);
      // The surface is sent as a message after prepare, so the video renderer receives it on the
      // playback thread.
      this.player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, this.surface);
      // Playback always starts muted; unmuting happens only through the sound toggle.
      muteAudio();
      addPlayerListener();
    }
  }
  
  @Override
  public void resumePlayback()
  {
    // Setting playWhenReady starts playback as soon as enough data is buffered, or at once if it
    // already is.
    this.player.setPlayWhenReady(true);
  }
  
  @Override
  public void showErrorToast(int messageResId)
  {
    ToastHelper.show(this, messageResId);
  }
  
  @Override
  public void finishWithCode()
  {
    // Hands the fixed result code 54 back to the calling activity before closing.
    setResult(54);
    finish();
  }
  
  private void startSparkAnimation()
  {
    // Frames are looked up by the name spark_feedback_ plus the frame number, each held for 34 ms.
    SparkAnimationFactory.FrameSource frameSource = new SparkAnimationFactory.FrameSource()
    {
      @Override
      public String getFrameName(int frame)
      {
        return String.format("spark_feedback_%d", frame);
      }
      
      @Override
      public int getFrameDuration(int frame)
      {
        return 34;
      }
    };
    // The drawable is built only once; if the factory returns null the spark is skipped.
    if (this.sparkAnimation == null) {
      this.sparkAnimation = SparkAnimationFactory.create(getApplicationContext(), 1, 23, frameSource);
    }
    if (this.sparkAnimation != null)
    {
      // Drawn as the count container's background, so the spark plays behind the count.
      this.viewCountContainer.setBackground(this.sparkAnimation);
      // One-shot plays the frames once and stops on the last one.
      this.sparkAnimation.setOneShot(true);
      this.sparkAnimation.start();
    }
  }
  
  private void animateViewCount(int count)
  {
    // setTextSize takes sp units; counts of 100000 and more get the smaller 28 sp text.
    if (count >= 100000) {
      this.viewCountView.setTextSize(28.0F);
    }
    if (this.countAnimator == null)
    {
      // Counts up from 0 to count over 600 ms, writing every intermediate integer into the view.
      this.countAnimator = ValueAnimator.ofInt(0, count);
      this.countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
      {
        @Override
        public void onAnimationUpdate(ValueAnimator animator)
        {
          VideoFeedbackActivity.this.viewCountView.setText(String.valueOf(animator.getAnimatedValue()));
        }
      });
      this.countAnimator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationStart(Animator animator) {}
        
        @Override
        public void onAnimationEnd(Animator animator)
        {
          // Only counts of 1000 or more are reformatted at the end: for 2500 the raw "2500" is
          // replaced by NumberFormatter's text, while 999 keeps the plain "999".
          if (count >= 1000)
          {
            String formattedCount = NumberFormatter.format(count);
            VideoFeedbackActivity.this.viewCountView.setText(formattedCount);
          }
          // Ending the count starts the bounce, and the start of the bounce starts the spark.
          VideoFeedbackActivity.this.startBounceAnimation();
        }
        
        @Override
        public void onAnimationCancel(Animator animator) {}
        
        @Override
        public void onAnimationRepeat(Animator animator) {}
      });
      this.countAnimator.setDuration(600L);
    }
    this.countAnimator.start();
  }
  
  private void startBounceAnimation()
  {
    if (this.bounceAnimation == null)
    {
      // Shrinks from 100% to 90% of size around the view's center (pivot 0.5 of its own width and
      // height) over 300 ms with a bounce curve.
      this.bounceAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      this.bounceAnimation.setDuration(300L);
      this.bounceAnimation.setInterpolator(new BounceInterpolator());
      this.bounceAnimation.setAnimationListener(new Animation.AnimationListener()
      {
        @Override
        public void onAnimationStart(Animation animation)
        {
          VideoFeedbackActivity.this.startSparkAnimation();
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {}
        
        @Override
        public void onAnimationRepeat(Animation animation) {}
      });
    }
    this.viewCountView.startAnimation(this.bounceAnimation);
  }
  
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
  {
    // The presenter is told about the surface before the width adjustment below.
    this.presenter.onSurfaceReady();
    // With a front camera the used_front_camera preference, defaulting to true, decides whether
    // the width is set; without one it is always set.
    if (hasFrontCamera())
    {
      if (getUserPreferences().getBoolean("used_front_camera", true)) {
        ColorParser.setTextureWidth(this.textureView, width);
      }
    }
    else {
      ColorParser.setTextureWidth(this.textureView, width);
    }
  }
  
  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}
  
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
  {
    // Returning true lets the view release the SurfaceTexture; nothing here keeps it.
    return true;
  }
  
  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
  
  private void setupToolbar()
  {
    Drawable backIcon = ColorParser.tintDrawable(getResources().getDrawable(R.drawable.icon_back), ContextCompat.getColor(this, R.color.white));
    this.toolbar.setNavigationIcon(backIcon);
    View.OnClickListener backListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        VideoFeedbackActivity.this.onBackPressed();
      }
    };
    this.toolbar.setNavigationOnClickListener(backListener);
  }
  
  private void inflateMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.video_feedback_menu, menu);
    Drawable icon = menu.findItem(R.id.trash_can).getIcon();
    int white = ContextCompat.getColor(this, R.color.white);
    icon = ColorParser.tintDrawable(icon, white);
    menu.findItem(R.id.trash_can).setIcon(icon);
  }
  
  private void addPlayerListener()
  {
    this.player.addListener(new ExoPlayer.Listener()
    {
      @Override
      public void onPlayWhenReadyCommitted() {}
      
      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
      {
        switch (playbackState)
        {
        // ready
        case ExoPlayer.STATE_READY: 
          // Readiness reveals the sound button, removes the progress bar and notifies the
          // presenter.
          VideoFeedbackActivity.this.soundButton.setVisibility(View.VISIBLE);
          VideoFeedbackActivity.this.progressBar.setVisibility(View.GONE);
          VideoFeedbackActivity.this.presenter.onPlaybackEnded();
          break;
        // ended: rewind to loop the video
        case ExoPlayer.STATE_ENDED: 
          VideoFeedbackActivity.this.player.seekTo(0L);
          break;
        default: 
          break;
        }
      }
      
      @Override
      public void onPlayerError(ExoPlaybackException error) {}
    });
  }
  
  private boolean hasFrontCamera()
  {
    return getCameraFeatures().hasFrontCamera();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 9289 passes its result code back to this activity's caller and closes;
    // other results are ignored here.
    if (requestCode == 9289)
    {
      setResult(resultCode);
      finish();
    }
  }
  
  @Override
  public void muteAudio()
  {
    if (this.player != null)
    {
      // The icon is updated together with the volume, so it always matches what the renderer was
      // last told.
      this.soundButton.setImageResource(R.drawable.ic_soundoff);
      // A volume of 0 mutes the audio renderer and 1 restores full volume.
      this.player.sendMessage(this.audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 0.0F);
    }
  }
  
  @Override
  public void unmuteAudio()
  {
    if (this.player != null)
    {
      this.soundButton.setImageResource(R.drawable.ic_soundon);
      this.player.sendMessage(this.audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 1.0F);
    }
  }
  
  private void layoutPlayer()
  {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // For a 1080-pixel-wide screen the container becomes 1080 by 1080.
    int widthPixels = displayMetrics.widthPixels;
    // square player as wide as the screen, centered
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, widthPixels);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    this.playerContainer.setLayoutParams(layoutParams);
  }
  
  private void confirmDelete()
  {
    // The dialog is built once; button label i pairs with action i, so the confirmation label runs
    // deleteVideo and the second label only dismisses.
    if (this.deleteDialog == null)
    {
      DialogAction deleteAction = new DialogAction()
      {
        @Override
        public void onAction(Dialog dialog)
        {
          VideoFeedbackActivity.this.presenter.deleteVideo();
          ColorParser.dismissSafely(VideoFeedbackActivity.this.deleteDialog);
        }
      };
      DialogAction cancelAction = new DialogAction()
      {
        @Override
        public void onAction(Dialog dialog)
        {
          ColorParser.dismissSafely(VideoFeedbackActivity.this.deleteDialog);
        }
      };
      List<String> buttonLabels = new ArrayList<>();
      buttonLabels.add(getString(R.string.video_delete_confirmation_button));
      buttonLabels.add(getString(R.string.no_regular));
      List<DialogAction> actions = new ArrayList<>();
      actions.add(deleteAction);
      actions.add(cancelAction);
      this.deleteDialog = new ConfirmDialog(this, R.string.video_delete_video_title, R.string.video_delete_video_prompt, actions, buttonLabels);
      // Cancelable, so back or an outside tap also closes it without deleting.
      this.deleteDialog.setCancelable(true);
    }
    this.deleteDialog.show();
  }
}
