/*
 * Chains animations: attached to one animation as its listener, it starts the stored animation on
 * the stored view once that animation ends. The kind value picks a switch branch, but both
 * branches make the same startAnimation call.
 */
package app.ui.helpers;

import android.view.View;
import android.view.animation.Animation;

@SuppressWarnings("all")
public final class ChainedAnimationListener implements Animation.AnimationListener
{
	public final int kind;
	public final View view;
	public final Animation animation;
	
	public ChainedAnimationListener(View view,Animation animation,int kind)
	{
		this.kind = kind;
		this.view = view;
		this.animation = animation;
	}
	
	/**
	 * Starts the next animation on the view when the current one ends
	 */
	@Override
	public final void onAnimationEnd(Animation anim)
	{
		switch(this.kind)
		{
			case 0: {
				this.view.startAnimation(this.animation);
				return;
			}
			default: {
				this.view.startAnimation(this.animation);
				return;
			}
		}
	}
	
	/**
	 * Start and repeat callbacks do nothing, so a repeating animation hands over only when it has
	 * finally ended.
	 */
	@Override
	public final void onAnimationStart(Animation anim) {}
	
	@Override
	public final void onAnimationRepeat(Animation anim) {}
}
