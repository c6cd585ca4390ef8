// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:analytics 8.0.0): the served SDK cannot run
// under Robolectric (its obfuscated classes fail the JVM's bytecode verifier), so page statistics
// are not collected here. Only the members the app calls.
package com.umeng.analytics;

import android.content.Context;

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
