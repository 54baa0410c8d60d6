// Stand-in for Umeng's analytics: the served SDK fails the JVM's verification under Robolectric,
// and it reports to Umeng's servers. It records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
