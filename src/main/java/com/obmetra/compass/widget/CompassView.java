package com.obmetra.compass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The compass pointer: an ImageView that the screens turn with a rotation animation, and redraw
 * after they set a new image.
 */
public class CompassView extends ImageView {
    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * invalidate only asks for a redraw on the next frame. It must be called on the UI thread.
     */
    public void refresh() {
        invalidate();
    }
}
