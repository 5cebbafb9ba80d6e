/*
 * Window tweaks for the status bar: a transparent bar on API 21 and up, dark icons, or a
 * translucent bar.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏样式
 */
public class StatusBarUtil {

    /**
     * 状态栏透明，透出窗口背景
     */
    public static void setTransparentWindow(Activity activity, boolean transparent) {
        if (transparent && Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor only takes effect with this flag set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 状态栏深色文字
     */
    @TargetApi(23)
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORing keeps the other system UI flags. The flag exists from API 23, and the annotation
        // does not check the version.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 半透明状态栏
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
