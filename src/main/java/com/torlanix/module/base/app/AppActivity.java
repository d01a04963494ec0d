package com.torlanix.module.base.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Root activity of the app's screens.
 */
public class AppActivity extends AppCompatActivity {
}
