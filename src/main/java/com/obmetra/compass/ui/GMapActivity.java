/*
 * Puts a new map fragment in place of the screen's content view, where subclasses reach it through
 * mapFragment.
 */
package com.obmetra.compass.ui;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

import base.BaseActivity;

/** A map. */
public class GMapActivity extends BaseActivity {
    /**
     * Stays null until onCreate runs; it is replaced on every create.
     */
    public SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapFragment = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mapFragment).commit();
    }
}
