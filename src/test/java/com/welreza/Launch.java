/*
 * Robolectric test that starts one app class, named by the launch property, with extras built from
 * extra.* properties, against a local backend server started before the test. An activity is set
 * up, given surfaces and left to settle; then its view tree, shown dialogs, latest toast, next
 * started activity and result are printed, and a PNG of the screen is written under
 * target/screens. A service is given a ResultReceiver that prints each result, and its
 * onHandleIntent is invoked directly through reflection on the test thread. Before each run, every
 * permission the manifest requests is granted and two cameras are registered.
 */
package com.welreza;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.welreza.backend.BackendServer;
import com.welreza.bakery.Bakery;
import com.welreza.transport.CmbIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one activity or service of the app under Robolectric against the backend stand-in:
 * {@code mvn -q test -Dtest=Launch -Dlaunch=<class> [-Dextra.KEY[:type]=VALUE ...]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    private BackendServer mServer;

    @Before
    public void startBackend() throws Exception {
        mServer = new BackendServer().start();
        // The app's requests go to the local server from here on.
        Bakery.getInstance().getEnvironment().setServer(mServer.rootUrl());
        grantManifestPermissions();
        addCameras();
    }

    @After
    public void stopBackend() {
        mServer.stop();
    }

    static void grantManifestPermissions() throws Exception {
        // The test application must be a Bakery, or this cast fails.
        Bakery app = (Bakery) RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest requests none.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /** A back camera (id 0) and a front camera (id 1), at their usual sensor orientations. */
    @SuppressWarnings("deprecation")
    public static void addCameras() {
        // The camera id passed is the facing constant itself, so the back camera is 0 and the
        // front camera is 1.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch");
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("give the class to start with -Dlaunch=<class>");
        }
        // Any class that is not an Activity is cast to IntentService, so other types fail with
        // ClassCastException.
        Class<?> type = Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtras(extras());
        if (Activity.class.isAssignableFrom(type)) {
            launchActivity(type.asSubclass(Activity.class), intent);
        } else {
            launchService(type.asSubclass(IntentService.class), intent);
        }
    }

    /**
     * Turns properties named extra.KEY[:type] into extras: with no type the value is a string;
     * int, boolean and intent are parsed; any other type is taken as a class name and the value as
     * JSON for it. For example, -Dextra.count:int=3 puts the int 3 under count.
     */
    private static Bundle extras() throws Exception {
        Bundle extras = new Bundle();
        // A TreeMap sorts the keys, so extras are added in the same order on every run.
        Map<String, String> sorted = new TreeMap<>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // substring(6) drops the "extra." prefix.
                sorted.put(key.substring(6), System.getProperty(key));
            }
        }
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The type follows the first colon, so the key itself cannot hold a colon.
            int colon = key.indexOf(':');
            if (colon < 0) {
                extras.putString(key, value);
                continue;
            }
            String type = key.substring(colon + 1);
            key = key.substring(0, colon);
            if (type.equals("int")) {
                extras.putInt(key, Integer.parseInt(value));
            } else if (type.equals("boolean")) {
                extras.putBoolean(key, Boolean.parseBoolean(value));
            } else if (type.equals("intent")) {
                // "package/class" names another app's activity; a bare class name one of this app's
                extras.putParcelable(key, value.contains("/")
                        ? new Intent().setComponent(android.content.ComponentName.unflattenFromString(value))
                        : new Intent(RuntimeEnvironment.getApplication(), Class.forName(value)));
            } else {
                Object object = new Gson().fromJson(value, Class.forName(type));
                // A Serializable result is stored as Serializable; anything else is cast to
                // Parcelable, and a class that is neither makes that cast throw.
                if (object instanceof java.io.Serializable) {
                    extras.putSerializable(key, (java.io.Serializable) object);
                } else {
                    extras.putParcelable(key, (android.os.Parcelable) object);
                }
            }
        }
        return extras;
    }

    private void launchActivity(Class<? extends Activity> type, Intent intent) throws Exception {
        // setup runs the activity through create, start, resume and visible, so its views exist
        // before surfaces are handed out.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // This must come after setup, when the TextureViews are attached and their listeners set.
        giveSurfaces(activity.getWindow().getDecorView());
        settle();
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTree(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                printTree(dialog.getWindow().getDecorView(), "");
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity takes the intent out of the shadow's queue, so it is read only
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("== started: " + next.getComponent() + " " + describe(next.getExtras()));
        }
        if (activity.isFinishing()) {
            System.out.println("== result: " + shadowOf(activity).getResultCode() + " "
                    + describe(shadowOf(activity).getResultIntent() == null ? null : shadowOf(activity).getResultIntent().getExtras()));
        }
        writePng(activity);
    }

    private void launchService(Class<? extends IntentService> type, Intent intent) throws Exception {
        // Results are posted to the main looper, so they print while settle runs.
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                System.out.println("== result " + resultCode + " " + describe(resultData));
            }
        };
        // CmbIntentService.onHandleIntent reads the receiver from this extra.
        intent.putExtra(CmbIntentService.EXTRA_RESULT_RECEIVER, receiver);
        // Only create is run, so the service's own worker never handles the intent; the test
        // invokes onHandleIntent itself below.
        IntentService service = Robolectric.buildIntentService(type, intent).create().get();
        // onHandleIntent is protected, so it is looked up on IntentService and opened with
        // setAccessible; invoke then runs the subclass's override.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        System.out.println("== " + type.getName() + " handling " + describe(intent.getExtras()));
        // This runs synchronously on the test thread, before settle delivers the posted results.
        handle.invoke(service, intent);
        settle();
        System.out.println("== done");
    }

    /** Robolectric's TextureViews never get a surface: hand each waiting one its surface, as a display would. */
    private static void giveSurfaces(View view) {
        // Only a TextureView that has no surface yet and has a listener waiting gets one; any
        // other view that is a group is searched through its children.
        if (view instanceof TextureView && !((TextureView) view).isAvailable()
                && ((TextureView) view).getSurfaceTextureListener() != null) {
            SurfaceTexture surface = new SurfaceTexture(0);
            ((TextureView) view).setSurfaceTexture(surface);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface,
                    Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lets background work finish and its results reach the main thread. */
    static void settle() throws InterruptedException {
        // Each of the 20 rounds advances the main looper clock by 100 ms and sleeps 100 ms so
        // background threads can post, which covers about 2 seconds of delayed work; the last idle
        // runs anything still due.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints the keys in sorted order: a receiver shows as receiver, an app model object as Gson
     * JSON, and any other value through toString, e.g. {count=3, name=x}.
     */
    private static String describe(Bundle bundle) {
        if (bundle == null) {
            return "{}";
        }
        StringBuilder out = new StringBuilder("{");
        for (String key : new TreeMap<>(asMap(bundle)).keySet()) {
            Object value = bundle.get(key);
            out.append(out.length() > 1 ? ", " : "").append(key).append('=')
                    .append(value instanceof ResultReceiver ? "receiver" : value == null ? "null"
                            : value.getClass().getName().startsWith("com.welreza") ? new Gson().toJson(value) : value);
        }
        return out.append('}').toString();
    }

    private static Map<String, Object> asMap(Bundle bundle) {
        Map<String, Object> map = new TreeMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    private static void printTree(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id with no resource entry, such as one made at
            // run time; the numeric id is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Text is printed only when it is not empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void writePng(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size is at least 1 on each side, because createBitmap rejects a zero size.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                canvas.save();
                // The dialog is centred on the screen; drawColor fills the whole canvas whatever
                // the translation, so the activity under the dialog is dimmed.
                canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
                canvas.drawColor(0x66000000);
                dialogView.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity class, so a later run of the same activity
        // overwrites it.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + file.getPath());
    }
}
