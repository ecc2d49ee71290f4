package com.mx.talbetia.lord.ui.activity;

/**
 * The checkout screen, opened from the cart; its own screen is outside this code.
 */
public class MyCheckOrderActivity extends BaseActivity {
}
