// Stand-in for an ad service, which is not rebuilt here. It shows no ad.
package com.zhima.ad;

import android.content.Context;

public class AlibabaAd {
    public static void alibabaAd(Context context) {
    }
}
