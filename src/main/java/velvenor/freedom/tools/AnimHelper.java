/*
 * Builds linear AlphaAnimation objects for fading views, lasting 350 ms by default or a given
 * duration. It can also pair a fade-in and a fade-out of one duration into an
 * AnimVisibilityController for a target view. Each call returns a new animation, so callers can
 * set their own listeners without affecting other users.
 */
package velvenor.freedom.tools;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AnimHelper {

	/**
	 * Default fade length in milliseconds.
	 */
	private final static int ALPHA_DURATION = 350;

	public static AlphaAnimation getAlphaAnimation(float fromAlpha,
			float toAlpha) {
		return getAlphaAnimation(fromAlpha, toAlpha, ALPHA_DURATION);
	}

	public static AlphaAnimation getAlphaAnimation(float fromAlpha,
			float toAlpha, long duration) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		// With linear interpolation alpha changes evenly; halfway through a 350 ms fade from 0 to
		// 1, at 175 ms, alpha is 0.5.
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(duration);
		return animation;
	}

	public static AlphaAnimation getOutAlphaAnimation() {
		// Fades from fully opaque to fully transparent over the default length.
		AlphaAnimation out_alpha = new AlphaAnimation(1.0f, 0.0f);

		out_alpha.setInterpolator(new LinearInterpolator());
		out_alpha.setDuration(ALPHA_DURATION);

		out_alpha.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
		return out_alpha;
	}

	public static AlphaAnimation getInAlphaAnimation() {
		AlphaAnimation inAlpha = new AlphaAnimation(0.0f, 1.0f);
		inAlpha.setInterpolator(new LinearInterpolator());
		inAlpha.setDuration(ALPHA_DURATION);
		return inAlpha;
	}

	public static AnimVisibilityController createAlphaVisibilityController(
			View target, long duration) {
		// Both directions use the same duration, and the controller receives the fade-in first and
		// the fade-out second.
		AlphaAnimation in_alpha = AnimHelper.getAlphaAnimation(0.0f, 1.0f,
				duration);
		AlphaAnimation out_alpha = AnimHelper.getAlphaAnimation(1.0f, 0.0f,
				duration);
		AnimVisibilityController avc = new AnimVisibilityController(target,
				in_alpha, out_alpha);
		return avc;
	}

}
