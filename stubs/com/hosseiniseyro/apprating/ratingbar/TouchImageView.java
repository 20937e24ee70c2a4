// Stand-in for com.hosseiniseyro.apprating.ratingbar.TouchImageView (the app-rating library's
// pinch-zoom ImageView, not served): an ImageView, only what the layouts and FullScreenShow use.
package com.hosseiniseyro.apprating.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
