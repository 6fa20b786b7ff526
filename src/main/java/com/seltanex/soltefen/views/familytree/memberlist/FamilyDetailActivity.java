/*
 * Shows one family member's profile (avatar, name, phone or age, relation and permissions) as seen
 * from another member, and lets the user edit the relation, ask to add a relative, open permission
 * settings, copy the phone number or delete the member. Callers enter through launchActivity,
 * which hands both members over as a sticky EventBus event that getIntentDataInActivityBase takes
 * back. loadDataOnCreate then fills the views and asks the server for current relation details.
 * Server callbacks write results into memberChildFamily through its setters, redraw the affected
 * rows and post MemberUpdateEvent or MemberDeleteEvent; the activity also subscribes to
 * MemberUpdateEvent so that it refetches when another screen changes the same member.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.dialog.MemberDeleteDialog;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.dialog.MemberRemoveTipsDialog;
import com.seltanex.soltefen.views.im.permission.RelationPermissionSettingActivity;
import com.seltanex.soltefen.widgets.THToast;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyDetailActivity extends ActivityBase {
    /**
     * Request code used when the caller is an AppCompatActivity; after a successful delete the
     * activity sets RESULT_OK, so the caller can match this code in onActivityResult and refresh.
     */
    public static final int FAMILY_DETAIL_REQUEST_CODE = 1901;

    /**
     * The view fields are filled and cleared by FamilyDetailActivity_ViewBinding, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.detail_family_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.detail_family_name_tv)
    TextView mNameTV;
    @BindView(R.id.detail_family_desc_tv)
    TextView mDescTV;
    @BindView(R.id.detail_family_relation_btn)
    ViewGroup relationBtn;
    @BindView(R.id.detail_family_relation_tv)
    TextView relationTV;
    @BindView(R.id.detail_family_relation_tv2)
    TextView relationTV2;
    @BindView(R.id.layoutRelative)
    View layoutRelative;
    @BindView(R.id.tvRelativeTitle)
    TextView tvRelativeTitle;
    @BindView(R.id.btnAddFamily)
    TextView btnAddFamily;
    @BindView(R.id.member_relation_divider)
    View memberRelationDivider;
    @BindView(R.id.member_permission_divider)
    View permissionDivider;
    @BindView(R.id.tvPermissions)
    TextView tvPermissions;
    @BindView(R.id.tvChangePermission)
    View tvChangePermission;
    @BindView(R.id.ivChangePermissionArrow)
    View ivChangePermissionArrow;
    /**
     * The member the relation is described against: its display name goes into the relation
     * titles, and its admin flag gates the delete menu.
     */
    IMember memberChild;
    /**
     * The member whose details this screen shows; the update methods read it and the server
     * callbacks change it through its setters.
     */
    IMember memberChildFamily;

	public static void launchActivity(Context context, IMember memberChild, IMember memberChildFamily) {
		Intent _intent = new Intent(context, FamilyDetailActivity.class);
		// The members travel as a sticky event, not as Intent extras, and they are posted before
		// the start so the new activity can read them at once; for example, a caller passing a
		// child and a grandparent gets both objects back by reference, not as copies.
		EventBus.getDefault().postSticky(new FamilyDetailEnterBean(memberChild, memberChildFamily));
		// Only an AppCompatActivity can receive a result, so any other Context starts the screen
		// plainly and never learns about a delete.
		if(context instanceof AppCompatActivity)
            ((AppCompatActivity) context).startActivityForResult(_intent, FAMILY_DETAIL_REQUEST_CODE);
		else
            context.startActivity(_intent);
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
	    // Removing the sticky event, rather than just reading it, keeps a later launch from
	    // picking up these stale members.
	    FamilyDetailEnterBean enterBean = EventBus.getDefault().removeStickyEvent(FamilyDetailEnterBean.class);
	    if(enterBean != null && enterBean.memberChildFamily != null) {
	        this.memberChild = enterBean.memberChild;
	        this.memberChildFamily = enterBean.memberChildFamily;
        }
	    else {
	        // finish() only schedules the close and does not stop the current setup, which is why
	        // loadDataOnCreate checks for null again.
	        finish();
        }
	}

	@Override
	protected void initActivityBaseView() {
		setTitle(null);
		getActionbarBase().setElevation(0);
		// Registration here is paired with the unregister in onDestroy; onEvent can fire only
		// between the two.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void loadDataOnCreate() {
		// This guard matches the finish() in getIntentDataInActivityBase: without it the update
		// methods would dereference a null member while the activity is closing.
		if(memberChildFamily == null) {
		    finish();
		}else {
		    // The request is asynchronous, so the three updates below first draw the values that
		    // came with the launch, and updatePermissions runs a second time when the server
		    // answers.
		    requestMemberBaby();
		    updateMemberInfo();
		    updateOptions();
		    updatePermissions();
        }
	}

	private void requestMemberBaby() {
        FamilyServerFactory.getFamilyDetailById(memberChildFamily.getMId(), memberChild.getMId(), new THDataCallback<FamilyRelation>() {
            @Override
            public void dataLoadSuccess(int livingId, FamilyRelation returnData) {
                // Copies the four fetched fields into the object the caller passed in, so the
                // launching screen sees them too. On failure nothing changes and the launch-time
                // values stay on screen.
                memberChildFamily.setBaby(returnData.getBaby());
                memberChildFamily.setPermission(returnData.getPermission());
                memberChildFamily.setViewLocation(returnData.getViewLocation());
                memberChildFamily.setCanChat(returnData.getCanChat());
                updatePermissions();
            }

            @Override
            public void dataLoadFail(int livingId, ServerError error) {
            }
        });
    }

	private void updateMemberInfo() {
		memberChildFamily.showMemberAvatar(mAvatarIV);
		mNameTV.setText(memberChildFamily.getMName());
		memberChildFamily.showVIPDiamond(mNameTV);
		// The phone number wins when it is non-empty; otherwise the line shows the birthday and
		// age. copyPhoneNum relies on the same emptiness test.
		if(!TextUtils.isEmpty(memberChildFamily.getMPhone()))
            mDescTV.setText(memberChildFamily.getMPhone());
		else
            mDescTV.setText(memberChildFamily.getMDisplayBirthdayAge());
	}

	private void updateOptions() {
		// Members of our family get the relation row and the relative section is hidden; other
		// members get the reverse, with an add-to-family button built from memberChild's name.
		if(memberChildFamily.isOurFamily()) {
		    layoutRelative.setVisibility(View.GONE);
		    relationBtn.setVisibility(View.VISIBLE);
		    relationTV.setText(Global.getString(R.string.relation_with_other, memberChild.getMDisplayName()));
		    relationTV2.setText(memberChildFamily.getDisplayRelation(true));
        }
		else {
            relationBtn.setVisibility(View.GONE);
            layoutRelative.setVisibility(View.VISIBLE);
            tvRelativeTitle.setText(Global.getString(R.string.who_s_relative, memberChild.getMDisplayName()));
            btnAddFamily.setText(Global.getString(R.string.apply_family_with_child, memberChild.getMDisplayName()));
        }
	}

	private void updatePermissions() {
        tvPermissions.setText(memberChildFamily.getPermissionDesc(true));
        if(memberChildFamily.isMyself()) {
            // INVISIBLE, unlike GONE, keeps the row's layout the same while hiding the change
            // affordance; clickPermission repeats the isMyself check so the hidden row does
            // nothing when tapped.
            tvChangePermission.setVisibility(View.INVISIBLE);
            ivChangePermissionArrow.setVisibility(View.INVISIBLE);
        } else {
            tvChangePermission.setVisibility(View.VISIBLE);
            ivChangePermissionArrow.setVisibility(View.VISIBLE);
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        // Reloads only when the event names this same member and the change is not avatar-only.
        // Because this activity is registered too, the MemberUpdateEvent posted by
        // updateUserRelation also reaches this method.
        if (memberChildFamily.getMId().equals(event.member.getMId()) && !event.forAvatarUpdate) {
            requestMemberBaby();
        }
    }

	@OnClick(R.id.detail_family_relation_btn)
	void clickRelationBtn(View view) {
		// Pets get a free-text input dialog; everyone else gets the relation picker.
		if(memberChildFamily != null && memberChildFamily.isPet()) {
			showCustomRelationDialog();
		}
		else {
			editRelation();
		}
	}

	@OnClick(R.id.layoutPermission)
    void clickPermission(View view) {
	    if(!memberChildFamily.isMyself()) {
            // Opens permission settings for the pair; no result comes back here, and the refresh
            // arrives through MemberUpdateEvent if that screen posts one.
            RelationPermissionSettingActivity.launchActivity(this, memberChild, memberChildFamily);
        }
    }

	@OnClick(R.id.btnAddFamily)
	void clickAddFamily(View view) {
		// Sends an invitation asking that memberChildFamily join memberChild's family; only
		// success gives feedback, and a failure shows nothing.
		FamilyServerFactory.inviteRelative2Family(memberChild.getMId(), memberChildFamily.getMId(), new THDataCallback<MemberInvitationBean>() {
			@Override
			public void dataLoadSuccess(int livingId, MemberInvitationBean returnData) {
				THToast.show(R.string.request_sent);
			}

			@Override
			public void dataLoadFail(int livingId, ServerError error) {
			}
		});
	}

	@OnLongClick(R.id.detail_family_desc_tv)
	boolean copyPhoneNum(View v) {
		// Returning false when there is no phone leaves the long press unconsumed, so the view's
		// default long-press handling still runs.
		String num = memberChildFamily != null?memberChildFamily.getMPhone():null;
		if(!TextUtils.isEmpty(num)) {
			ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText("phoneNum", num));
			THToast.show(R.string.copyToClipboardDone);
			return true;
		}
		return false;
	}

	private void showCustomRelationDialog() {
		String title = Global.getString(R.string.input_relation_between, memberChildFamily.getMName(), memberChild.getMDisplayName());
		// The typed text goes straight to updateUserRelation, which sends it as the relationship
		// because it differs from "relative".
		InputDialog.showDialog(getSupportFragmentManager(), title, null, name-> updateUserRelation(name));
	}

    private void editRelation() {
		String title = Global.getString(R.string.who_is_whos, memberChildFamily.getMName(), memberChild.getMDisplayName());
		String rTitle = Global.getString(R.string.dlg_choose_relation, memberChildFamily.getMName(), memberChild.getMDisplayName());
		String inputTitle = Global.getString(R.string.input_relation_between, memberChildFamily.getMName(), memberChild.getMDisplayName());
		// Preselects the current relationship for our family, or nothing when it is unset; a
		// member outside the family is preset to "relative".
		String relation = memberChildFamily.isOurFamily()?(memberChildFamily.isUnsetRelation()?null:memberChildFamily.getMRelationship()):"relative";
		NewSelectRelationDialog.showDialog(getSupportFragmentManager(), title, rTitle, inputTitle, memberChildFamily.getMGender(), relation, !memberChildFamily.isMyself(), relationShip-> updateUserRelation(relationShip));
	}

	private void updateUserRelation(String relationShip) {
		// The waiting dialog cannot be cancelled, so both callbacks must hide it; a success with
		// null data only hides it.
		showWaitingUncancelDialog();
		// Anything other than the exact string "relative" counts as isPet and is sent as the
		// relationship. For example "uncle" sends ("uncle", true), while "relative" sends (null,
		// false).
		boolean isPet = !"relative".equals(relationShip);
		FamilyServerFactory.updateRelation(memberChildFamily.getMId(), memberChild.getMId(),
                isPet?relationShip:null, isPet,
                new THDataCallback<UserRelation>() {
					@Override
					public void dataLoadSuccess(int livingId, UserRelation returnData) {
                        if(returnData != null) {
                            memberChildFamily.setMFamily(returnData.family);
                            memberChildFamily.setMRelationship(returnData.getMRelationship());
                            // relationNil is a field of UserRelation, so it is copied only when
                            // the shown member is that concrete type.
                            if(memberChildFamily instanceof UserRelation)
                                ((UserRelation) memberChildFamily).relationNil = returnData.relationNil;
                            // Others are told about the change only when memberChild is the
                            // current user; updateOptions then redraws the relation texts from the
                            // updated fields.
                            if(memberChild.isMyself())
                                EventBus.getDefault().post(new MemberUpdateEvent(returnData));
                            updateOptions();
                        }
                        hideProgressDialog();
					}

					@Override
					public void dataLoadFail(int livingId, ServerError error) {
						THToast.show(R.string.prompt_modify_fail);
						hideProgressDialog();
					}
				});
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.family_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only admins may delete or remove other members
        if(memberChild != null && !memberChild.isAdmin() || memberChildFamily.isMyself()) {
            // By Java precedence this reads (memberChild present and not admin) or (shown member
            // is myself). A null memberChild therefore does not hide the menu by itself.
            menu.findItem(R.id.more).setVisible(false);
        } else {
            // Adopted members are removed, with the wording depending on whether they are in our
            // family; all others are deleted outright.
            if(memberChildFamily.isAdopted()) {
                if(memberChildFamily.isOurFamily()) {
                    menu.findItem(R.id.menu_delete).setTitle(R.string.member_remove);
                } else {
                    menu.findItem(R.id.menu_delete).setTitle(R.string.relative_remove);
                }
            } else {
                menu.findItem(R.id.menu_delete).setTitle(R.string.delete);
            }
            menu.findItem(R.id.more).setVisible(true);
        }

        // findItem returns null when the inflated menu has no such item, so the check avoids a
        // NullPointerException.
        if(menu.findItem(R.id.menu_qrcode) != null)
            menu.findItem(R.id.menu_qrcode).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_delete) {
		    // Adopted members are confirmed through the removal tips dialog, others through the
		    // delete dialog; both then make the same delete call.
		    if(memberChildFamily.isAdopted()) {
                // Inside the anonymous callback "this" is the callback, so the activity is kept in
                // a local for setResult.
                AppCompatActivity activity = this;
                MemberRemoveTipsDialog.show(this, memberChild, memberChildFamily, () -> {
                    showDataLoadProgressDialog();
                    FamilyServerFactory.delete(memberChildFamily.getMId(), memberChild != null?memberChild.getMId():null, new THDataCallback<ResponseBody>() {
                        @Override
                        public void dataLoadSuccess(int livingId, ResponseBody returnData) {
                            // The delete is broadcast only when memberChild is absent or is the
                            // current user; either way RESULT_OK tells a caller that used
                            // startActivityForResult to refresh.
                            if((memberChild == null || memberChild.isMyself()))
                                EventBus.getDefault().post(new MemberDeleteEvent(memberChildFamily.getMId()));
                            activity.setResult(RESULT_OK);
                            hideProgressDialog();
                            finish();
                        }

                        @Override
                        public void dataLoadFail(int livingId, ServerError error) {
                            // On failure the screen stays open with no message; only the progress
                            // dialog closes.
                            hideProgressDialog();
                        }
                    });
                });
            } else {
                AppCompatActivity activity = this;
                MemberDeleteDialog.showDialog(getSupportFragmentManager(),
                        memberChildFamily.getMDisplayName(), confirmed -> {
                            showDataLoadProgressDialog();
                            FamilyServerFactory.delete(memberChildFamily.getMId(), memberChild != null?memberChild.getMId():null, new THDataCallback<ResponseBody>() {
                                @Override
                                public void dataLoadSuccess(int livingId, ResponseBody returnData) {
                                    if((memberChild == null || memberChild.isMyself()))
                                        EventBus.getDefault().post(new MemberDeleteEvent(memberChildFamily.getMId()));
                                    activity.setResult(RESULT_OK);
                                    hideProgressDialog();
                                    finish();
                                }

                                @Override
                                public void dataLoadFail(int livingId, ServerError error) {
                                    hideProgressDialog();
                                }
                            });
                        });
            }
        } else if (id == R.id.menu_qrcode) {
            // Shows the member's QR code dialog; the item is hidden in onPrepareOptionsMenu
            // whenever the menu contains it.
            MemberQRCodeDialog.showIt(getSupportFragmentManager(), memberChildFamily);
        }
		return super.onOptionsItemSelected(item);
	}

    /**
     * Carrier for the sticky launch event; its package-private fields are read directly by
     * getIntentDataInActivityBase.
     */
    public static class FamilyDetailEnterBean {
		IMember memberChild;
		IMember memberChildFamily;
		FamilyDetailEnterBean(IMember memberChild, IMember memberChildFamily) {
			this.memberChild = memberChild;
			this.memberChildFamily = memberChildFamily;
		}
	}

    @Override
	public int onCreateBase() {
		// Layout resource the base activity inflates for this screen.
		return R.layout.family_detail_activity;
	}

}
