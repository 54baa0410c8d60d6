/*
 * Shows the privacy_policy_text string as the whole screen, as one padded text view.
 */
package com.obmetra.compass.ui;

import android.os.Bundle;

import com.obmetra.compass.R;

import base.BaseActivity;

/** The privacy policy. */
public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(R.string.privacy_policy_text);
    }
}
