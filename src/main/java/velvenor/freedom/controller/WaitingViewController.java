package velvenor.freedom.controller;

import android.content.Context;

/**
 * Shows and hides the app's "please wait" spinner ({@link WaitingCircleView}) over an
 * activity, for views that have an activity but no fragment manager of their own.
 */
public class WaitingViewController {

    private WaitingCircleView mView;
    private final Context mContext;

    public WaitingViewController(Context context) {
        mContext = context;
    }

    /** Shows the spinner; false when the activity can't show it (gone, or not a FragmentActivity). */
    public boolean show() {
        if (mView == null) {
            mView = new WaitingCircleView(mContext);
        }
        return mView.show();
    }

    public void hide() {
        if (mView != null) {
            mView.hide();
        }
    }

    /** Hides the spinner and lets it go; show() makes a new one. */
    public void onDestroy() {
        hide();
        mView = null;
    }
}
