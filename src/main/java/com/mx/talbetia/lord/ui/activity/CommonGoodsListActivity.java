package com.mx.talbetia.lord.ui.activity;

/**
 * The goods list of a category, opened from the category browser; its own screen is outside this
 * code.
 */
public class CommonGoodsListActivity extends BaseActivity {
}
