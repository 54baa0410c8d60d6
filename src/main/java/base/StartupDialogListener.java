/*
 * Handles OK on the startup dialog. It opens the app's default preference file (package name plus
 * "_preferences"), adds one to the stored showing count and closes the dialog, so that the screen
 * can read the count on later launches.
 */
package base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.obmetra.compass.ui.GCompassActivity;

import dialog.StartupDialog;

/** OK on the startup dialog: counts one more showing in "startupcount", then closes the dialog. */
public class StartupDialogListener implements DialogInterface.OnClickListener {
    private final GCompassActivity activity;
    private final StartupDialog dialog;

    public StartupDialogListener(GCompassActivity activity, StartupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first OK stores 1. apply writes to disk in the
        // background, but the new value is readable at once.
        preferences.edit().putInt("startupcount", preferences.getInt("startupcount", 0) + 1).apply();
        dialog.dismiss();
    }
}
