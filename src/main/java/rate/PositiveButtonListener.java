package rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import hotchemi.android.rate.OnClickButtonListener;

/** "Rate now": opens the app's page in the store, and like "No, thanks" stops the asking. */
public class PositiveButtonListener extends NegativeButtonListener {
    public PositiveButtonListener(Context context, OnClickButtonListener listener) {
        super(context, listener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The store page opens first. super.onClick then stores the answer and tells the listener.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        super.onClick(dialog, which);
    }
}
