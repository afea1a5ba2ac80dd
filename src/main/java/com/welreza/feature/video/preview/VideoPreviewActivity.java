/*
 * Previews a just-recorded video before posting, scaling it to the screen width, masking the
 * screen above and below it, and looping it, with a post button and a back button that both go
 * through the presenter. onCreate reads the video size, topic_id and camera choice from the intent
 * and builds a VideoPreviewPresenter; the VideoPreviewContract.View methods cover playback setup,
 * sound, the loading dialog and the outcomes of posting. The posting flag lets only one post or
 * back action through until resetPosting clears it, and resetPosting runs on every outcome,
 * cancel, close and destroy. ExoPlayer is created on each resume and released with its Surface on
 * pause.
 */
package com.welreza.feature.video.preview;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.base.BaseActivity2;
import com.welreza.feature.common.DialogCallbacks;
import com.welreza.feature.common.LoadingDialog;
import com.welreza.feature.video.VideoConstants;
import com.welreza.helpers.ToastHelper;
import com.welreza.util.ColorParser;
import com.welreza.util.Logger;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.util.Util;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class VideoPreviewActivity
  extends BaseActivity2
  implements TextureView.SurfaceTextureListener, VideoPreviewContract.View
{
  TextureView textureView;
  RelativeLayout playerContainer;
  ImageButton soundButton;
  TextView postButton;
  /**
   * Mask views sized in layoutPreview to cover the screen above and below the video.
   */
  View coverTopView;
  View coverBottomView;
  Toolbar toolbar;
  private MediaCodecAudioTrackRenderer audioRenderer;
  private ExoPlayer player;
  private Surface surface;
  private VideoPreviewContract.Presenter presenter;
  private LoadingDialog loadingDialog;
  /**
   * Set by a post or back tap and cleared only by resetPosting; while true, further post and back
   * taps are ignored.
   */
  private boolean posting;
  /**
   * Taken from the intent rather than from preferences and used both for posting and for the
   * texture width decision.
   */
  private boolean usedFrontCamera;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video_preview_activity);
    this.toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(this.toolbar);
    setupToolbar();
    this.textureView = findViewById(R.id.texture_view);
    this.textureView.setSurfaceTextureListener(this);
    this.playerContainer = findViewById(R.id.player_container);
    this.coverTopView = findViewById(R.id.cover_top_view);
    this.coverBottomView = findViewById(R.id.cover_bottom_view);
    this.soundButton = findViewById(R.id.video_sound_button);
    this.soundButton.setVisibility(View.GONE);
    Intent intent = getIntent();
    // Both dimensions default to 0 when the extras are missing.
    int videoHeight = intent.getIntExtra("video_height", 0);
    int videoWidth = intent.getIntExtra("video_width", 0);
    String topicId = intent.getStringExtra("topic_id");
    this.usedFrontCamera = intent.getBooleanExtra("used_front_camera", true);
    this.presenter = new VideoPreviewPresenter(this, videoWidth, videoHeight, getCameraFeatures(), topicId, getApiClient());
    this.presenter.start();
    this.postButton = findViewById(R.id.post_button);
    this.postButton.setOnClickListener(view -> {
      // ignore repeated taps while a post is in progress
      if (!this.posting)
      {
        this.posting = true;
        this.presenter.postVideo(this.usedFrontCamera);
      }
    });
    this.soundButton.setOnClickListener(view -> this.presenter.toggleSound());
    this.textureView.setOnClickListener(view -> this.presenter.toggleSound());
  }
  
  private void setupToolbar()
  {
    Drawable backIcon = ColorParser.tintDrawable(getResources().getDrawable(R.drawable.icon_back), ContextCompat.getColor(this, R.color.white));
    this.toolbar.setNavigationIcon(backIcon);
    // Back shares the posting flag with the post button, so after either one the other is ignored
    // until resetPosting.
    this.toolbar.setNavigationOnClickListener(view -> {
      if (!this.posting)
      {
        this.posting = true;
        this.presenter.onNavigateBack();
      }
    });
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Here the presenter resumes before the player exists; the surface callback below runs only
    // after the player is created.
    this.presenter.resume();
    this.player = ExoPlayer.Factory.newInstance(VideoConstants.RENDERER_COUNT);
    if (this.textureView.isAvailable()) {
      onSurfaceTextureAvailable(this.textureView.getSurfaceTexture(), this.textureView.getWidth(), this.textureView.getHeight());
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // resetPosting dismisses the loading dialog before the reference is dropped.
    resetPosting();
    this.loadingDialog = null;
    this.presenter.stop();
    if (this.player != null)
    {
      this.player.stop();
      this.player.release();
      this.player = null;
    }
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    if (this.player != null)
    {
      muteAudio();
      this.player.stop();
      this.player.release();
      this.player = null;
    }
    // preparePlayback makes a new surface on the next resume.
    if (this.surface != null)
    {
      this.surface.release();
      this.surface = null;
    }
  }
  
  @Override
  public void preparePlayback(String videoPath, int videoWidth, int videoHeight)
  {
    Logger.log("VideoPreviewActivity", videoPath);
    // The views are laid out for the video's size before the surface is wrapped and the player
    // prepared.
    layoutPreview(videoWidth, videoHeight);
    this.surface = new Surface(this.textureView.getSurfaceTexture());
    DefaultAllocator allocator = new DefaultAllocator(VideoConstants.BUFFER_SEGMENT_SIZE);
    DefaultUriDataSource dataSource = new DefaultUriDataSource(this, null, Util.getUserAgent(this, VideoConstants.userAgent(this)));
    ExtractorSampleSource source = new ExtractorSampleSource(Uri.parse(videoPath), dataSource, allocator,
        VideoConstants.BUFFER_SEGMENT_COUNT * VideoConstants.BUFFER_SEGMENT_SIZE);
    this.audioRenderer = new MediaCodecAudioTrackRenderer(source, MediaCodecSelector.DEFAULT);
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(this, source, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    this.player.prepare(videoRenderer, this.audioRenderer);
    this.player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, this.surface);
    // Like the feedback player, the preview starts muted.
    muteAudio();
    addPlayerListener();
  }
  
  @Override
  public void onClose()
  {
    resetPosting();
    finish();
  }
  
  @Override
  public void muteAudio()
  {
    if (this.player != null)
    {
      this.soundButton.setImageResource(R.drawable.ic_soundoff);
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
  
  @Override
  public void showLoading()
  {
    if (this.loadingDialog == null) {
      // The dialog's cancel button stops the post through the presenter and re-enables the post
      // and back buttons.
      this.loadingDialog = new LoadingDialog(this, R.string.posting, R.string.cancel_caps, new DialogCallbacks.Callback()
      {
        @Override
        public void onCancel()
        {
          VideoPreviewActivity.this.presenter.cancelPosting();
          VideoPreviewActivity.this.resetPosting();
        }
      });
    }
    this.loadingDialog.show();
  }
  
  @Override
  public void onPostSuccess()
  {
    // The player is released before finishing so playback stops at once.
    if (this.player != null)
    {
      this.player.stop();
      this.player.release();
      this.player = null;
    }
    resetPosting();
    setResult(RESULT_OK);
    finish();
  }
  
  @Override
  public void onUploadFailed()
  {
    // Unlike the other outcomes the activity stays open: the buttons are re-enabled for another
    // try and result 56 is already set for when it does finish.
    resetPosting();
    setResult(56);
    ToastHelper.show(this, R.string.video_upload_failure);
  }
  
  @Override
  public void onUploadSuccess()
  {
    resetPosting();
    setResult(54);
    finish();
  }
  
  @Override
  public void onDiscard()
  {
    resetPosting();
    setResult(55);
    finish();
  }
  
  public void resetPosting()
  {
    this.posting = false;
    ColorParser.dismissSafely(this.loadingDialog);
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
          VideoPreviewActivity.this.soundButton.setVisibility(View.VISIBLE);
          // Playback begins as soon as the player is ready, and playWhenReady stays true when
          // STATE_ENDED rewinds, so the loop keeps playing.
          VideoPreviewActivity.this.player.setPlayWhenReady(true);
          break;
        // ended: rewind to loop the video
        case ExoPlayer.STATE_ENDED: 
          VideoPreviewActivity.this.player.seekTo(0L);
          break;
        default: 
          break;
        }
      }
      
      @Override
      public void onPlayerError(ExoPlaybackException error) {}
    });
  }
  
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
  {
    // Returns early when no player exists, such as after onPause; onResume calls this again once a
    // new player is created.
    if (this.player == null) {
      return;
    }
    this.presenter.onSurfaceReady();
    if (hasFrontCamera())
    {
      if (this.usedFrontCamera) {
        ColorParser.setTextureWidth(this.textureView, width);
      }
    }
    else {
      ColorParser.setTextureWidth(this.textureView, width);
    }
  }
  
  private void layoutPreview(int videoWidth, int videoHeight)
  {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int widthPixels = displayMetrics.widthPixels;
    int heightPixels = displayMetrics.heightPixels;
    RelativeLayout.LayoutParams layoutParams;
    // Worked example for a 1080x1920 screen and a 640x480 video: up to KITKAT the texture is 810
    // wide and 1080 tall, turned 90 degrees, then stretched horizontally by 1920/1080, about 1.78;
    // on later versions it is 1080 wide and 810 tall.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
    {
      // API 19 and lower: rotate the texture and stretch it horizontally
      this.textureView.setRotation(90.0F);
      // Multiplying before dividing keeps integer precision: 480 * 1080 / 640 gives 810.
      layoutParams = new RelativeLayout.LayoutParams(videoHeight * widthPixels / videoWidth, widthPixels);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      this.textureView.setLayoutParams(layoutParams);
      float scale = (float) heightPixels / (float) widthPixels;
      this.textureView.setScaleX(scale);
    }
    else
    {
      layoutParams = new RelativeLayout.LayoutParams(widthPixels, videoHeight * widthPixels / videoWidth);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      this.textureView.setLayoutParams(layoutParams);
    }
    // The container fills the whole screen and the texture is centered inside it.
    layoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    this.playerContainer.setLayoutParams(layoutParams);
    // cover views mask the area above and below the centered square
    int coverHeight = (heightPixels - widthPixels) / 2;
    this.coverTopView.setVisibility(View.VISIBLE);
    this.coverBottomView.setVisibility(View.VISIBLE);
    this.coverTopView.setLayoutParams(new RelativeLayout.LayoutParams(widthPixels, coverHeight));
    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(widthPixels, coverHeight);
    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.coverBottomView.setLayoutParams(bottomParams);
    // Asks for a new layout pass so the new sizes take effect.
    this.playerContainer.requestLayout();
  }
  
  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}
  
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
  {
    // Returning true lets the view release the SurfaceTexture when it is destroyed.
    return true;
  }
  
  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
  
  private boolean hasFrontCamera()
  {
    return getCameraFeatures().hasFrontCamera();
  }
}
