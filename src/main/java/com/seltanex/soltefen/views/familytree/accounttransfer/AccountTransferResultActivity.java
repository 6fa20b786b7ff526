/*
 * Shows the result of an account transfer for one member: avatar, a message with the name, the
 * name and the phone. The member arrives through a sticky EventBus event that launchActivity posts
 * and getIntentDataInActivityBase removes. Opening the screen also asks MemberProvider to refresh
 * the member data from the server.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import org.greenrobot.eventbus.EventBus;

public class AccountTransferResultActivity extends ActivityBase {
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    private IMember member;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event means it is used once. If it is missing, the screen closes.
        TurnOverResultEnterBean bean = EventBus.getDefault().removeStickyEvent(TurnOverResultEnterBean.class);
        if (null != bean && bean.member != null) {
            member = bean.member;
        } else {
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(null);
        hideActionbarShadow();

        // Requests a server refresh of the member list, tagged with this class's name, so other
        // screens pick up the transferred account.
        MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), null);
    }

    @Override
    protected void loadDataOnCreate() {
        // member is null when no handoff event was found, and this return keeps the view setup
        // from dereferencing it.
        if (null == member) {
            return;
        }
        member.showMemberAvatar(avatarIv);
        infoTv.setText(Global.getString(R.string.account_turn_over_result_info, member.getMName()));
        nameTv.setText(member.getMName());
        // Shows the raw number without its area code. The bind screen has already set it on the
        // member.
        phoneTv.setText(member.getMPhone());
    }

    public static void launchActivity(Context context, IMember member) {
        Intent intent = new Intent(context, AccountTransferResultActivity.class);

        // With a null member nothing is posted, so the opened screen finds no event and closes.
        if (null != member) {
            EventBus.getDefault().postSticky(new TurnOverResultEnterBean(member));
        }

        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_account_transfer_result;
    }

    public static class TurnOverResultEnterBean {
        public IMember member;

        public TurnOverResultEnterBean(IMember member) {
            this.member = member;
        }
    }
}
