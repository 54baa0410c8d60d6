// Stand-in for XUpdate, which no package registry serves: an update service whose download and
// install work would outgrow its one caller. Its check finds no update.
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {
    public static Builder newBuild(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder updateUrl(String url) {
            return this;
        }

        public void update() {
        }
    }
}
