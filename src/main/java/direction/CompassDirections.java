package direction;

import android.content.Context;

import com.obmetra.compass.R;

public class CompassDirections {
    /**
     * The compass point of a heading in degrees (0 to 360), one of eight of 45° each with north
     * from 337.5° around to 22.5°, followed by the whole degrees: 45 gives "NE 45°".
     */
    public static String getDirectionText(float degrees, Context context) {
        String[] points = context.getResources().getStringArray(R.array.compass_points);
        // Adding 22.5 centres each sector: 350 gives 372.5 / 45 = 8, and % 8 wraps that to 0,
        // north. The degrees are cut, not rounded.
        return points[(int) ((degrees + 22.5f) / 45) % 8] + " " + (int) degrees + "°";
    }
}
