package com.ixnovel.tiantianlianche_t;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the screens that push themselves (home, course list, course templates), so a flow can
 * close the screens above one of them in a single call.
 */
public class ScreenManager {
    private static ScreenManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ScreenManager() {
    }

    public static ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Finishes the pushed screens from the top down until one of class cls is on top; that one
     * and the screens under it stay.
     */
    public void popAllActivityExceptOne(Class cls) {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.peek();
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                break;
            }
            activityStack.pop().finish();
        }
    }
}
