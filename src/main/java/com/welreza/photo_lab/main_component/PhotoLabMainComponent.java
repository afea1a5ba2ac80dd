/*
 * Runs the photo lab screen through three states: the tutorial until its continue button records
 * it as seen, then rating, and the upload of two photos. The constructor wires every click stream
 * into mClicks, but the picker and upload clicks use mActivity, which is set at ON_CREATE, so
 * ON_CREATE has to come before them. Picked photos arrive through onActivityResult, which the host
 * must forward, and are copied to cache files. The upload button is enabled once both slots hold a
 * path. The upload runs in a service that reports back through a ResultReceiver on the main
 * thread.
 */
package com.welreza.photo_lab.main_component;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welreza.R;
import com.welreza.cmb_views.CmbButton;
import com.welreza.cmb_views.CmbImageView;
import com.welreza.components.ViewComponent;
import com.welreza.helpers.ToastHelper;
import com.welreza.photo_lab.rate.PhotoLabRatePresenter;
import com.welreza.photo_lab.rate.PhotoLabRateView;
import com.welreza.services.ServiceApiPhotoUploadPhotoLab;
import com.welreza.transport.CmbIntentService;
import com.welreza.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The photo lab's screen through its phases: the tutorial on a first visit, rating, and the upload of
 * two photos picked with the system picker.
 */
public class PhotoLabMainComponent implements ViewComponent, PhotoLabRatePresenter.Host {

    private static final String TAG = "PhotoLab";
    private static final String PREF_TUTORIAL_SEEN = "tutorial_seen";
    /**
     * Slot i uses request code REQUEST_PHOTO_A + i, so codes 1 and 2 map to slots 0 and 1.
     */
    private static final int REQUEST_PHOTO_A = 1;

    private final View mView;
    private final SharedPreferences mPreferences;
    private final PhotoLabRatePresenter mRatePresenter;
    private final View mTutorial;
    private final View mUpload;
    private final CmbImageView[] mSlots;
    private final CmbButton mUploadButton;
    /**
     * Cache file path per slot, null until a photo is picked for it; the upload needs both.
     */
    private final String[] mPaths = new String[2];
    private final CompositeDisposable mClicks = new CompositeDisposable();
    private Activity mActivity;
    /**
     * Ensures the rate presenter is started at most once.
     */
    private boolean mRating;

    PhotoLabMainComponent(View view, SharedPreferences preferences) {
        mView = view;
        mPreferences = preferences;
        // The rate view in the layout must be a PhotoLabRateView, or this cast throws.
        mRatePresenter = new PhotoLabRatePresenter((PhotoLabRateView) view.findViewById(R.id.photo_lab_rate), this);
        mTutorial = view.findViewById(R.id.photo_lab_tutorial);
        mUpload = view.findViewById(R.id.photo_lab_upload);
        mSlots = new CmbImageView[]{view.findViewById(R.id.imageview_upload_a), view.findViewById(R.id.imageview_upload_b)};
        mUploadButton = view.findViewById(R.id.button_photo_lab_upload);
        mClicks.add(((CmbButton) view.findViewById(R.id.button_photo_lab_tutorial_continue)).clicks().subscribe(click -> {
            // Once the flag is saved, later ON_CREATE events skip the tutorial and go straight to
            // rating.
            mPreferences.edit().putBoolean(PREF_TUTORIAL_SEEN, true).apply();
            moveTo(PhotoLabState.RATE);
        }));
        for (int i = 0; i < mSlots.length; i++) {
            // Copied into a final local so each slot's click sends its own code; for example, slot
            // 1 sends 2.
            final int request = REQUEST_PHOTO_A + i;
            mClicks.add(mSlots[i].clicks().subscribe(click -> mActivity.startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), request)));
        }
        mClicks.add(mUploadButton.clicks().subscribe(click -> upload()));
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            mActivity = (Activity) source;
            // A visit without the saved flag starts at the tutorial.
            moveTo(mPreferences.getBoolean(PREF_TUTORIAL_SEEN, false) ? PhotoLabState.RATE : PhotoLabState.TUTORIAL);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // dispose stops every click subscription; mClicks accepts no new ones after this.
            mClicks.dispose();
            mRatePresenter.stop();
        }
    }

    @Override
    public void moveTo(PhotoLabState state) {
        mTutorial.setVisibility(state == PhotoLabState.TUTORIAL ? View.VISIBLE : View.GONE);
        mUpload.setVisibility(state == PhotoLabState.UPLOAD ? View.VISIBLE : View.GONE);
        // The rate presenter is told whether the upload state is the one shown.
        mRatePresenter.setUploading(state == PhotoLabState.UPLOAD);
        // The first state after the tutorial, either RATE or UPLOAD, starts the rate presenter,
        // and only that first time.
        if (state != PhotoLabState.TUTORIAL && !mRating) {
            mRating = true;
            mRatePresenter.start();
        }
    }

    /**
     * A photo picked for slot A or B: it is copied to the cache, where the upload service reads it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Maps the code back to a slot; for example, code 2 gives slot 1. Other codes, cancelled
        // picks and results without a URI are ignored.
        int slot = requestCode - REQUEST_PHOTO_A;
        if (slot < 0 || slot >= mSlots.length || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each slot has a fixed file name, so picking again overwrites that slot's copy.
        File file = new File(mActivity.getCacheDir(), "photo_lab_" + slot + ".jpg");
        // The photo is buffered in memory so the same bytes can be written to the cache file and
        // decoded for the thumbnail.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                photo.write(buffer, 0, read);
            }
            photo.writeTo(out);
        } catch (IOException e) {
            Logger.error(TAG, "photo not read: " + e);
            return;
        }
        mPaths[slot] = file.getPath();
        mSlots[slot].setImageBitmap(BitmapFactory.decodeByteArray(photo.toByteArray(), 0, photo.size()));
        // Enabled only when both slots hold a path, so picking one photo alone leaves it off.
        mUploadButton.setEnabled(mPaths[0] != null && mPaths[1] != null);
    }

    private void upload() {
        // Disabled until the service replies, so a second tap cannot start another upload.
        mUploadButton.setEnabled(false);
        Intent intent = new Intent(mActivity, ServiceApiPhotoUploadPhotoLab.class);
        intent.putExtra("image_path_A", mPaths[0]);
        intent.putExtra("image_path_B", mPaths[1]);
        // The receiver runs its callback on the main looper, so it can change views directly.
        intent.putExtra(CmbIntentService.EXTRA_RESULT_RECEIVER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Success clears both slots, returns to rating and tells the rate presenter. Any
                // other code re-enables the button and shows the failure toast.
                if (resultCode == CmbIntentService.RESULT_SUCCESS) {
                    mPaths[0] = null;
                    mPaths[1] = null;
                    mSlots[0].setImageDrawable(null);
                    mSlots[1].setImageDrawable(null);
                    moveTo(PhotoLabState.RATE);
                    mRatePresenter.onUploaded();
                } else {
                    mUploadButton.setEnabled(true);
                    ToastHelper.show(mView, R.string.photo_lab_upload_failed);
                }
            }
        });
        // The paths go to the service as extras, and the service reads the cache files on its own.
        mActivity.startService(intent);
    }
}
