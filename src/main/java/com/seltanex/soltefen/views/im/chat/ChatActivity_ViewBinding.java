/*
 * Binds the chat screen's views to fields of ChatActivity and routes taps on seven of them to its
 * onClick, after the superclass constructor has bound the shared chat input views. The constructor
 * looks each id up under a root view, and a required lookup fails when the id is absent, so the
 * layout must contain every listed id. Each clickable view is also kept in a private field,
 * because unbind needs it to detach the listener. unbind undoes the work in three steps: it clears
 * the activity's fields, removes the listeners, and finally calls the superclass unbind.
 */
package com.seltanex.soltefen.views.im.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.attack.onAttacked.OnAttackedView;

public class ChatActivity_ViewBinding extends ChatBaseActivity_ViewBinding {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses a null value to reject a
   * second call.
   */
  private ChatActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them; ivBack, btnMission and
   * the album root appear only here because the activity has no field for them.
   */
  private View boundTvTitle;
  private View boundTvUnreadCount;
  private View boundLayoutLocation;
  private View boundLayoutRelationHint;
  private View boundIvBack;
  private View boundBtnMission;
  private View boundChatHintTimelineAlbumRoot;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    // The superclass binds the base input views first, so those fields are set before any listener
    // below can fire.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    // The view is both a field and a click source; castView checks that it really is a TextView
    // before assigning it.
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    boundTvTitle = view;
    // A debouncing listener ignores repeated taps that arrive before it re-enables, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click source in this class goes to the same onClick, so that method must tell the
        // views apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUnreadCount, "field 'tvUnreadCount' and method 'onClick'");
    target.tvUnreadCount = Utils.castView(view, R.id.tvUnreadCount, "field 'tvUnreadCount'", TextView.class);
    boundTvUnreadCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLocation, "field 'layoutLocation' and method 'onClick'");
    // Assigned without a cast, because the activity field takes a plain View.
    target.layoutLocation = view;
    boundLayoutLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.ivGetLocation = Utils.findRequiredViewAsType(source, R.id.ivGetLocation, "field 'ivGetLocation'", ImageView.class);
    target.tvLocationHint = Utils.findRequiredViewAsType(source, R.id.tvLocationHint, "field 'tvLocationHint'", TextView.class);
    // These two are also assigned as plain View without a type check, unlike their neighbours.
    target.tvLocationArrow = Utils.findRequiredView(source, R.id.tvLocationArrow, "field 'tvLocationArrow'");
    target.ivLocationUpdate = Utils.findRequiredView(source, R.id.ivLocationUpdate, "field 'ivLocationUpdate'");
    target.mIMListRoot = Utils.findRequiredViewAsType(source, R.id.layout_im_root, "field 'mIMListRoot'", ViewGroup.class);
    target.rootTimelineBar = Utils.findRequiredViewAsType(source, R.id.chat_hint_timeline_root, "field 'rootTimelineBar'", ViewGroup.class);
    target.childTitleTV = Utils.findRequiredViewAsType(source, R.id.chat_hint_timeline_v2_title_tv, "field 'childTitleTV'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.chat_hint_timeline_v2_age_tv, "field 'tvAge'", TextView.class);
    target.photoMask = Utils.findRequiredView(source, R.id.layout_more_mask, "field 'photoMask'");
    view = Utils.findRequiredView(source, R.id.layoutRelationHint, "field 'layoutRelationHint' and method 'onClick'");
    target.layoutRelationHint = view;
    boundLayoutRelationHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRelationHint = Utils.findRequiredViewAsType(source, R.id.tvRelationHint, "field 'tvRelationHint'", TextView.class);
    target.onAttackedView = Utils.findRequiredViewAsType(source, R.id.OnAttackedView, "field 'onAttackedView'", OnAttackedView.class);
    target.keyExpressionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_key_expression, "field 'keyExpressionRecyclerView'", RecyclerView.class);
    // Bound only for its click, so unbind clears the listener but has no activity field to reset.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    boundIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMission, "method 'onClick'");
    boundBtnMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_hint_timeline_album_root, "method 'onClick'");
    boundChatHintTimelineAlbumRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Collects the three timeline photo views into one array in layout order. arrayFilteringNull
    // drops null entries, but all three lookups are required, so the array always holds three
    // views.
    target.ivsPhotosTimeline = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.chat_hint_timeline_v2_photo_v1, "field 'ivsPhotosTimeline'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.chat_hint_timeline_v2_photo_v2, "field 'ivsPhotosTimeline'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.chat_hint_timeline_v2_photo_v3, "field 'ivsPhotosTimeline'", ImageView.class));
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping these views alive after its layout is
    // gone.
    target.tvTitle = null;
    target.tvUnreadCount = null;
    target.layoutLocation = null;
    target.ivLocation = null;
    target.ivGetLocation = null;
    target.tvLocationHint = null;
    target.tvLocationArrow = null;
    target.ivLocationUpdate = null;
    target.mIMListRoot = null;
    target.rootTimelineBar = null;
    target.childTitleTV = null;
    target.tvAge = null;
    target.photoMask = null;
    target.layoutRelationHint = null;
    target.tvRelationHint = null;
    target.onAttackedView = null;
    target.keyExpressionRecyclerView = null;
    target.ivsPhotosTimeline = null;

    // Removing each anonymous listener drops its reference to the activity held through the
    // captured target.
    boundTvTitle.setOnClickListener(null);
    boundTvTitle = null;
    boundTvUnreadCount.setOnClickListener(null);
    boundTvUnreadCount = null;
    boundLayoutLocation.setOnClickListener(null);
    boundLayoutLocation = null;
    boundLayoutRelationHint.setOnClickListener(null);
    boundLayoutRelationHint = null;
    boundIvBack.setOnClickListener(null);
    boundIvBack = null;
    boundBtnMission.setOnClickListener(null);
    boundBtnMission = null;
    boundChatHintTimelineAlbumRoot.setOnClickListener(null);
    boundChatHintTimelineAlbumRoot = null;

    // The superclass is unbound last, reversing the order the constructor used.
    super.unbind();
  }
}
