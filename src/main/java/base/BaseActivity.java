package base;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens. */
public class BaseActivity extends AppCompatActivity {
    /** Makes a text the whole screen, and returns its view. */
    protected TextView showText(int textId) {
        // The view is built in code, so these screens need no layout. Padding is given in pixels.
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(textId);
        setContentView(text);
        return text;
    }
}
