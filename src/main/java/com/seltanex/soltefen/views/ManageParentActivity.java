/*
 * Screen that lists a baby's family members and pending invitations and lets the user open, edit
 * or invite them. The baby id comes from the intent. The list is reloaded from the server on each
 * resume into the shared list that the adapter shows, and edits returned from the detail screen
 * are merged into that list. An invite first creates an invitation on the server, then shares its
 * message through WeChat or Facebook; a WeChat send that fails deletes that invitation again.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.ManageParentAdapter;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.contact.InvitionInfo;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

import org.json.JSONArray;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Also receives WeChat SDK requests and responses once it is registered with WXEntryActivity.
 */
public class ManageParentActivity extends ActivityBase implements IWXAPIEventHandler{
	private RecyclerView lvParents;
	private ManageParentAdapter manageParentsAdapter;
	private List<RelationshipModel> list=new ArrayList<RelationshipModel>();
	/**
	 * Id of the baby being managed; 0 or an unknown id closes the screen.
	 */
	private long bid;
	private Baby baby;
	private final ColorDrawable cd = new ColorDrawable(Global.getColor(R.color.soltefen_blue));
	private Invitation mInvitation;
	/**
	 * Relation key of the invitation being sent, kept so that the WeChat result can report it.
	 */
	private String mRelationKey;
	
	@Override
	protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
		return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState){
		// Without an id extra, the first baby's id is used.
		bid = getIntent().getLongExtra("id", Global.getFirstBabyId());
	}
	
	@Override
	public int onCreateBase() {
		return R.layout.manage_parent_tab;
	}

	@Override
	protected void initActivityBaseView() {
		lvParents = (RecyclerView) findViewById(R.id.lvParents);
		lvParents.setLayoutManager(new LinearLayoutManager(this));

		initActionBar();
		UmengCommitHelper.onEvent(this, "MANAGE_PARENTS_ENTER");
	}

	private void initActionBar() {
		setToolbarOverlay(true);
		getActionbarBase().setTitle(R.string.setting_manage_perents);
		// Full alpha makes the toolbar background opaque.
		cd.setAlpha(255);
		getActionbarBase().setBackgroundDrawable(cd);
	}

	@Override
	protected void loadDataOnCreate() {
		showDataLoadProgressDialog();

		baby = BabyProvider.getInstance().getBabyById(bid);
		// With no baby for the id there is nothing to manage, so the activity closes before any
		// adapter is created.
		if(bid == 0 || baby == null){
			finish();
			return;
		}

		// The adapter gets the same list instance that the server callback and the edit results
		// change in place.
		manageParentsAdapter = new ManageParentAdapter(baby, list, onItemClickListener);
		lvParents.setAdapter(manageParentsAdapter);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7 comes from parentDetails and carries the edited model. Results for request 1
        // carry a name and a relation for the invite-success screen.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    onWechatSend(data.getStringExtra("key_name"), data.getStringExtra("who"));
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        afterEditRelationship(data);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
	protected void onRestart() {
		// Closes instead of restarting when the baby could not be found.
		if(bid == 0 || baby == null) {
			finish();
			return;
		}
		
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The list is fetched again on every resume, so changes made on other screens show up.
		if(baby == null){
			baby = BabyProvider.getInstance().getBabyById(bid);
		}
		
		if(baby != null) {
			NormalServerFactory.listRelationshipsAndInvitations(baby.getId(), handler);
		}
	}
	
	public void notifyDataSetChanged(){
		if(manageParentsAdapter != null){
			manageParentsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Server callback for the relationship list; on failure the list stays as it was.
	 */
	private retrofit.Callback<RelationshipsAndInvitations> handler = new retrofit.Callback<RelationshipsAndInvitations>() {
		@Override
		public void success(RelationshipsAndInvitations r, Response response) {
			// Rebuilds the list in place: all relations first, then only the invitations whose
			// status is pending.
			list.clear();
			list.addAll(r.relations);
			for (Invitation i:r.invitations) {
				if("pending".equals(i.status)) {
					list.add(i);
				}
			}
			notifyDataSetChanged();
			hideProgressDialog();
		}

		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
		}
	};

	ManageParentAdapter.OnItemClickListener onItemClickListener=new ManageParentAdapter.OnItemClickListener() {
		@Override
		public void onParentClick(RelationshipModel relationshipModel) {
			parentDetails(relationshipModel);
		}

		@Override
		public void onAddClick(String relation) {
			addAction(relation);
		}
	};

	private void parentDetails(final RelationshipModel relationshipModel){
		final Intent intent = new Intent(this, RelationshipDetailActivity.class);
		intent.putExtra("id", baby.getId());
		final Bundle mBundle = new Bundle();
		// The model's toString is passed as the json extra, and afterEditRelationship parses the
		// detail screen's result back from the same key.
		mBundle.putString("json", relationshipModel.toString());
		intent.putExtras(mBundle);
		startActivityForResult(intent, 7);
	}

	private void addAction(String key) {
		if(baby == null){
			return;
		}

		// An empty key opens the add-family screen. Otherwise the key is kept for the invite and
		// its result, and the invite goes through WeChat when Global.isMainland() is true and
		// through Facebook when it is not.
		if(TextUtils.isEmpty(key)){
			addFamily();
		}
		else{
			mRelationKey = key;
			if(Global.isMainland())
				inviteFamilyWithWechat();
			else
				inviteFamilyWithFacebook();
		}
	}

	private void addFamily(){
		InviteFamilyActivity.launchActivity(this, baby.getId());
	}

    private void afterEditRelationship(final Intent data) {
        showDataLoadProgressDialog();
        // The returned JSON is parsed on a background thread; the list is changed and the adapter
        // notified on the UI thread.
        NormalEngine.getInstance().submit(new Runnable() {

            @Override
            public void run() {
                // A result that cannot be parsed closes the whole activity.
                final RelationshipModel tmp = RelationshipModel.getRelationshipModelFromStr(data.getStringExtra("json"));
                if (tmp == null) {
                    ManageParentActivity.this.finish();
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                boolean found = false;
                // When delete is false, the edited member replaces the entry with the same id or,
                // if there is none, is appended. When delete is true, every entry with that id is
                // removed. Without the extra, the list keeps its members. For example, with ids 5
                // and 8, an edit of 8 replaces the second entry and an edit of 9 adds a third.
                if (data.hasExtra("delete")) {
                    if (!data.getBooleanExtra("delete", false)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (tmp.id == list.get(i).id) {
                                list.set(i, tmp);
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                            list.add(tmp);
                    } else {
                        for (Iterator<RelationshipModel> iter = list.iterator(); iter.hasNext(); ) {
                            RelationshipModel r = iter.next();
                            if (r.id == tmp.id) {
                                iter.remove();
                            }
                        }
                    }
                }

                // 回复后同步更新对应成员的relation
                if (data.getBooleanExtra("reply", false)) {
                    // Only the first member with a matching id gets the new relation.
                    for (RelationshipModel r : list) {
                        if (r.id == tmp.id) {
                            r.relation = tmp.relation;
                            break;
                        }
                    }
                }

                        notifyDataSetChanged();
                        hideProgressDialog();
                    }
                });
            }
        });
    }

	private void inviteFamilyWithFacebook(){
		// When Facebook message sharing is not available, the user only sees an error toast and no
		// invitation is created.
		if(!SNSShareHelper.canMessageLinkToFB){
			THToast.show(R.string.prompt_exception_FacebookDialogException);
			return;
		}
		showWaitingUncancelDialog();
		final JSONArray array = new JSONArray();
		// A single invitee entry that carries only the relation key, sent as a JSON array string.
		InvitionInfo invitionInfo = new InvitionInfo(null, null, mRelationKey);
		array.put(invitionInfo);

		NormalServerFactory.inviteBaby(true, "facebook", baby.getId(),
				array.toString(), null, new retrofit.Callback<SucceedInvitations>() {
					@Override
					public void success(SucceedInvitations succeedInvitations, Response response) {
						// Only the first invitation the server returns is shared; an empty
						// response just closes the waiting dialog.
						if (succeedInvitations.invitations.size() > 0) {
							mInvitation = succeedInvitations.invitations.get(0);
							final InviteMessage inviteMessage = mInvitation.invite_message;
							SNSShareHelper.sendWebToFBMessenger(ManageParentActivity.this, inviteMessage.fullUrl(), inviteMessage.title, inviteMessage.content, inviteMessage.avatar);
						}
						hideProgressDialog();
					}

					@Override
					public void failure(RetrofitError error) {
						hideProgressDialog();
					}
				});
	}
	
	private void inviteFamilyWithWechat(){
		//显示菊花
		showWaitingUncancelDialog();
		//准备input_array
		final JSONArray array = new JSONArray();
		InvitionInfo invitionInfo = new InvitionInfo(null, null, mRelationKey);
    	array.put(invitionInfo);
    	
		NormalServerFactory.inviteBaby(true, "wechat", baby.getId(), 
				array.toString(), null, new retrofit.Callback<SucceedInvitations>() {
					@Override
					public void success(SucceedInvitations succeedInvitations, Response response) {
						if (succeedInvitations.invitations.size() > 0) {
							mInvitation = succeedInvitations.invitations.get(0);
							final InviteMessage inviteMessage = mInvitation.invite_message;
							// Registering this activity first lets onResp receive the outcome of
							// the WeChat share.
							WXEntryActivity.registerWXAPIEventHandler(ManageParentActivity.this);
			                SNSShareHelper.dealShare(null, ManageParentActivity.this, null, 2, 
			                		"weixin", null,
			                		inviteMessage.title, inviteMessage.content, inviteMessage.avatar, inviteMessage.fullUrl());
			                THToast.show(R.string.btn_waiting);
						}
						hideProgressDialog();
					}

					@Override
					public void failure(RetrofitError error) {
						hideProgressDialog();
					}
				});
	}
	
	/**
	 * Opens the invite-success screen with the given name and relation key.
	 */
	private void onWechatSend(String keyname, String who) {
        final Intent intent = new Intent(ManageParentActivity.this, InviteSucceedActivity.class);
        intent.putExtra("key_name", keyname);
        intent.putExtra("who", who);
        startActivity(intent);
    }

	@Override
	public void onReq(BaseReq baseReq) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only send-message responses count. Success opens the invite-success screen with the
		// baby's display name and the stored relation key. Any other result code deletes the
		// invitation created for the share, and the server's answer is ignored.
		if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				onWechatSend(baby.getDisplayName(), mRelationKey);
			}
			else{
				if(mInvitation != null){
					NormalServerFactory.deleteInvitation(mInvitation.id, new retrofit.Callback<Response>() {
						@Override
						public void success(Response o, Response response) {
						}

						@Override
						public void failure(RetrofitError error) {
						}
					});
				}
			}
		}
	}
}
