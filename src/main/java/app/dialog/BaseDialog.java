/*
 * Keeps window settings in public fields and applies them to a Dialog's window at two points.
 * onCreate applies fullscreen flags, gravity and animations. show applies width and height after
 * showing. Any field that onCreate reads must be set before onCreate runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.soltefen.th_base.thread.ThreadHelper;

public abstract class BaseDialog extends Dialog {

	public int width = ViewGroup.LayoutParams.MATCH_PARENT;
	public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	public boolean fullscreen = false;
	public boolean backPressEnabled = true;
	public boolean animated = true;
	public int gravity = Gravity.CENTER;

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Any exception from setLayout is printed and dropped, not thrown to the caller.
	 */
	public final void applyLayout() {
		try {
			getWindow().setLayout(width, height);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public void setGravity2(int gravity) {
		this.gravity = gravity;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public void onBackPressed() {
		if (backPressEnabled) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (fullscreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		getWindow().setGravity(gravity);
		if (animated) {
			getWindow().setWindowAnimations(2132018487);
		}
		// This runs after the fields are read, so a setCancelable(false) made before onCreate is
		// reset to true here.
		setCancelable(true);
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ThreadHelper.debounce(this::applyLayout, 1);
	}
}
