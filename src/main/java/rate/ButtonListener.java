/*
 * Template for the rate dialog's buttons. onClick opens the rate preference file's editor, lets
 * the subclass put its answer in through store and applies it. Only then does it pass the button
 * index to the listener, which may be null.
 */
package rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import hotchemi.android.rate.OnClickButtonListener;

/** A button of the rate dialog: stores the answer in "android_rate_pref_file", then tells the listener, if any. */
abstract class ButtonListener implements DialogInterface.OnClickListener {
    final Context context;
    private final OnClickButtonListener listener;

    ButtonListener(Context context, OnClickButtonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    abstract void store(SharedPreferences.Editor editor);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        store(editor);
        // apply saves in the background, but readers of the same preferences see the new value at
        // once.
        editor.apply();
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
