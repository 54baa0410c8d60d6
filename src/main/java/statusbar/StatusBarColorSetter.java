/*
 * A one-method strategy for colouring the status bar; StatusBarCompat.IMPL is one implementation.
 */
package statusbar;

import android.view.Window;

public interface StatusBarColorSetter {
    void setStatusBarColor(Window window, int color);
}
