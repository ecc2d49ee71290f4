/*
 * Plays a short tap effect that scales a view around its centre and back.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ServiceDialog {

    /** Zooms the tapped view to the given scale and back. */
    public static void ButtonClickZoomInAnimation(View view, float scale) {
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        // One reverse repeat brings the view back to full size, so the whole effect takes 200 ms;
        // for example, scale 1.1f grows the view by a tenth and back.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
