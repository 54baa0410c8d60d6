package rate;

import android.content.Context;

import java.util.Date;

/** The settings of the rate prompt; the screen reads and writes its state in "android_rate_pref_file". */
public class RateManager {
    public static RateManager instance;

    public final Context context;
    public final DialogOptions options = new DialogOptions();
    public int installDays;
    public int launchTimes;
    public int remindInterval;
    public boolean debug;

    public RateManager(Context context) {
        // The application context is kept, so the static instance holds on to no screen.
        this.context = context.getApplicationContext();
    }

    /** Whether at least the given number of days has passed since date, in milliseconds. */
    public static boolean isOverDate(long date, int days) {
        // 24L makes the product a long. 30 days is 2,592,000,000 ms, which is past the int range.
        return new Date().getTime() - date >= days * 24L * 60 * 60 * 1000;
    }
}
