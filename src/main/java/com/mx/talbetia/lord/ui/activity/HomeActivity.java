/*
 * Starts the app: it sets up the shared preferences, shows the shopping cart fragment and opens
 * the category browser when the cart asks for it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.sharesdk.R;

import com.mx.talbetia.lord.common.util.PreferenceHelper;

/**
 * The app's start: sets up the preferences and hosts the shopping cart.
 */
public class HomeActivity extends FragmentActivity implements FragmentShoppingCart.ShoppingCartClickListener {

    /** The title bars' colour. */
    public static int TITLE_COLOR = 0xff3f51b5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and the fragment so that any code using PreferenceHelper finds it
        // ready.
        PreferenceHelper.init(this);
        setContentView(R.layout.home_layout);
        // On re-creation the fragment manager restores the cart by itself, and adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, FragmentShoppingCart.newInstance(0)).commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Also runs for a restored fragment, so the listener is set again after re-creation.
        super.onAttachFragment(fragment);
        ((FragmentShoppingCart) fragment).setShoppingCartClickListener(this);
    }

    @Override
    public void onShoppingCartClick(int position) {
        Intent intent = new Intent(this, TypeActivity.class);
        // TypeActivity reads "position" as the top-level category to open; the cart's go-shopping
        // button passes 0.
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
