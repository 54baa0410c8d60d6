/*
 * Sets or clears only the light-status-bar bit of the decor view's system UI flags, and leaves the
 * other flags as they were.
 */
package statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class LightStatusBarUtils {
    public static final LightStatusBarUtils IMPL = new LightStatusBarUtils();

    /** A light status bar gets dark icons, from Marshmallow on. */
    public void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // OR sets the bit; AND with its complement clears it.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
