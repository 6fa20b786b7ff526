/*
 * Looks up the friend-circle screen's views inside the given root and stores them in the
 * activity's fields, after the base class has bound its own views. It sends touches on the message
 * list to the activity's onTouch and debounced clicks on the retry view to the activity's onClick.
 * unbind undoes this in reverse: it clears the fields, detaches both listeners, then lets the base
 * class unbind. Each binding may be unbound only once.
 */
package com.seltanex.soltefen.views.babycircle;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;

public class FriendCircleActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FriendCircleActivity target;

  private View messageRvView;
  private View view2131365348;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public FriendCircleActivity_ViewBinding(FriendCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendCircleActivity_ViewBinding(final FriendCircleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used in the error Butter Knife raises when the id is not found in
    // the layout.
    view = Utils.findRequiredView(source, R.id.message_rv, "field 'messageRV' and method 'onTouch'");
    target.messageRV = Utils.castView(view, R.id.message_rv, "field 'messageRV'", RecyclerView.class);
    // The view is kept here so unbind can detach its touch listener after the activity's field has
    // been nulled.
    messageRvView = view;
    // Whether the touch is consumed is decided by the activity's onTouch, whose return value is
    // passed straight back.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouch(touchedView, event);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView' and method 'onClick'");
    target.retryView = Utils.castView(view, R.id.retry_view, "field 'retryView'", FrameLayout.class);
    view2131365348 = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps on retry reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    target.commentRootLayout = Utils.findRequiredViewAsType(source, R.id.friend_circle_cmt_bar, "field 'commentRootLayout'", BravaVanCmtBar.class);
    target.inviteRoot = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_root, "field 'inviteRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendCircleActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRV = null;
    target.mSwipeRefreshLayout = null;
    target.retryView = null;
    target.emptyView = null;
    target.commentRootLayout = null;
    target.inviteRoot = null;

    // Listeners are removed through the saved view references, because the activity's fields were
    // nulled just above.
    messageRvView.setOnTouchListener(null);
    messageRvView = null;
    view2131365348.setOnClickListener(null);
    view2131365348 = null;

    // The base class unbinds last, after this screen's own bindings are gone.
    super.unbind();
  }
}
