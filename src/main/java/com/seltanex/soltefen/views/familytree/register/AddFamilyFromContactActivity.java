/*
 * Screen for adding a family member picked from contacts: it shows the contact, lets the user
 * choose a direct relationship on a wheel, then sends a phone invite or opens the member-creation
 * screen. The member arrives as a sticky EventBus event that launchActivity posts and
 * getIntentDataInActivityBase removes, together with two boolean extras. If no member came
 * through, the activity finishes and loadDataOnCreate does nothing. Each wheel selection is stored
 * in the member as a relation key unless the member already has that relation. A successful invite
 * posts HasInviteEvent and closes the screen, sharing the invite link to WeChat first when
 * memberExist is false.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.create.views.MemberAddActivity;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.register.event.HasInviteEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class AddFamilyFromContactActivity extends ActivityBase {
    /**
     * Wrapper posted as a sticky EventBus event, so the IMember object reaches the activity
     * without passing through the Intent.
     */
    public static class MemberFromContactBean {
        public IMember member;

        public MemberFromContactBean(IMember member) {
            this.member = member;
        }
    }

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.add_member)
    TextView addBtn;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.has_phone_layout)
    LinearLayout hasPhoneLayout;
    @BindView(R.id.relationWheelPicker)
    WheelPicker relationWheelPicker;
    boolean memberExist;
    boolean fromRequestPage;
    boolean needCreate;
    IMember member;
    MemberFromContactBean memberFromContactBean;
    /**
     * Relation keys stored in the member. The wheel's selected position indexes this array, so its
     * order has to match the labels in R.array.direct_family_relation.
     */
    private String[] mDirectRelations = new String[]{"dad", "mom", "partner", "son", "daughter", "brother", "sister", "pet"};


    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState){
        // removeStickyEvent both returns and clears the event, so a later launch does not see this
        // member again; it returns null when none was posted.
        memberFromContactBean = EventBus.getDefault().removeStickyEvent(MemberFromContactBean.class);
        memberExist = getIntent().getBooleanExtra("flag", false);
        fromRequestPage = getIntent().getBooleanExtra("key", false);
        member = memberFromContactBean!=null?memberFromContactBean.member:null;
        // finish() only schedules closing, so loadDataOnCreate repeats the null check to keep the
        // setup away from a missing member.
        if(member==null){
            finish();
        }
    }

    @Override
    protected void initActivityBaseView(){
        hideActionbarShadow();
        setTitle(null);
    }

    @Override
    protected void loadDataOnCreate() {
        if(member == null) {
            return;
        }
        if(memberFromContactBean != null) {
            // With memberExist the avatar and a nickname-plus-phone line are shown; otherwise the
            // avatar is hidden, the raw phone is shown and the button is relabelled as a send
            // action.
            if (memberExist) {
                member.showMemberAvatar(avatarIv);
                nameTv.setText(member.getMDisplayName());
                phoneTv.setText(ResourceUtils.getString(R.string.contact_info, member.getMNickName(), member.getMPhone()));
            } else {
                avatarIv.setVisibility(View.GONE);
                nameTv.setText(member.getMDisplayName());
                phoneTv.setText(member.getMPhone());
                addBtn.setText(R.string.invite_family_send);
            }
        }
        String[] directFamilyRelation = Global.getStringArray(R.array.direct_family_relation);
        relationWheelPicker.setData(Arrays.asList(directFamilyRelation));
        // The initial relation is chosen and selected before the listener is attached.
        initRelation();
        relationWheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            String relationKey = mDirectRelations[position];
            // A relation the member already has is rejected with a toast, and the previous
            // relationship stays in place.
            if (!member.checkRelationExist(relationKey)) {
                member.setMRelationship(relationKey);
            } else {
                THToast.show(R.string.prompt_duplicate_relation);
            }
        });
    }

    @Override
    public int onCreateBase(){
        return R.layout.activity_add_family_from_contact;
    }

    @OnClick({R.id.add_member})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.add_member:
                // The current user's id is passed as a string, together with the chosen relation;
                // otherwise the button is disabled until the invite callback turns it back on,
                // which blocks a second submit.
                if(needCreate){
                    MemberAddActivity.launchActivity(this,
                            UserProvider.getUserId()+"",
                            member.getMRelationship(),
                            true);
                    finish();
                }else{
                    addBtn.setEnabled(false);
                    inviteMember(memberExist);
                }
                break;
        }
    }

    /**
     * With no relationship set yet, stores the first key the member does not already have; for
     * example, if dad and mom exist, partner at index 2 is chosen. With one set, finds its
     * position ignoring case. If nothing matches, index stays -1 and the wheel is left as it is.
     */
    private void initRelation() {
        int index = -1;
        for(int i=0; i<mDirectRelations.length; i++){
            if(TextUtils.isEmpty(member.getMRelationship())){
                if(!member.checkRelationExist(mDirectRelations[i])){
                    member.setMRelationship(mDirectRelations[i]);
                    index = i;
                    break;
                }
            }
            else{
                if(mDirectRelations[i].equalsIgnoreCase(member.getMRelationship())){
                    index = i;
                    break;
                }
            }
        }

        if(index>=0){
            relationWheelPicker.setSelectedItemPosition(index,false);
        }
    }

    /**
     * Sends the member's phone, phone code and relationship as an invite, behind a dialog the user
     * cannot cancel.
     */
    private void inviteMember(final boolean memberExist){
        showWaitingUncancelDialog();
        FamilyServerFactory.invite(null,
                member.getMPhone(),
                member.getMPhoneCode(),
                member.getMRelationship(),
                null,
                new THDataCallback<MemberInvitationBean>() {
                    @Override
                    public void dataLoadSuccess(int what, MemberInvitationBean data) {
                        hideProgressDialog();
                        showSendSucces();
                        addBtn.setEnabled(true);
                        // Only a response with a non-empty url posts the event and closes the
                        // screen; otherwise the screen stays open showing the success text.
                        if(data != null && !TextUtils.isEmpty(data.url)) {
                            EventBus.getDefault().post(new HasInviteEvent(member));
                            if(!memberExist){
                                if(DeviceUtils.isWechatInstalled()){
                                    SNSShareHelper.shareWebToWechat(AddFamilyFromContactActivity.this, data.url, data.avatar, data.title, data.content, "weixin");
                                }else{
                                    THToast.show(R.string.prompt_exception_Wechat);
                                }
                                finish();
                            }else{
                                // An existing member's screen closes 500 ms later on the main
                                // thread, and the success text stays visible in the meantime.
                                Single.just(0)
                                        .delay(500, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> finish());
                            }
                        }
                    }

                    @Override
                    public void dataLoadFail(int what, ServerError error) {
                        THToast.debugShow("邀请家人失败");
                        hideProgressDialog();
                        // The failure path keeps the button visible so the invite can be sent
                        // again. The error text appears only in a debug toast.
                        addBtn.setVisibility(View.VISIBLE);
                        addBtn.setEnabled(true);
                    }
                });
    }

    /**
     * Swaps the add button for the result text.
     */
    private void showSendSucces() {
        addBtn.setVisibility(View.GONE);
        resultTv.setVisibility(View.VISIBLE);
    }


    /**
     * Shortcut for the overload below with fromRequestPage set to false.
     */
    public static void launchActivity(Context context, IMember member, boolean memberExist){
        AddFamilyFromContactActivity.launchActivity(context, member, memberExist, false);
    }

    public static void launchActivity(Context context, IMember member, boolean memberExist, boolean fromRequestPage){
        Intent it = new Intent(context, AddFamilyFromContactActivity.class);
        // With a null member no event is posted, so the started activity finishes itself;
        // postSticky keeps only the latest event of this type.
        if(member!=null) EventBus.getDefault().postSticky(new MemberFromContactBean(member));
        it.putExtra("flag", memberExist);
        it.putExtra("key", fromRequestPage);
        context.startActivity(it);
    }
}
