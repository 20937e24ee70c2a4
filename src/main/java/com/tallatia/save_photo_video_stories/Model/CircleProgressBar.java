/*
 * A white, 6-pixel, anti-aliased ring whose arc is redrawn each time setProgress stores a value
 * and calls invalidate.
 */
package com.tallatia.save_photo_video_stories.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: an arc of progress percent of a full circle, drawn from the top.
 */
public class CircleProgressBar extends View {
    public int progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The oval is inset by the stroke width so the stroke is not clipped. Progress 25 sweeps
        // 90 degrees, from 12 o'clock to 3 o'clock, and 100 or more draws the full ring.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360f * progress / 100, false, paint);
    }
}
