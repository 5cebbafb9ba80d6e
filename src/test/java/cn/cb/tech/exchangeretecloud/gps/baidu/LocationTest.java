/*
 * Robolectric tests of finding the local currency from location. A shadow geocoder answers with a
 * chosen Address, and simulated fixes pass through the shadow LocationManager. Permission answers
 * go straight to Main2Activity. Assertions read DataUtils.localCurrencyCode, the row markers and
 * the stub server's hit count.
 */
package cn.cb.tech.exchangeretecloud.gps.baidu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.BaseApplication;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.ui.ExchangeContrastActivity;
import cn.cb.tech.exchangeretecloud.ui.Main2Activity;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import stubserver.StubServer;

import static cn.cb.tech.exchangeretecloud.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local currency from the device's location: Main2Activity asks GPSUtil, which asks for the
 * permission through PermissionGen and then locates through BaiDuLocationService.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private static final String LOOKUP = "/currency/getCurreny";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow delivers simulated fixes, switches location off and lists registered listeners.
     */
    private final LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * These are set by launch(); answer() and marker() read home and rows, so launch() must come
     * first.
     */
    private ActivityController<Main2Activity> controller;
    private Main2Activity home;
    private RecyclerView rows;

    @Before
    public void setUp() {
        AppHarness.reset();
    }

    /** The device's geocoder finds this address at any place. */
    private void addressIs(String countryCode, String country, String city) {
        // Only code, country name and locality are set, so MyLocation takes the city from the
        // locality.
        Address address = new Address(Locale.ENGLISH);
        address.setCountryCode(countryCode);
        address.setCountryName(country);
        address.setLocality(city);
        // The shadow geocoder returns this list for any place.
        shadowOf(BaseApplication.getInstance().locationService.geocoder).setFromLocation(Collections.singletonList(address));
    }

    private static Location place(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Starts the app from the launcher and waits for the home screen's rows. */
    private void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(Main2Activity.class, intent).setup();
        home = controller.get();
        rows = home.findViewById(R.id.home_rv);
        // Ready when four rows exist and row 3's amount has moved off 100.
        AppHarness.waitFor(() -> rows.getChildCount() == 4 && !text(rows.getChildAt(3), R.id.ihc_money).equals("100"));
    }

    /** Answers the app's location permission request. */
    private void answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // 123 is GPSUtil.REQUEST_CODE_LOCATION.
        assertEquals(123, request.requestCode);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so a grant needs no fill.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granting on the shadow app also makes later permission checks pass, not just this
            // result.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Feeds the answer straight to the activity, as the system would after the dialog.
        home.onRequestPermissionsResult(123, request.requestedPermissions, results);
    }

    /**
     * Finds a currency in DataUtils' saved relation list; an absent code fails the test with that
     * code.
     */
    private static RelationCurrency saved(String code) {
        for (RelationCurrency currency : DataUtils.getRelationList(RuntimeEnvironment.getApplication())) {
            if (currency.currencyCode.equals(code)) {
                return currency;
            }
        }
        throw new AssertionError(code);
    }

    private int marker(int row) {
        return rows.getChildAt(row).findViewById(R.id.ihc_img_location).getVisibility();
    }

    @Test
    public void aGrantedLocationInJapanMarksJpyOnTheHomeScreenAndIsTheTrendScreensOtherSide() {
        addressIs("JP", "Japan", "Tokyo");
        launch();
        answer(true);
        // While the device looks for a fix, the picker puts JPY on the last row.
        AppHarness.dragRow(rows.getChildAt(3), 0.7f);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Home is paused and stopped while the picker is in front, then gets its result under
        // param_relation and comes back.
        controller.pause().stop();
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("param_relation", saved("JPY")));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("JPY", text(rows.getChildAt(3), R.id.ihc_code));
        // JPY is on the row but no fix has arrived yet, so its marker stays hidden.
        assertEquals(View.INVISIBLE, marker(3));

        // Delivers the fix to the listeners registered after the grant; the geocoder answers with
        // the Japan address.
        shadowOf(manager).simulateLocation(place(35.68, 139.69));
        // The stub server answers on another thread, so this keeps running the main looper until
        // the code changes.
        AppHarness.waitFor(() -> DataUtils.localCurrencyCode.equals("JPY"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, marker(3));
        // Row 0 loses the marker it shows for the default local currency.
        assertEquals(View.INVISIBLE, marker(0));

        // A drag 70% to the left on row 1 starts the trend screen, which is then built from the
        // captured intent.
        AppHarness.dragRow(rows.getChildAt(1), -0.7f);
        Intent trend = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(ExchangeContrastActivity.class, trend).setup().get();
        assertEquals("100 USD =", text(screen.getWindow().getDecorView(), R.id.ec_tv_left_code));
        assertEquals("JPY", text(screen.getWindow().getDecorView(), R.id.ec_tv_right_code));
    }

    @Test
    public void aRefusedPermissionLeavesCnyWithoutLocating() {
        addressIs("JP", "Japan", "Tokyo");
        launch();
        answer(false);
        // A fix after the refusal must reach nobody.
        shadowOf(manager).simulateLocation(place(35.68, 139.69));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("CNY", DataUtils.localCurrencyCode);
        assertEquals(View.VISIBLE, marker(0));
        // GPSUtil returned before calling the location service, so no listener was registered.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theAddressCountryGivesTheStateTheServerLooksUp() {
        // Only the fine permission is granted; GPSUtil locates when either one is held, so no
        // prompt appears.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Columns: address country code, country name, city, expected local currency.
        String[][] cases = {
                {"HK", "Hong Kong", "Hong Kong", "HKD"},
                {"DE", "Germany", "Berlin", "EUR"},
                {"CN", "China", "Shanghai", "CNY"},
        };
        for (String[] c : cases) {
            addressIs(c[0], c[1], c[2]);
            // Simulated before launch, so the fix is already known when the activity starts
            // locating.
            shadowOf(manager).simulateLocation(place(22.3, 114.2));
            // The flag is static and survives the previous case, so it is cleared before each
            // launch.
            DataUtils.isGetLocalCodeSuccess = false;
            launch();
            AppHarness.waitFor(() -> DataUtils.isGetLocalCodeSuccess);
            // The country code names the failing case in the message.
            assertEquals(c[0], c[3], DataUtils.localCurrencyCode);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void noAddressOrNoProviderKeepsTheDefault() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Hit count before either launch; it must not change.
        int asked = StubServer.hits(LOOKUP);
        // An empty geocoder answer turns the fix into a null location.
        shadowOf(BaseApplication.getInstance().locationService.geocoder).setFromLocation(Collections.<Address>emptyList());
        shadowOf(manager).simulateLocation(place(0, -30));
        launch();
        controller.pause().stop().destroy();
        // With location switched off, this launch takes the no-provider path of start(), which
        // reports null at once.
        shadowOf(manager).setLocationEnabled(false);
        // A usable address is set now, so only the missing provider can keep the lookup from
        // happening.
        addressIs("JP", "Japan", "Tokyo");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asked, StubServer.hits(LOOKUP));
        assertEquals("CNY", DataUtils.localCurrencyCode);
    }
}
