package rate;

import android.content.Context;
import android.content.SharedPreferences;

import hotchemi.android.rate.OnClickButtonListener;

import java.util.Date;

/** "Later": asks again once the remind interval has passed from now. */
public class NeutralButtonListener extends ButtonListener {
    public NeutralButtonListener(Context context, OnClickButtonListener listener) {
        super(context, listener);
    }

    @Override
    void store(SharedPreferences.Editor editor) {
        // Stores the current time in milliseconds under this key. The remind interval is counted
        // from this moment.
        editor.putLong("android_rate_remind_interval", new Date().getTime());
    }
}
