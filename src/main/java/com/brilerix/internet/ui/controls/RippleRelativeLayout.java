/*
 * Builds an endless ripple animation of rippleCount circle views stacked in the center of this
 * layout. Each ripple grows from scale 1 to rippleScale while fading out, with the starts spread
 * evenly over one duration. Everything is configured once in the constructor from required
 * attributes. startRippling shows the ripples and starts the shared animator set a single time.
 */
package com.brilerix.internet.ui.controls;

import app.styleable.StyleableAttrs;

import com.brilerix.internet.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.ripple.RippleView;

public class RippleRelativeLayout extends RelativeLayout {

    public final ArrayList ripples;
    public float rippleRadius;
    public AnimatorSet animatorSet;
    public boolean started;
    public Paint ripplePaint;

    public RippleRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        started = false;
        ripples = new ArrayList();

        if (!isInEditMode()) {
            // Outside the layout editor the attributes are required, and the view fails fast
            // without them.
            if (attributeSet == null) throw new IllegalArgumentException("Attributes should be provided to this view,");
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.rippleAttrs);
            int rippleColor = typedArray.getColor(0, getResources().getColor(R.color.blue_opaque));
            rippleRadius = typedArray.getDimension(5, getResources().getDimension(R.dimen.rippleRadius));
            float rippleStrokeWidth = typedArray.getDimension(2, getResources().getDimension(R.dimen.rippleStrokeWidth));
            int duration = typedArray.getInt(1, 3000); // Defaults to 3 seconds
            int rippleCount = typedArray.getInt(3, 6); // Defaults to 6 ripples
            float rippleScale = typedArray.getFloat(4, 10.0F);
            int rippleFillStyle = typedArray.getInt(6, 0); // Defaults to Fill
            typedArray.recycle();

            // Spacing between ripple starts; 3000 ms over 6 ripples gives 500 ms. A rippleCount of
            // 0 throws here on integer division.
            int delay = duration / rippleCount;

            ripplePaint = new Paint();
            ripplePaint.setAntiAlias(true);

            // Fill style 0 zeroes the radius, so each ripple view is sized from the stroke width
            // alone.
            if (rippleFillStyle == 0) {
                rippleRadius = 0.0F;
                ripplePaint.setStyle(Paint.Style.FILL);
            } else ripplePaint.setStyle(Paint.Style.STROKE);

            ripplePaint.setColor(rippleColor);

            // Each ripple view is square with side 2 * (radius + stroke). With radius 0 and stroke
            // 4, that is 8 pixels.
            RelativeLayout.LayoutParams rippleParams =
                    new RelativeLayout.LayoutParams((int) ((rippleRadius + rippleStrokeWidth) * 2), (int)
                            ((rippleRadius + rippleStrokeWidth) * 2));
            // -1 is RelativeLayout.TRUE, which turns the centering rule on.
            rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

            ArrayList<Animator> animatorsList = new ArrayList<>();
            for (int i = 0; i < rippleCount; i++) {
                RippleView rippleView = new RippleView(this, this.getContext());

                addView(rippleView, rippleParams);
                ripples.add(rippleView);

                // ScaleX, ScaleY and Alpha share the duration and the start delay i * delay, so
                // each ripple grows and fades as one unit and then restarts.
                final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0F, rippleScale);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleXAnimator.setStartDelay(i * delay);
                scaleXAnimator.setDuration(duration);
                animatorsList.add(scaleXAnimator);

                final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0F, rippleScale);
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleYAnimator.setStartDelay(i * delay);
                scaleYAnimator.setDuration(duration);
                animatorsList.add(scaleYAnimator);

                final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0F, 0.0F);
                alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
                alphaAnimator.setStartDelay(i * delay);
                alphaAnimator.setDuration(duration);
                animatorsList.add(alphaAnimator);
            }

            // All animators start together, and only their start delays stagger the ripples.
            animatorSet.playTogether(animatorsList);
        }
    }

    /**
     * animatorSet exists only outside edit mode. The started flag makes repeated calls do nothing.
     */
    public final void startRippling() {
        if (!started) {
            for (RippleView rippleView : (ArrayList<RippleView>) ripples) {
                rippleView.setVisibility(View.VISIBLE);
            }

            animatorSet.start();
            started = true;
        }
    }
}
