package base;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obmetra.compass.ui.GCompassActivity;

/** Completion of removeLocationUpdates: nothing is left to do once the updates have stopped. */
public class RemoveUpdatesListener implements OnCompleteListener<Void> {
    public RemoveUpdatesListener(GCompassActivity activity) {
    }

    /**
     * Runs after success and failure alike. Neither needs any handling here.
     */
    @Override
    public void onComplete(Task<Void> task) {
    }
}
