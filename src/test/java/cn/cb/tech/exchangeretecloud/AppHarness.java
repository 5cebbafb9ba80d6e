package cn.cb.tech.exchangeretecloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the tests. Static state (DataUtils' lists, the Retrofit clients, the stub
 * server) outlives a test inside Robolectric's sandbox, so reset() clears what the app keeps.
 */
public class AppHarness {

    public static void reset() {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        DataUtils.saveRelationList(context, new ArrayList<>());
        DataUtils.saveDefaultRelationList(context, new ArrayList<>());
        DataUtils.saveHomeRelationList(context, new ArrayList<>());
        DataUtils.saveCommonRelationList(context, new ArrayList<>());
        SharedPreferencesUtil.clearShareprefrence(context);
        DataUtils.localCurrencyCode = DataUtils.defaultLocalCurrencyCode;
        BaseApplication.isFirstRun = true;
    }

    /**
     * Starts the activity that the manifest's launcher intent names, as a phone's launcher would.
     */
    public static Activity launch() throws ClassNotFoundException {
        return launchController().get();
    }

    public static ActivityController<? extends Activity> launchController() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup();
    }

    /**
     * The stub server's answers arrive on OkHttp's threads and reach the screens through the main
     * looper, which this runs until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Drags a home row sideways through the given shares of its width in turn (negative: to the
     * left), ten moves each, then lets go.
     */
    public static void dragRow(View row, float... shares) {
        long time = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getHeight() / 2f;
        float at = 0;
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float share : shares) {
            for (int step = 1; step <= 10; step++) {
                time += 10;
                row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE,
                        x + row.getWidth() * (at + (share - at) * step / 10), y, 0));
            }
            at = share;
        }
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP,
                x + row.getWidth() * at, y, 0));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
