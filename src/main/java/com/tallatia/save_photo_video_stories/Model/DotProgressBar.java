/*
 * Draws three gray dots, each centred in one third of the view's width.
 */
package com.tallatia.save_photo_video_stories.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots in a row, the loading row at the end of a paged grid.
 */
public class DotProgressBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 60% of the smaller of a third's half-width and the half-height: a 120 by
        // 20 view gives min(20, 10) * 0.6 = 6, with centres at x 20, 60 and 100.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.6f;
        for (int i = 0; i < 3; i++)
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, radius, paint);
    }
}
