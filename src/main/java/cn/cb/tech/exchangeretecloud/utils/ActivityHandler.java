/*
 * A single shared stack of live activities: callers push on open and pop without finishing, and
 * the top is read as the current screen.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的 Activity 栈，栈顶为当前页面
 */
public class ActivityHandler {
    private static final ActivityHandler INSTANCE = new ActivityHandler();
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityHandler() {
    }

    public static ActivityHandler getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈，不 finish
     */
    public void removeActivityNotFinish(Activity activity) {
        // Removes only the first matching entry.
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // Returns null when the stack is empty.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
