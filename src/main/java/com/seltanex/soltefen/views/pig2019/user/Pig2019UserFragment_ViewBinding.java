/*
 * Connects a Pig2019UserFragment to its inflated layout. The constructor looks up each view by
 * resource id, stores it in the fragment's fields, and attaches click handlers that forward to the
 * fragment's methods; unbind later reverses all of it. Construction must come first, on the UI
 * thread, with a source view that holds every listed id, because each lookup is required. The
 * twelve tool kit slots are bound twice: once for click forwarding, and once into the
 * index-aligned kitBtns, kitIvs and kitTvs arrays. The fragment and this binding share state only
 * through the fragment's fields, which unbind sets back to null before handing off to the base
 * binding.
 */
package com.seltanex.soltefen.views.pig2019.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

/**
 * Extends the base fragment binding, so the base class binds its own views first in super(...) and
 * releases them last in super.unbind().
 */
public class Pig2019UserFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Non-null from construction until unbind, and unbind uses a null value here to detect a second
   * call.
   */
  private Pig2019UserFragment target;

  /**
   * Each view field below keeps a view that carries a listener only so that unbind can detach that
   * listener later; nothing else reads them.
   */
  private View viewAddTaskSmallBtn;

  private View viewTaskSeeAllBtn;

  private View viewTaskInviteBtn;

  private View viewImgAddTask;

  /**
   * The only reference to the info card, since the fragment has no field for it; this view carries
   * both a click listener and a long-click listener.
   */
  private View viewMyInfoCard;

  private View viewTaskAddBtn;

  private View viewToolKitBtn1;

  private View viewToolKitBtn2;

  private View viewToolKitBtn3;

  private View viewToolKitBtn4;

  private View viewToolKitBtn5;

  private View viewToolKitBtn6;

  private View viewToolKitBtn7;

  private View viewToolKitBtn8;

  private View viewToolKitBtn9;

  private View viewToolKitBtn10;

  private View viewToolKitBtn11;

  private View viewToolKitBtn12;

  /**
   * Binds in layout order. An id absent from source, or a view of the wrong type, makes the Butter
   * Knife lookup throw IllegalStateException with the description string (such as "field 'mVIP'")
   * in its message. Fields assigned before that point stay set on the fragment.
   */
  @UiThread
  public Pig2019UserFragment_ViewBinding(final Pig2019UserFragment target, View source) {
    // Lets the base binding resolve its own views before any of this fragment's fields are
    // touched.
    super(target, source);

    // Kept for unbind. The listeners capture the final constructor parameter target instead, so
    // clearing this field alone would not release the fragment from them.
    this.target = target;

    // Reused scratch variable: each view that gets a listener is looked up into it, then copied
    // into its own field before the next lookup overwrites it.
    View view;
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mStatusBar = Utils.findRequiredView(source, R.id.user_status_bg, "field 'mStatusBar'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.pig_2019_user_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mHeaderRoot = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_root, "field 'mHeaderRoot'", ViewGroup.class);
    target.mVIP = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_vip_iv, "field 'mVIP'", ImageView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_name_tv, "field 'mNameTV'", TextView.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_data_tv, "field 'mPhoneTV'", TextView.class);
    target.mHeaderBtn = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_tv, "field 'mHeaderBtn'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.pig_user_task_empty_view, "field 'mEmptyView'", ViewGroup.class);
    // Found once and then cast, so one view serves both as the field mAddTaskSmallBtn, which must
    // be a TextView, and as the click source for clickTaskBtn.
    view = Utils.findRequiredView(source, R.id.pig_user_task_add_small_btn, "field 'mAddTaskSmallBtn' and method 'clickTaskBtn'");
    target.mAddTaskSmallBtn = Utils.castView(view, R.id.pig_user_task_add_small_btn, "field 'mAddTaskSmallBtn'", TextView.class);
    viewAddTaskSmallBtn = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click on any debounced
    // view is still waiting to be re-enabled on the main thread, so a fast double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Four views route to clickTaskBtn: this one, the see-all group, the invite group and the
        // add button. Each passes itself as v, and that view is the only argument that differs
        // between them.
        target.clickTaskBtn(v);
      }
    });
    target.taskConstraintLayout = Utils.findRequiredViewAsType(source, R.id.task_constraintLayout, "field 'taskConstraintLayout'", ConstraintLayout.class);
    target.mTaskRoot = Utils.findRequiredViewAsType(source, R.id.pig_2019_user_task_rv_root, "field 'mTaskRoot'", ViewGroup.class);
    target.mTaskRV = Utils.findRequiredViewAsType(source, R.id.pig_2019_user_task_rv, "field 'mTaskRV'", RecyclerView.class);
    // Unlike the small add button, this view must be a ViewGroup for the cast to succeed, though
    // it goes to the same handler.
    view = Utils.findRequiredView(source, R.id.pig_2019_user_task_btn, "field 'mTaskSeeAllBtn' and method 'clickTaskBtn'");
    target.mTaskSeeAllBtn = Utils.castView(view, R.id.pig_2019_user_task_btn, "field 'mTaskSeeAllBtn'", ViewGroup.class);
    viewTaskSeeAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTaskBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_invite_btn, "field 'mTaskInviteBtn' and method 'clickTaskBtn'");
    target.mTaskInviteBtn = Utils.castView(view, R.id.pig_2019_user_invite_btn, "field 'mTaskInviteBtn'", ViewGroup.class);
    viewTaskInviteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTaskBtn(v);
      }
    });
    target.imgTaskPlaceHolder = Utils.findRequiredViewAsType(source, R.id.img_task_place_holder, "field 'imgTaskPlaceHolder'", ImageView.class);
    target.mTaskSeeAllTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_user_task_tv, "field 'mTaskSeeAllTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add_task, "field 'mImgAddTask' and method 'clickAddTask'");
    target.mImgAddTask = Utils.castView(view, R.id.img_add_task, "field 'mImgAddTask'", ImageView.class);
    viewImgAddTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickAddTask takes no argument, so the clicked view is dropped here.
        target.clickAddTask();
      }
    });
    target.mToolkitRoot = Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_root, "field 'mToolkitRoot'", ViewGroup.class);
    // The description names two methods and no field, because the card is never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.pig_2019_tab1_my_info_card, "method 'clickUserSettingBtn' and method 'longClickMyInfo'");
    viewMyInfoCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserSettingBtn(v);
      }
    });
    // A plain listener, not a debounced one, so long presses are not throttled the way clicks are.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The fragment's return value goes back to the framework. True marks the long press as
        // handled, so no click is delivered when the press ends; false lets that click follow.
        return target.longClickMyInfo(v);
      }
    });
    // Bound for the click only; the fragment holds no field for this view, so viewTaskAddBtn is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.pig_user_task_add_btn, "method 'clickTaskBtn'");
    viewTaskAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTaskBtn(v);
      }
    });
    // Each of the twelve tool kit buttons gets its own listener object, but all of them forward to
    // clickToolKitBtn, so the clicked view is the only argument that tells the slots apart.
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn1, "method 'clickToolKitBtn'");
    viewToolKitBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn2, "method 'clickToolKitBtn'");
    viewToolKitBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn3, "method 'clickToolKitBtn'");
    viewToolKitBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn4, "method 'clickToolKitBtn'");
    viewToolKitBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn5, "method 'clickToolKitBtn'");
    viewToolKitBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn6, "method 'clickToolKitBtn'");
    viewToolKitBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn7, "method 'clickToolKitBtn'");
    viewToolKitBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn8, "method 'clickToolKitBtn'");
    viewToolKitBtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn9, "method 'clickToolKitBtn'");
    viewToolKitBtn9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn10, "method 'clickToolKitBtn'");
    viewToolKitBtn10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn11, "method 'clickToolKitBtn'");
    viewToolKitBtn11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn12, "method 'clickToolKitBtn'");
    viewToolKitBtn12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolKitBtn(v);
      }
    });
    // Looks up the twelve buttons a second time, now requiring ViewGroup; these are the same views
    // that got listeners above. Because findRequiredViewAsType throws instead of returning null,
    // the null filter removes nothing and the array always has length 12, with btn1 at index 0
    // through btn12 at index 11.
    target.kitBtns = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn1, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn2, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn3, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn4, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn5, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn6, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn7, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn8, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn9, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn10, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn11, "field 'kitBtns'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn12, "field 'kitBtns'", ViewGroup.class));
    // Built in the same 1-to-12 order as kitBtns, so kitIvs[i] and kitBtns[i] belong to the same
    // numbered slot; for example, index 4 holds iv5 and btn5.
    target.kitIvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv1, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv2, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv3, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv4, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv5, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv6, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv7, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv8, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv9, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv10, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv11, "field 'kitIvs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv12, "field 'kitIvs'", ImageView.class));
    // Same order again, so kitTvs[i] is the label for slot i+1 and all three arrays stay aligned
    // at length 12.
    target.kitTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv1, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv2, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv3, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv4, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv5, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv6, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv7, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv8, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv9, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv10, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv11, "field 'kitTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv12, "field 'kitTvs'", TextView.class));
  }

  /**
   * Runs at most once after construction, in this order: clear target, null the fragment's fields,
   * detach the listeners, then let the base class unbind.
   */
  @Override
  public void unbind() {
    Pig2019UserFragment target = this.target;
    // A second call finds target null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so if a later step throws, another call reports that bindings
    // are already cleared instead of running half of unbind again.
    this.target = null;

    // Nulling these drops the fragment's references to the views; any fragment code that reads
    // these fields after unbind sees null.
    target.mStatusBar = null;
    target.mScrollView = null;
    target.mHeaderRoot = null;
    target.mVIP = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mPhoneTV = null;
    target.mHeaderBtn = null;
    target.mEmptyView = null;
    target.mAddTaskSmallBtn = null;
    target.taskConstraintLayout = null;
    target.mTaskRoot = null;
    target.mTaskRV = null;
    target.mTaskSeeAllBtn = null;
    target.mTaskInviteBtn = null;
    target.imgTaskPlaceHolder = null;
    target.mTaskSeeAllTV = null;
    target.mImgAddTask = null;
    target.mToolkitRoot = null;
    target.kitBtns = null;
    target.kitIvs = null;
    target.kitTvs = null;

    // Detaching matters because each anonymous listener holds the fragment through the captured
    // constructor parameter; a view that kept its listener would keep the fragment reachable.
    viewAddTaskSmallBtn.setOnClickListener(null);
    viewAddTaskSmallBtn = null;
    viewTaskSeeAllBtn.setOnClickListener(null);
    viewTaskSeeAllBtn = null;
    viewTaskInviteBtn.setOnClickListener(null);
    viewTaskInviteBtn = null;
    viewImgAddTask.setOnClickListener(null);
    viewImgAddTask = null;
    // The card is the only view with two listeners, so both are removed.
    viewMyInfoCard.setOnClickListener(null);
    viewMyInfoCard.setOnLongClickListener(null);
    viewMyInfoCard = null;
    viewTaskAddBtn.setOnClickListener(null);
    viewTaskAddBtn = null;
    viewToolKitBtn1.setOnClickListener(null);
    viewToolKitBtn1 = null;
    viewToolKitBtn2.setOnClickListener(null);
    viewToolKitBtn2 = null;
    viewToolKitBtn3.setOnClickListener(null);
    viewToolKitBtn3 = null;
    viewToolKitBtn4.setOnClickListener(null);
    viewToolKitBtn4 = null;
    viewToolKitBtn5.setOnClickListener(null);
    viewToolKitBtn5 = null;
    viewToolKitBtn6.setOnClickListener(null);
    viewToolKitBtn6 = null;
    viewToolKitBtn7.setOnClickListener(null);
    viewToolKitBtn7 = null;
    viewToolKitBtn8.setOnClickListener(null);
    viewToolKitBtn8 = null;
    viewToolKitBtn9.setOnClickListener(null);
    viewToolKitBtn9 = null;
    viewToolKitBtn10.setOnClickListener(null);
    viewToolKitBtn10 = null;
    viewToolKitBtn11.setOnClickListener(null);
    viewToolKitBtn11 = null;
    viewToolKitBtn12.setOnClickListener(null);
    viewToolKitBtn12 = null;

    // The base class runs last, after this class has released everything it bound.
    super.unbind();
  }
}
