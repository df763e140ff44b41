// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.animation.Easing (not served by any registry):
// only the easing option the app passes to the chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** Easing curves for chart animations; each option is the interpolator the animator uses. */
    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad;

        @Override
        public float getInterpolation(float t) {
            if (t < 0.5f) {
                return 2f * t * t;
            }
            float u = -2f * t + 2f;
            return 1f - u * u / 2f;
        }
    }
}
