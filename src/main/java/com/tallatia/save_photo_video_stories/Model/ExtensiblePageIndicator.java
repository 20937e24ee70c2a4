/*
 * Draws a row of visibleCount dots, with the current page's dot in selectedPaint, sized by
 * onMeasure and placed by horizontal gravity. Only onPageSelected moves the selection; scroll
 * offsets are ignored.
 */
package com.tallatia.save_photo_video_stories.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots under a ViewPager: one per page, at most visibleCount of them, the window following the
 * current page. Configured through its fields (FullScreenShow.setupViewPager).
 */
public class ExtensiblePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public int circleRadius, circlePadding;
    public int gravity = Gravity.CENTER;
    public int visibleCount, pageCount, currentPage;
    public Paint selectedPaint, unselectedPaint;
    public ViewPager viewPager;

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width includes padding outside both end dots: 5 dots of radius 4 with padding
        // 6 give 40 + 36 = 76 px.
        int width = visibleCount * 2 * circleRadius + (visibleCount + 1) * circlePadding;
        int height = 2 * (circleRadius + circlePadding);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until visibleCount is positive and both paints are set.
        if (visibleCount <= 0 || selectedPaint == null || unselectedPaint == null) return;
        // The window keeps the current page in the middle where it can. With current page 7 of 10
        // and 5 visible, first = min(5, 5) = 5, so pages 5 to 9 show and dot 2 is selected. With
        // fewer pages than visibleCount, first is 0.
        int first = Math.max(0, Math.min(currentPage - visibleCount / 2, pageCount - visibleCount));
        int dotsWidth = visibleCount * 2 * circleRadius + (visibleCount - 1) * circlePadding;
        int x;
        // START and END resolve to LEFT and RIGHT by layout direction; any other horizontal
        // gravity centres the dots, and in the 76 px example that puts x at 6.
        switch (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT: x = circlePadding; break;
            case Gravity.RIGHT: x = getWidth() - circlePadding - dotsWidth; break;
            default: x = (getWidth() - dotsWidth) / 2;
        }
        for (int i = 0; i < visibleCount; i++) {
            int cx = x + circleRadius + i * (2 * circleRadius + circlePadding);
            canvas.drawCircle(cx, getHeight() / 2f, circleRadius, first + i == currentPage ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
