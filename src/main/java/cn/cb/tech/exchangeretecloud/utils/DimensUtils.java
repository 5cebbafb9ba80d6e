/*
 * Screen size helpers: the full display height in pixels and a dp-to-pixel conversion.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸工具
 */
public class DimensUtils {

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight2(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 1dp at density 2.75 is 3.25, giving 3.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
