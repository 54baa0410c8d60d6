/*
 * Shows the fix_text string as the whole screen, after super.onCreate has set up the window.
 */
package com.obmetra.compass.ui;

import android.os.Bundle;

import com.obmetra.compass.R;

import base.BaseActivity;

/** How to calibrate the compass. */
public class FixActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(R.string.fix_text);
    }
}
