/*
 * Sets up process-wide state when the app starts: onCreate stores the application context and this
 * instance in static fields, initialises ToastUtils, then builds the BaiDuLocationService held in
 * locationService. A lifecycle callback counts started activities to flag when the app goes to the
 * background and comes back.
 */
package cn.cb.tech.exchangeretecloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.cb.tech.exchangeretecloud.bean.yahoo.Price;
import cn.cb.tech.exchangeretecloud.gps.baidu.BaiDuLocationService;

import com.hjq.toast.ToastUtils;

public class BaseApplication extends Application {


	private static Context context;
	private static BaseApplication instance;
	public BaiDuLocationService locationService;
	public static Price mPrice;
	/**
	 * 是否应该在后台运行
	 */
	private boolean isRunInBackground;
	//首次启动
	public static boolean isFirstRun = true;

	//首页侧滑引导
	public static boolean isShowSlideLeftGuide = false;
	public static boolean isShowSlideRightGuide = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both static fields stay null until this runs, so getContext and getInstance return null
		// if called earlier.
		context = getApplicationContext();
		instance = this;

		ToastUtils.init(this);

		initGps();
	}


	public static Context getContext() {
		return context;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * 监听生命周期
	 */
	private void initBackgroundCallBack() {
		// appCount rises on each start and falls on each stop, and at 0 leaveApp sets the
		// background flag; the next start then calls back2App to clear it. Example: A starts (1),
		// B starts (2), A stops (1), B stops (0), so the app is in the background.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			private int appCount;

			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				appCount++;
				if (isRunInBackground) {
					back2App(activity);
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {
				appCount--;
				if (appCount == 0) {
					leaveApp(activity);
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	/**
	 * 应用由后台重回前台
	 */
	private void back2App(Activity activity) {
		isRunInBackground = false;
		Log.e("app", "从后台回到前台");
	}

	/**
	 * 应用退至后台
	 */
	private void leaveApp(Activity activity) {
		isRunInBackground = true;
	}

	

	/**
	 * 使用百度地图api  传入一个上下文
	 */
	private void initGps() {
		locationService = new BaiDuLocationService(getApplicationContext());
	}
}
