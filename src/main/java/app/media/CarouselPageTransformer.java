/*
 * A ViewPager page transformer that shrinks each page and pulls it toward the center in proportion
 * to its distance from the pager's middle, which gives a carousel look. The constructor fixes the
 * pull strength in pixels. The pager is found lazily from the first page's parent and cached.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CarouselPageTransformer implements ViewPager.PageTransformer {

    public int offsetPx;
    public ViewPager pager;

    public CarouselPageTransformer(Context c) {
        float dip = 180f;
        Resources r = c.getResources();
        final float pxs = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        // Converts 180 dp to pixels and rounds to nearest by adding 0.5 before truncating. For
        // example, 180 dp at density 2.0 gives 360 px.
        offsetPx = (int) (pxs + 0.5f);
    }


    @Override
    public void transformPage(View page, float position) {
        if(pager == null){
            pager =  ((ViewPager)page.getParent());
        }

        // The page's on-screen center, measured in the pager's scrolled coordinates. The halving
        // uses integer division, so odd widths round down.
        float theViewCenterX = (page.getMeasuredWidth() / 2) + page.getLeft() - pager.getScrollX();
        float pagerCenterX = pager.getMeasuredWidth() / 2;
        float distanceFromCenterX = theViewCenterX - pagerCenterX;
        float positionX = 0.38f;

        // For a pager 1000 px wide and a page center 500 px right of the pager's center: 500 ×
        // 0.38 / 1000 = 0.19, so scale is 0.81 and the translation is −0.19 × offsetPx. That moves
        // the page left, toward the center.
        float pagePosition = distanceFromCenterX * positionX / pager.getMeasuredWidth();

        float scaleFactor = 1 - Math.abs(pagePosition);

        // Scaling is skipped once a page is far enough away that the factor would be zero or
        // negative. Such a page keeps the last transform it was given.
        if (scaleFactor > 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            page.setTranslationX(-pagePosition * offsetPx);

        }
    }
}
