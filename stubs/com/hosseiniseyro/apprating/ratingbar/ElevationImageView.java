// Stand-in for com.hosseiniseyro.apprating.ratingbar.ElevationImageView (the app-rating library's
// ImageView, not served): an ImageView, only what the layouts use.
package com.hosseiniseyro.apprating.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ElevationImageView extends ImageView {
    public ElevationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
