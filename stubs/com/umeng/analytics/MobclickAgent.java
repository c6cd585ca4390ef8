package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent: the served jars (com.umeng.umsdk analytics 8.0.0 with
 * common 2.0.0) fail the JVM's bytecode verifier and so can't run under Robolectric. Analytics is
 * a reporting service: these calls record nothing.
 */
public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
