/*
 * Asks for a star rating. Clicking a star sets the rating to that star's position, redraws the row
 * and reveals the submit button. Submit or later then reports to an optional listener and
 * dismisses. Each star is the first child of a FrameLayout in the bound linear layout, found by
 * position. The source from setSource goes with every report and with the opening event.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.widgets.PressImageView;

import app.support.BaseDialogFragment;

import app.ui.binding.PhotoToolbarBinding;

import app.babies.UserSession;

import analytics.EventTracker;

public class RatingDialog extends BaseDialogFragment {
	public RatingListener listener;
	public PhotoToolbarBinding binding;
	public int rating = 0;
	/**
	 * Set this before the view is inflated, or the opening event is sent without it.
	 */
	public String source;

	public RatingDialog() {
		super();
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setListener(RatingListener listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutId() {
		return 2131558726;
	}

	@Override
	public void onViewInflated(View v) {
		super.onViewInflated(v);
		binding = PhotoToolbarBinding.bind(v);

		// Set up star click listeners
		int numStars = binding.linearLayout.getChildCount();
		for (int i = 0; i < numStars; i++) {
			PressImageView star = (PressImageView) ((FrameLayout) binding.linearLayout.getChildAt(i)).getChildAt(0);
			star.setOnClickListener(this::onStarClick);
		}

		// Set up submit and skip button click listeners
		binding.textSecond.setOnClickListener(this::onSubmitClick);
		binding.imageFirst.setOnClickListener(this::onLaterClick);

		// Initially hide submit button until rating is selected
		binding.textSecond.setVisibility(View.GONE);

		// Set dialog size
		setSize(DensityUtils.dpToPx(280), null);
		// Back presses and outside taps cannot close it, so the later button is the way out
		// without rating.
		setCancelable(false);

		// A logged-in user sends registration days as text; otherwise a fixed placeholder string
		// is sent.
		EventTracker.trackFailureReasons("enter_rating_dialog", source,
			UserSession.isLoggedIn() ? UserSession.getCurrentUser().getRegistrationDays() + "" : "没孩子");
	}

	@Override
	public boolean isDimEnabled() {
		return false;
	}

	public void onStarClick(View v) {
		binding.textSecond.setVisibility(View.VISIBLE);

		int numStars = binding.linearLayout.getChildCount();
		rating = 0;

		// Stars up to and including the clicked one are reset and animated; later stars get the
		// other image. Example: clicking the third of five gives rating 3, resets stars 0 to 2 and
		// sets stars 3 and 4.
		for (int i = 0; i < numStars; i++) {
			PressImageView star = (PressImageView) ((FrameLayout) binding.linearLayout.getChildAt(i)).getChildAt(0);
			int starId = star.getId();

			if (v.getId() == starId) {
				rating = i + 1;
			}

			// rating stays 0 until the loop reaches the clicked star, so every star before it goes
			// to the else branch.
			if (rating != 0 && rating <= i) {
				star.setImageResource(2131232314);
			} else {
				resetStar(star);
			}
		}

		// Update button text based on rating
		if (rating == 5) {
			binding.textSecond.setText(2131952790);
		} else {
			binding.textSecond.setText(2131952791);
		}
	}

	private void onSubmitClick(View v) {
		if (listener != null) {
			listener.onRated(rating, source);
		}
		dismiss();
	}

	private void onLaterClick(View view) {
		if (listener != null) {
			listener.onSkipped(source);
		}
		dismiss();
	}

	public void resetStar(final ImageView view) {
		view.animate().cancel();
		// Each click posts a new 50 ms delayed animation for every star it resets.
		view.postDelayed(() -> animateStar(view), 50);
	}

	public static void animateStar(final ImageView view) {
		view.setImageResource(2131232313);
		Animation anim = AnimationUtils.loadAnimation(view.getContext(), 2130772029);
		view.startAnimation(anim);
	}

	public interface RatingListener {
		void onRated(float rating, String source);
		void onSkipped(String source);
	}
}
