/*
 * Draws a circular gauge behind the view's text, made of a track arc and a progress arc that
 * together span 270 degrees from startAngle. The constructor reads colors, stroke widths, start
 * angle and max from the layout attributes once and builds both paints from them. setProgress
 * turns a value into sweepAngle and requests a redraw. onDraw then splits the 270-degree span
 * between the two arcs.
 */
package com.brilerix.internet.ui.controls;

import app.styleable.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleTextView extends AppCompatTextView {
    public final Paint progressPaint;
    public final Paint trackPaint;
    public final RectF progressRect;
    public final RectF trackRect;
    public int progressColor;
    public int trackColor;
    public int max;
    public float startAngle;
    public float sweepAngle;
    public float strokeWidth;
    public float trackStrokeWidth;

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.textViewAttrs, 0, 0);
        if (ta != null) {
            // Defaults when an attribute is absent: max 100, progress stroke 5, track stroke 1,
            // and color 0, which is fully transparent.
            max = ta.getInt(2, 100);
            ta.getInt(3, 0);
            startAngle = ta.getFloat(4, 0F);
            strokeWidth = ta.getDimension(1, 5f);
            trackStrokeWidth = ta.getDimension(6, 1);
            progressColor = ta.getColor(0, 0);
            trackColor = ta.getColor(5, 0);
            ta.recycle();
        }

        progressRect = new RectF();
        trackRect = new RectF();

        // Progress paint
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);

        // Track paint
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(trackStrokeWidth);
        trackPaint.setColor(trackColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounds are inset by strokeWidth on every side so the round-capped stroke stays
        // inside the view. Both rects use the same inset so the two arcs lie on one circle.
        progressRect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        trackRect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);

        // Draw the track and progress arcs
        canvas.drawArc(trackRect, startAngle + sweepAngle, 270 - sweepAngle, false, trackPaint);
        canvas.drawArc(progressRect, startAngle, sweepAngle, false, progressPaint);
    }

    /**
     * Changing max does not rescale the current sweep, so call setProgress after it.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        progress = progress > max ? max : progress;
        // Values above max are clamped, and a max of 0 divides by 1 instead. With max 100 and
        // progress 50, the sweep is 270 * 0.5 = 135 degrees.
        sweepAngle = 270f * (progress / (float) (max == 0 ? 1 : max));
        invalidate();
    }
}
