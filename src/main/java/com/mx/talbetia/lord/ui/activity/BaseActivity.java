package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

/**
 * The app's screens' base.
 */
public class BaseActivity extends Activity {
}
