/*
 * Reports places as MyLocation through OnLocationListener. start() first offers a cached fix from
 * an enabled provider, and unless that was enough, registers one listener on every enabled
 * provider; stop() removes it. Each fix is reverse-geocoded to its first address, and a failed or
 * empty lookup is passed on as null.
 */
package cn.cb.tech.exchangeretecloud.gps.baidu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import cn.cb.tech.exchangeretecloud.gps.MyLocation;

import java.util.List;
import java.util.Locale;

/**
 * 定位服务，Application 中创建一次：由系统 LocationManager 取位置，Geocoder 反查国家与城市
 */
public class BaiDuLocationService {

    public interface OnLocationListener {
        /**
         * @param location 定位或反查地址失败时为 null
         */
        void onLocation(MyLocation location);
    }

    private final LocationManager locationManager;
    /**
     * Package-visible so tests can set the addresses it returns.
     */
    final Geocoder geocoder;
    private LocationListener updateListener;

    public BaiDuLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * 先用最近一次的位置；没有时等待下一次定位。需已有定位权限
     *
     * @param keepUpdating false 时收到一次位置后停止监听
     */
    @SuppressLint("MissingPermission")
    public void start(final boolean keepUpdating, final OnLocationListener listener) {
        // Drops any earlier listener, so repeated starts never leave two registered.
        stop();
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                // Only the first provider with a cached fix is used.
                listener.onLocation(toMyLocation(last));
                if (!keepUpdating) {
                    return;
                }
                break;
            }
        }
        // With no enabled provider no fix can come, so the caller gets null at once.
        if (providers.isEmpty()) {
            listener.onLocation(null);
            return;
        }
        updateListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // For a one-shot request the listener is removed before the callback. Fixes from
                // other providers then stop, and a start() made inside the callback is not undone.
                if (!keepUpdating) {
                    stop();
                }
                listener.onLocation(toMyLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : providers) {
            // Zero minimum time and distance ask for every update, and callbacks run on the main
            // looper.
            locationManager.requestLocationUpdates(provider, 0, 0, updateListener, Looper.getMainLooper());
        }
    }

    public void stop() {
        if (updateListener != null) {
            locationManager.removeUpdates(updateListener);
            updateListener = null;
        }
    }

    private MyLocation toMyLocation(Location location) {
        try {
            // Geocoding runs on the calling thread, which for updates is the main thread.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new MyLocation(addresses.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
