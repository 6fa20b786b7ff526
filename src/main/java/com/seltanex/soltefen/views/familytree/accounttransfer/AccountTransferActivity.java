/*
 * Explains handing a family member's account over to that member. The button leads to phone
 * binding for an admin member, or shows an alert otherwise. The member arrives either as a sticky
 * TurnOverEnterBean with a fromWhere code or as a baby id extra, and is looked up again through
 * MemberProvider. Without a member the activity finishes. fromWhere only selects the title text.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import org.greenrobot.eventbus.EventBus;

public class AccountTransferActivity extends ActivityBase {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;

    @BindView(R.id.turn_over_btn)
    TextView doneBtn;

    /**
     * Always the MemberProvider result; the bean's member only supplies the id used for the
     * lookup.
     */
    private IMember member;
    private int fromWhere;
    /**
     * -1 when no id extra was given. Only positive ids are looked up.
     */
    private long babyId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("id", -1);
        TurnOverEnterBean bean = EventBus.getDefault().removeStickyEvent(TurnOverEnterBean.class);
        // A sticky bean takes precedence over the id extra. The baby-id launcher posts no bean, so
        // its id is used in that case.
        if(bean != null && bean.member != null){
            this.member = MemberProvider.getInstance().getMemberById(bean.member.getMId());
            fromWhere = bean.fromWhere;
        }else if(babyId > 0){
            this.member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        }

        if(member == null){
            finish();
            return;
        }
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.bind_phone_title);
        hideActionbarShadow();
    }

    @Override
    protected void loadDataOnCreate() {
        if(member == null)
            return;

        // A value of 1 picks the chat title, and 2 picks the no-phone title with the member's
        // name. 0 or any other value picks the default title.
        switch (fromWhere){
            case 1:
                titleTv.setText(Global.getString(R.string.account_turn_over_title_for_chat));
                break;
            case 2:
                titleTv.setText(Global.getString(R.string.child_no_phone, member.getMName()));
                break;
            default:
                titleTv.setText(Global.getString(R.string.account_turn_over_title));
                break;
        }
        // The member's pronoun fills two placeholders in the info text and one in the tips text.
        infoTv.setText(Global.getString(R.string.account_turn_over_info, member.getMName(), member.getPronoun(), member.getPronoun()));
        tipsTv.setText(Global.getString(R.string.account_turn_over_tips_0, member.getMName(), member.getPronoun()));
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_account_transfer;
    }

    @OnClick({R.id.turn_over_btn})
    void onClick(){
        // An admin member goes straight to phone binding and this screen closes. For anyone else
        // only the alert is shown, and the screen stays open.
        if(member.isAdmin()){
            AccountTransferBindPhoneActivity.launchActivity(this, member);
            finish();
        }else
            AccountTransferAlertDialog.launch(getSupportFragmentManager(), member);
    }

    public static void launchActivity(Context context, IMember member){
        // A fromWhere of 0 gives the default title.
        launchActivity(context, member, 0);
    }

    /**
     * @param fromWhere 1 chat
     */
    public static void launchActivity(Context context, IMember member, int fromWhere){
        Intent i = new Intent(context, AccountTransferActivity.class);
        // A null member posts nothing and sets no id, so the activity finishes as soon as it
        // starts.
        if(member != null) {
            TurnOverEnterBean bean = new TurnOverEnterBean(member, fromWhere);
            EventBus.getDefault().postSticky(bean);
        }

        context.startActivity(i);
    }

    public static void launchActivity(Context context, long babyId){
        Intent i = new Intent(context, AccountTransferActivity.class);
        // Passed as the id extra. A zero or negative id finds no member, so the activity closes.
        i.putExtra("id", babyId);

        context.startActivity(i);
    }

    public static class TurnOverEnterBean{
        public IMember member;
        public int fromWhere;

        public TurnOverEnterBean(IMember member, int fromWhere){
            this.member = member;
            this.fromWhere = fromWhere;
        }
    }
}
