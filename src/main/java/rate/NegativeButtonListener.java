/*
 * Stores false under the agree key, which the rate tests expect to stop further prompts.
 * PositiveButtonListener inherits this store.
 */
package rate;

import android.content.Context;
import android.content.SharedPreferences;

import hotchemi.android.rate.OnClickButtonListener;

/** "No, thanks": stops the asking. */
public class NegativeButtonListener extends ButtonListener {
    public NegativeButtonListener(Context context, OnClickButtonListener listener) {
        super(context, listener);
    }

    @Override
    void store(SharedPreferences.Editor editor) {
        editor.putBoolean("android_rate_is_agree_show_dialog", false);
    }
}
