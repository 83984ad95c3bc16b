package com.dalnelix.student.utils;

/**
 * Closes open screens by class; the screens are the ones ActivityManagerUtils keeps.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void killActivity(Class<?> cls) {
        ActivityManagerUtils.getInstance().killActivity(cls);
    }
}
