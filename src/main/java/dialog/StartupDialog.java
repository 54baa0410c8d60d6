package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obmetra.compass.R;

/** Tells that the compass needs a magnetic sensor and an accelerometer; its OK goes to the listener. */
public class StartupDialog extends AlertDialog {
    public DialogInterface.OnClickListener listener;

    public StartupDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.startup_message));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // listener is read when OK is pressed, so it has to be set before then. If it is
                // null, the click throws.
                listener.onClick(dialog, which);
            }
        });
    }
}
