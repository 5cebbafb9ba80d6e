/*
 * Puts location behind the runtime permission. After setIsRefuse(true), start() returns at once.
 * When neither location permission is granted, it asks PermissionGen for both. Otherwise it hands
 * off to the application's shared locationService. Results reach the one callback set by
 * setGpsUtilCallBack, with isSuccess false when the service reports no location.
 */
package cn.cb.tech.exchangeretecloud.gps;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import cn.cb.tech.exchangeretecloud.BaseApplication;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 定位入口：没有定位权限时经 PermissionGen 以请求码 123 申请，拒绝后不再申请；有权限时交给 BaiDuLocationService 定位
 */
public class GPSUtil {
    public static final int REQUEST_CODE_LOCATION = 123;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Activity activity;
    private final boolean keepUpdating;
    private boolean isRefuse;
    private GPSUtilCallBack callBack;

    public interface GPSUtilCallBack {
        void onReceive(MyLocation myLocation, boolean isSuccess);
    }

    /**
     * @param keepUpdating true 时持续回调位置变化
     */
    public GPSUtil(Activity activity, boolean keepUpdating) {
        this.activity = activity;
        this.keepUpdating = keepUpdating;
    }

    public void setGpsUtilCallBack(GPSUtilCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIsRefuse(boolean isRefuse) {
        this.isRefuse = isRefuse;
    }

    public void start() {
        if (isRefuse) {
            return;
        }
        // Both checks must fail before it asks, so either permission alone lets locating go ahead.
        if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
            PermissionGen.needPermission(activity, REQUEST_CODE_LOCATION, PERMISSIONS);
            return;
        }
        // The callback field is read only when a location arrives, so a callback set after start()
        // still receives it; with none set, results are dropped.
        BaseApplication.getInstance().locationService.start(keepUpdating, location -> {
            if (callBack != null) {
                callBack.onReceive(location, location != null);
            }
        });
    }
}
