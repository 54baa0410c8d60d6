/*
 * Captures the live-initialization arguments so the work can run later as a Runnable. When run, it
 * registers the caller's callback and optionally adds a background-logging extra to the builder.
 * It then hands everything to LiveReflectFacade with the shared
 * LivePluginHelper.LiveInitCallback.INSTANCE.
 */
package com.bytedance.android.openliveplugin;

import O.MapHelper;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;

class LivePluginHelper$1 implements Runnable {
    final ILiveInitCallback liveInitCallback;
    final ILiveHostContextParam.Builder builder;
    final Application context;
    final String appId;
    final boolean runInLiveProcess;

    @Override
    public void run() {
        // The caller's callback is registered before initialization starts, rather than being
        // passed to initLiveInPlugin directly.
        LivePluginHelper.addInitListener(liveInitCallback);
        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            // The extra is a single-entry map, "stop_applog_on_background" to "1". It must be
            // added before the builder is passed on below.
            HashMap map = MapHelper.hashMapOf("stop_applog_on_background", "1");
            builder.addHostInitExtra(map);
        }
        LiveReflectFacade.initLiveInPlugin(context, appId, builder, runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
    }

    public LivePluginHelper$1(ILiveInitCallback liveInitCallback, ILiveHostContextParam.Builder builder,
            Application context, String appId, boolean runInLiveProcess) {
        this.liveInitCallback = liveInitCallback;
        this.builder = builder;
        this.context = context;
        this.appId = appId;
        this.runInLiveProcess = runInLiveProcess;
    }
}
