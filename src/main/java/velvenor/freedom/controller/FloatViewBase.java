package velvenor.freedom.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own window, above the app's screens: subclasses inflate their layout through
 * the constructor, fill mLayoutParams, then call addTargetView to show it and removeTargetView to
 * take it away.
 */
public class FloatViewBase {
    protected final Context mContext;
    protected final WindowManager mWindowManager;
    /** The inflated layout, the view the window shows. */
    protected final View mLayout;
    /** The window's parameters; subclasses set them before addTargetView. */
    protected WindowManager.LayoutParams mLayoutParams;
    private boolean mAdded;

    /**
     * Inflates layoutRes. Throws when the context has no window manager or the layout can't be
     * inflated.
     */
    public FloatViewBase(Context context, int layoutRes) throws Exception {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null)
            throw new Exception("no window manager");
        mLayout = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        if (mAdded)
            mWindowManager.updateViewLayout(mLayout, mLayoutParams);
    }

    /** Shows the layout in its window; a second call does nothing. */
    public void addTargetView() {
        if (mAdded)
            return;
        mWindowManager.addView(mLayout, mLayoutParams);
        mAdded = true;
    }

    /** Takes the window away again; does nothing when it isn't shown. */
    public void removeTargetView() {
        if (!mAdded)
            return;
        mWindowManager.removeView(mLayout);
        mAdded = false;
    }
}
