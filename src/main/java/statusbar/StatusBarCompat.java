package statusbar;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {
    /** Colours the status bar from Lollipop on, where the window draws its background. */
    public static final StatusBarColorSetter IMPL = new StatusBarColorSetter() {
        @Override
        public void setStatusBarColor(Window window, int color) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor takes effect only while the window draws the system bar
                // backgrounds. Below Lollipop, nothing changes.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    };
}
