package velvenor.freedom.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

/**
 * The app's "please wait" dialog: a spinning progress with an optional message (the "content"
 * argument), which the user may cancel with back. Shown with show(FragmentManager) and closed
 * with dismiss(); code holding an activity can create it on that activity and use show()/hide().
 */
public class WaitingCircleView extends BaseDialog {

    protected static final String ARG_CONTENT = "content";

    /** The activity given to the Context constructor, for show()/hide(). */
    private FragmentActivity mHost;
    /** show() committed the dialog's add, which is not carried out yet. */
    private boolean addPending;
    /** hide() came while the add was pending: the dialog closes as soon as it starts. */
    private boolean hideAsked;

    public static WaitingCircleView newInstance() {
        return newInstance(null);
    }

    /** An empty content shows the progress alone. */
    public static WaitingCircleView newInstance(String content) {
        WaitingCircleView view = new WaitingCircleView();
        if (!TextUtils.isEmpty(content)) {
            Bundle args = new Bundle();
            args.putString(ARG_CONTENT, content);
            view.setArguments(args);
        }
        return view;
    }

    public WaitingCircleView() {
    }

    /** A waiting dialog for this activity (it must be a FragmentActivity to be shown). */
    public WaitingCircleView(Context context) {
        if (context instanceof FragmentActivity) {
            mHost = (FragmentActivity) context;
        }
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_process;
    }

    @Override
    public void initView(View view) {
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        String content = getArguments() == null ? null : getArguments().getString(ARG_CONTENT);
        if (tvMsg != null) {
            tvMsg.setText(content);
            tvMsg.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the dialog on the activity given to the constructor; false when there is none or it
     * is finishing.
     */
    public boolean show() {
        Activity host = mHost;
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            return false;
        }
        hideAsked = false;
        if (!isAdded()) {
            show(mHost.getSupportFragmentManager());
            addPending = true;
        }
        return true;
    }

    /**
     * Closes the dialog if it shows; it can be shown again with show(). show() only commits the
     * dialog's add, so a hide right after a show closes it when it starts instead of leaving it up.
     */
    public void hide() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        } else if (addPending) {
            hideAsked = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        addPending = false;
        if (hideAsked) {
            hideAsked = false;
            dismissAllowingStateLoss();
        }
    }
}
