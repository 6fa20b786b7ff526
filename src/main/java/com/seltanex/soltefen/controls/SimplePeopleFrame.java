/*
 * Row that wraps a SimplePeopleControl and a checkbox and records in currentAction which screen it
 * serves: family, followers, adding people or recent visitors. Only the add-people mode uses the
 * checkbox: setSimplePeopleFrame stores the model as the checkbox tag and reads its checked state
 * from a CheckBoxForSelectPeople. A click on the checkbox then reports the new state to that
 * selector and to an optional outside listener. That click listener is installed only by
 * setOnCheckedChangeListenerDefine, so selection callbacks need both calls.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

public class SimplePeopleFrame extends RelativeLayout {
	private static final int ACTION_MANAGE_PARENT = 1;
	private static final int ACTION_MANAGE_FOLLOWER = 2;
	private static final int ACTION_ADD_PEOPLE = 3;
	private static final int ACTION_RECENT_VIEW = 4;
	/**
	 * Only ACTION_ADD_PEOPLE changes behaviour, in refreshFrameState; the other values are
	 * recorded without being checked.
	 */
	private int currentAction = ACTION_MANAGE_PARENT;
	protected CheckBox checkBox;
	protected SimplePeopleControl peopleInfo;
	protected CompoundButton.OnCheckedChangeListener mActivityOnCheckedChangeListener;
	protected CheckBoxForSelectPeople mListenerForSelect;

	public SimplePeopleFrame(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.simple_people_frame, this, true);
		setGravity(Gravity.CENTER_VERTICAL);

		checkBox = (CheckBox)findViewById(R.id.cbFrame);
		peopleInfo = (SimplePeopleControl) findViewById(R.id.peopleInfo);
		if(checkBox!=null){
			// Leaves the checkbox without a click listener until setOnCheckedChangeListenerDefine
			// installs one.
			checkBox.setOnClickListener(null);
		}
	}

	public void setCheckBoxModeVisible(boolean visible) {
		// Shows or hides the container that holds the checkbox.
		findViewById(R.id.layoutButton).setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	public void setSimplePeopleFrame(RelationshipModel model, Baby baby) {
		peopleInfo.setSimplePeopleInfo(model);
		// The user who owns the baby entry gets the creator label, replacing the detail line just
		// set by setSimplePeopleInfo.
		if(baby.user_id == model.user.id) {
			peopleInfo.setSimplePeopleDetailInfo(Global.getString(R.string.creater));
		}else {
			// Otherwise the detail line names who invited this person, with an extra authorized
			// wording for non-family; an empty addBy hides the line.
			if(TextUtils.isEmpty(model.getAddBy())){
				peopleInfo.setSimplePeopleDetailInfo(null);
			}else {
				if(model.family)
				peopleInfo.setSimplePeopleDetailInfo(Global.getString(R.string.invitedBySb, StringHelper.getRelationVisibleByKey(model.getAddBy())));
				else
					peopleInfo.setSimplePeopleDetailInfo(Global.getString(R.string.invitedBySbAndAuthorized, StringHelper.getRelationVisibleByKey(model.getAddBy())));
			}
		}
		if(model.family) {
			currentAction = ACTION_MANAGE_PARENT;
		}else {
			currentAction = ACTION_MANAGE_FOLLOWER;
		}
		setCheckBoxModeVisible(false);
	}
	
	public void setSimplePeopleFrame(CheckBoxForSelectPeople listener, PeopleSelectModel model, boolean showRightState) {
		currentAction = ACTION_ADD_PEOPLE;
		mListenerForSelect = listener;
		// The listener must be non-null, as its isSelected decides the checked state; setChecked
		// does not fire the click listener, so restoring the state reports nothing.
		boolean selected = mListenerForSelect.isSelected(model);
		setChecked(selected);
		peopleInfo.setSimplePeopleInfo(model);
		setCheckBoxModeVisible(true);
		// refreshFrameState reads this tag back to know which model a click belongs to.
		checkBox.setTag(model);

		// showRightState 控制是否显示复选框，以及选中时右侧的关系文字
		if (showRightState) {
			// A selected person with a relation shows that relation on the right; otherwise the
			// right status hides.
			if (selected) {
				String inviteBy;
				if (TextUtils.isEmpty(model.relation)) {
					inviteBy = null;
				} else {
					inviteBy = StringHelper.getRelationVisibleByKey(model.relation);
				}
				peopleInfo.setRightState(inviteBy);
			} else {
				peopleInfo.setRightState(null);
			}
			checkBox.setButtonDrawable(R.drawable.checkbox);
			checkBox.setVisibility(VISIBLE);
		} else
			checkBox.setVisibility(GONE);
	}

	/**
	 * 设置添加亲友页面最右侧状态
	 * @param state 要显示的状态字串
	 */
	public void setRightState(String state) {
		peopleInfo.setRightState(state);
	}
	
	public void setSimplePeopleFrame(RecentVisitBean model) {
		currentAction = ACTION_RECENT_VIEW;
		peopleInfo.setSimplePeopleInfo(model);
		setCheckBoxModeVisible(false);
	}
	
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}
	
	/**
	 * isSelected is asked each time a row is bound, onSelectedChange on each checkbox click in
	 * add-people mode.
	 */
	public interface CheckBoxForSelectPeople {
		void onSelectedChange(PeopleSelectModel model, boolean selected);
		boolean isSelected(PeopleSelectModel model);
	}

	public void setOnCheckedChangeListenerDefine(CompoundButton.OnCheckedChangeListener listener) {
		mActivityOnCheckedChangeListener = listener;
		checkBox.setOnClickListener(mOnClickListener);
	}

	OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox)v;
			// By the time onClick runs the checkbox has already toggled, so this is the new state.
			boolean isChecked = cb.isChecked();
			refreshFrameState(v, isChecked);
			if(mActivityOnCheckedChangeListener != null){
				mActivityOnCheckedChangeListener.onCheckedChanged(cb, isChecked);
			}
		}
	};
	
	protected void refreshFrameState(View buttonView, boolean isChecked) {
		// Reports only in add-people mode and only when the tag holds a PeopleSelectModel.
		if(currentAction == ACTION_ADD_PEOPLE && buttonView != null && buttonView.getTag() != null && buttonView.getTag() instanceof PeopleSelectModel) {
			try {
				if(mListenerForSelect != null)
					mListenerForSelect.onSelectedChange((PeopleSelectModel)buttonView.getTag(), isChecked);
			}catch(Exception e) {
			}
		}
	}

	public void setOnClickListenerWithCheckBox(boolean has) {
		if(has) {
			// Clicking anywhere on the row clicks the checkbox, which toggles it and runs the same
			// listener path as a direct click.
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					checkBox.performClick();
				}
			});
		} else {
			setOnClickListener(null);
		}
	}

	public void clickCheckBox() {
		checkBox.performClick();
	}

	@Override
	public void setEnabled(boolean enable) {
		// Disabling unchecks and hides the checkbox; enabling again does not make it visible, and
		// the unchecking fires no selection callback.
		if (!enable) {
			setChecked(false);
			checkBox.setVisibility(GONE);
		}
		checkBox.setEnabled(enable);
		super.setEnabled(enable);
	}
}
