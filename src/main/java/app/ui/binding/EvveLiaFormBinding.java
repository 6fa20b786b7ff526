/*
 * Holds typed references to a layout under a ScrollView root: two images, several pressable text
 * views, a date chooser, a title EditText, pressable rows, a switch and its labels. The inflate
 * overloads inflate the layout and pass it to bind. bind looks up each required child in
 * declaration order and either returns a binding with every field set or throws naming the first
 * missing view. userLayout_2 is not a child but the root itself, so it and rootView refer to one
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.evvelia.widget.ChooseDateView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.raldevio.shop.R;

/**
 * Every field is final, and once bind returns none of them is null.
 */
public final class EvveLiaFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView avatarIV;

  @NonNull
  public final ImageView coverIV;

  @NonNull
  public final PressTextView eggInitActionTV;

  @NonNull
  public final PressTextView inviteFamilyTV;

  @NonNull
  public final PressTextView jumpOverTV;

  @NonNull
  public final PressTextView lastIssueEvveLiaTV;

  @NonNull
  public final PressTextView resetEvveLiaTV;

  @NonNull
  public final ChooseDateView startTimeChooseDateView;

  @NonNull
  public final EditText titleET;

  @NonNull
  public final PressLinearLayout togetherLayout;

  @NonNull
  public final PressLinearLayout turnOnAutoUpdateLayout;

  @NonNull
  public final PressLinearLayout useThisBabyProfileForPixweekLayout;

  @NonNull
  public final LinearLayout userLayout_1;

  /**
   * Points to the root ScrollView, the same object as rootView, not to a separate child.
   */
  @NonNull
  public final ScrollView userLayout_2;

  @NonNull
  public final SwitchButton useThisBabyProfileForPixweekSB;

  @NonNull
  public final TextView useThisBabyProfileForPixweekTV;

  @NonNull
  public final TextView useThisBabyProfileForPixweekTV1;

  /**
   * Assigns the eighteen references as given, with no checks. Argument order must match the field
   * list: many arguments share a type (five PressTextView, three PressLinearLayout, two ImageView,
   * two TextView), so a swapped pair would still compile.
   */
  public EvveLiaFormBinding(@NonNull ScrollView rootView, @NonNull ImageView avatarIV,
      @NonNull ImageView coverIV, @NonNull PressTextView eggInitActionTV,
      @NonNull PressTextView inviteFamilyTV, @NonNull PressTextView jumpOverTV,
      @NonNull PressTextView lastIssueEvveLiaTV, @NonNull PressTextView resetEvveLiaTV,
      @NonNull ChooseDateView startTimeChooseDateView, @NonNull EditText titleET,
      @NonNull PressLinearLayout togetherLayout,
      @NonNull PressLinearLayout turnOnAutoUpdateLayout,
      @NonNull PressLinearLayout useThisBabyProfileForPixweekLayout,
      @NonNull LinearLayout userLayout_1, @NonNull ScrollView userLayout_2,
      @NonNull SwitchButton useThisBabyProfileForPixweekSB,
      @NonNull TextView useThisBabyProfileForPixweekTV,
      @NonNull TextView useThisBabyProfileForPixweekTV1) {
    this.rootView = rootView;
    this.avatarIV = avatarIV;
    this.coverIV = coverIV;
    this.eggInitActionTV = eggInitActionTV;
    this.inviteFamilyTV = inviteFamilyTV;
    this.jumpOverTV = jumpOverTV;
    this.lastIssueEvveLiaTV = lastIssueEvveLiaTV;
    this.resetEvveLiaTV = resetEvveLiaTV;
    this.startTimeChooseDateView = startTimeChooseDateView;
    this.titleET = titleET;
    this.togetherLayout = togetherLayout;
    this.turnOnAutoUpdateLayout = turnOnAutoUpdateLayout;
    this.useThisBabyProfileForPixweekLayout = useThisBabyProfileForPixweekLayout;
    this.userLayout_1 = userLayout_1;
    this.userLayout_2 = userLayout_2;
    this.useThisBabyProfileForPixweekSB = useThisBabyProfileForPixweekSB;
    this.useThisBabyProfileForPixweekTV = useThisBabyProfileForPixweekTV;
    this.useThisBabyProfileForPixweekTV1 = useThisBabyProfileForPixweekTV1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvveLiaFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvveLiaFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root. The parent, which must be non-null
    // when attachToParent is true, gets the root added by hand.
    View root = inflater.inflate(2131558474, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView. Its cast for userLayout_2 runs only after the first thirteen
   * lookups succeed, so a missing early child is reported before a wrong root type.
   */
  @NonNull
  public static EvveLiaFormBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.avatarIV;
      ImageView avatarIV = ViewBindings.findChildViewById(rootView, id);
      if (avatarIV == null) {
        break missingId;
      }

      id = R.id.coverIV;
      ImageView coverIV = ViewBindings.findChildViewById(rootView, id);
      if (coverIV == null) {
        break missingId;
      }

      id = R.id.egg_init_action_tv;
      PressTextView eggInitActionTV = ViewBindings.findChildViewById(rootView, id);
      if (eggInitActionTV == null) {
        break missingId;
      }

      id = R.id.invite_family_tv;
      PressTextView inviteFamilyTV = ViewBindings.findChildViewById(rootView, id);
      if (inviteFamilyTV == null) {
        break missingId;
      }

      id = R.id.jump_over_tv;
      PressTextView jumpOverTV = ViewBindings.findChildViewById(rootView, id);
      if (jumpOverTV == null) {
        break missingId;
      }

      // The ids last_issue_daily_shoot_tv and, next, reset_daily_shoot_tv fill fields named with
      // EvveLia, so find these views in the layout by their ids.
      id = R.id.last_issue_daily_shoot_tv;
      PressTextView lastIssueEvveLiaTV = ViewBindings.findChildViewById(rootView, id);
      if (lastIssueEvveLiaTV == null) {
        break missingId;
      }

      id = R.id.reset_daily_shoot_tv;
      PressTextView resetEvveLiaTV = ViewBindings.findChildViewById(rootView, id);
      if (resetEvveLiaTV == null) {
        break missingId;
      }

      // ChooseDateView is looked up like any other view; nothing in this binding configures it.
      id = R.id.start_time_choose_date_view;
      ChooseDateView startTimeChooseDateView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeChooseDateView == null) {
        break missingId;
      }

      id = R.id.titleET;
      EditText titleET = ViewBindings.findChildViewById(rootView, id);
      if (titleET == null) {
        break missingId;
      }

      id = R.id.together_layout;
      PressLinearLayout togetherLayout = ViewBindings.findChildViewById(rootView, id);
      if (togetherLayout == null) {
        break missingId;
      }

      id = R.id.turn_on_auto_update_layout;
      PressLinearLayout turnOnAutoUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (turnOnAutoUpdateLayout == null) {
        break missingId;
      }

      id = R.id.use_this_baby_profile_for_pixweek_layout;
      PressLinearLayout useThisBabyProfileForPixweekLayout = ViewBindings.findChildViewById(rootView, id);
      if (useThisBabyProfileForPixweekLayout == null) {
        break missingId;
      }

      id = R.id.userLayout_1;
      LinearLayout userLayout_1 = ViewBindings.findChildViewById(rootView, id);
      if (userLayout_1 == null) {
        break missingId;
      }

      // No lookup runs here, and the root itself becomes userLayout_2. id is left at userLayout_1,
      // which does not matter, because a failing cast throws ClassCastException rather than
      // reaching the missing-view message.
      ScrollView userLayout_2 = (ScrollView) rootView;

      id = R.id.use_this_baby_profile_for_pixweek_sb;
      SwitchButton useThisBabyProfileForPixweekSB = ViewBindings.findChildViewById(rootView, id);
      if (useThisBabyProfileForPixweekSB == null) {
        break missingId;
      }

      id = R.id.use_this_baby_profile_for_pixweek_tv;
      TextView useThisBabyProfileForPixweekTV = ViewBindings.findChildViewById(rootView, id);
      if (useThisBabyProfileForPixweekTV == null) {
        break missingId;
      }

      // Last lookup: the _tv1 view is a separate required child, so a layout with only the _tv
      // view still fails here.
      id = R.id.use_this_baby_profile_for_pixweek_tv1;
      TextView useThisBabyProfileForPixweekTV1 = ViewBindings.findChildViewById(rootView, id);
      if (useThisBabyProfileForPixweekTV1 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed.
      return new EvveLiaFormBinding((ScrollView) rootView, avatarIV, coverIV, eggInitActionTV,
          inviteFamilyTV, jumpOverTV, lastIssueEvveLiaTV, resetEvveLiaTV,
          startTimeChooseDateView, titleET, togetherLayout, turnOnAutoUpdateLayout,
          useThisBabyProfileForPixweekLayout, userLayout_1, userLayout_2,
          useThisBabyProfileForPixweekSB, useThisBabyProfileForPixweekTV,
          useThisBabyProfileForPixweekTV1);
    }
    // id holds the first lookup that failed. For example, if titleET is absent, the eight lookups
    // before it succeeded, the message names titleET, and the seven after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
