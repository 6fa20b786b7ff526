/*
 * A placeholder panel for a family member who is not yet in the normal state. setData resolves the
 * member through getMember, hides the panel for a missing or normal member, and otherwise fills
 * guide lines by relationship, then labels the invite button by member state. clickBtns sends the
 * invite button down a per-state path: share a claim link to WeChat, open the pending page, or
 * open the invite screen. The remove button goes through a confirmation dialog that drops the
 * member according to its state. memberId and defaultRelation are shared between setData and
 * getMember, so the member is looked up afresh on each call instead of being cached.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.circle.MemberPendingPageActivity;
import com.seltanex.soltefen.views.familytree.events.ChatMemberResortEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class InviteFamilyEmptyView extends FrameLayout {
    @BindView(R.id.invite_family_empty_remove_btn)
    TextView mRemoveBtn;
    @BindView(R.id.invite_family_empty_invite_btn)
    TextView mInviteBtn;

    @BindView(R.id.chat_empty_content_1)
    ViewGroup mChatEmptyContent1;
    @BindView(R.id.chat_empty_content_1_tv1)
    TextView mChatEmptyContentTV1;
    @BindView(R.id.chat_empty_content_1_tv2)
    TextView mChatEmptyContentTV2;
    @BindView(R.id.chat_empty_content_1_tv3)
    TextView mChatEmptyContentTV3;
    @BindView(R.id.chat_empty_content_1_tv4)
    TextView mChatEmptyContentTV4;
    @BindView(R.id.chat_empty_content_1_tv5)
    TextView mChatEmptyContentTV5;

    /**
     * The id given to setData; getMember looks it up in MemberProvider on every call.
     */
    private String memberId;

    /**
     * The relationship of the last shown member, used by getMember as a fallback key when the id
     * no longer resolves.
     */
    private String defaultRelation;

    public InviteFamilyEmptyView(Context context) {
        super(context);
        init();
    }

    public InviteFamilyEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteFamilyEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // FrameLayout, and binding right after ensures the fields are set before setData runs.
        LayoutInflater.from(getContext()).inflate(R.layout.invite_family_empty_view,this,true);
        ButterKnife.bind(this);
    }

    public void setData(String id) {
        this.memberId = id;
        if(TextUtils.isEmpty(id))
            this.defaultRelation = null;
        // An early return leaves the texts from the previous call in place, since they are only
        // hidden.
        if (getMember() == null || "member_state_normal".equals(getMember().getMemberState())) {
            setVisibility(GONE);
            return;
        }
        // Stored so later getMember calls still resolve this member by relationship if it stops
        // being found by id.
        defaultRelation = getMember().getMRelationship();

        mChatEmptyContentTV1.setText(Global.getString(R.string.chat_guide_default_text_1,getMember().getDisplayRelation()));
        // Switching on a String throws NullPointerException when the relationship is null, so a
        // non-normal member must carry one.
        switch (getMember().getMRelationship()) {
            case "mom":
                mChatEmptyContentTV2.setText(R.string.chat_guide_default_text_6);
                mChatEmptyContentTV3.setText(R.string.chat_guide_default_text_7);
                mChatEmptyContentTV4.setText(R.string.chat_guide_default_text_8);
                mChatEmptyContentTV5.setText(null);
                mInviteBtn.setText(Html.fromHtml("<font color='#64BEFF'>" + Global.getString(R.string.family_member_add_mom) + "</font>"));
                break;
            case "dad":
                mChatEmptyContentTV2.setText(R.string.chat_guide_default_text_6);
                mChatEmptyContentTV3.setText(R.string.chat_guide_default_text_7);
                mChatEmptyContentTV4.setText(R.string.chat_guide_default_text_8);
                mChatEmptyContentTV5.setText(null);
                mInviteBtn.setText(Html.fromHtml("<font color='#64BEFF'>" + Global.getString(R.string.family_member_add_dad) + "</font>"));
                break;
            case "partner":
            case "husband":
            case "wife":
                mChatEmptyContentTV2.setText(R.string.chat_guide_default_text_3);
                mChatEmptyContentTV3.setText(R.string.chat_guide_default_text_4);
                mChatEmptyContentTV4.setText(R.string.chat_guide_default_text_5);
                mChatEmptyContentTV5.setText(R.string.chat_guide_default_text_2);
                mInviteBtn.setText(Html.fromHtml("<font color='#64BEFF'>" + Global.getString(R.string.family_member_add_partner) + "</font>"));
                break;
            // The default branch does not touch the invite button, so it keeps its previous text
            // unless the state switch below sets one.
            default:
                mChatEmptyContentTV2.setText(R.string.chat_guide_default_text_9);
                mChatEmptyContentTV3.setText(R.string.chat_guide_default_text_10);
                mChatEmptyContentTV4.setText(null);
                mChatEmptyContentTV5.setText(null);
                break;
        }

        // The state switch runs after the relationship switch and overrides it: a "mom" in
        // member_state_inviting ends up showing chat_invited_tips. A null state or
        // member_state_waiting_for_invite keeps the relationship label.
        if(getMember().getMemberState() != null){
            switch (getMember().getMemberState()){
                case "member_state_claim":
                case "member_state_inviting":
                    mInviteBtn.setText(Html.fromHtml(Global.getString(R.string.chat_invited_tips)));
                    break;
                case "member_state_waiting_for_invite":
                    break;
                default:
                    // Any remaining state reaches here; normal members have already returned
                    // above.
                    mInviteBtn.setText(Html.fromHtml("<font color='#64BEFF'>" + Global.getString(R.string.chat_empty_invite_text, getMember().getDisplayRelation()) + "</font>"));
                    break;
            }
        }

        setVisibility(VISIBLE);
    }

    @OnClick({R.id.invite_family_empty_invite_btn,R.id.invite_family_empty_remove_btn})
    void clickBtns(View v) {
        switch (v.getId()) {
            case R.id.invite_family_empty_invite_btn:
                // With no member or no state, neither button does anything.
                if(getMember() != null && getMember().getMemberState() != null){
                    switch (getMember().getMemberState()){
                        case "member_state_claim":
                            // On success with a non-empty url, the invitation is shared to WeChat
                            // if it is installed; otherwise a toast is shown. A failed request is
                            // ignored and shows nothing.
                            MemberProvider.inviteAccountClaim(getMember().getMId(), getMember().getMRelationship(), new THDataCallback<MemberInvitationBean>() {
                                @Override
                                public void dataLoadSuccess(int flag, MemberInvitationBean bean) {
                                    if(bean != null && !TextUtils.isEmpty(bean.url)){
                                        if(DeviceUtils.isWechatInstalled()){
                                            SNSShareHelper.shareWebToWechat(InviteFamilyEmptyView.this.getContext(), bean.url, bean.avatar, bean.title, bean.content, "weixin");
                                        } else
                                            THToast.show(R.string.prompt_exception_Wechat);
                                    }
                                }

                                @Override
                                public void dataLoadFail(int flag, ServerError error) {

                                }
                            });
                            break;
                        case "member_state_inviting":
                            MemberPendingPageActivity.launchActivity(v.getContext(), getMember());
                            return;
                        case "member_state_waiting_for_invite":
                            // Opens the invite screen with null as its first argument and the
                            // member's relationship as the second.
                            InviteMemberActivity.launchActivity(v.getContext(), null, getMember().getMRelationship());
                            break;
                        default:
                            break;
                    }
                }
                return;
            case R.id.invite_family_empty_remove_btn:
                // The host context must implement ActivitySolteFenInterface, otherwise this cast
                // throws.
                SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn((ActivitySolteFenInterface) v.getContext(), view -> {
                    // The member and its state are read again when the user confirms, not when the
                    // dialog opens, so a state change in between decides which branch runs.
                    if(getMember() != null && getMember().getMemberState() != null){
                        switch (getMember().getMemberState()){
                            case "member_state_claim":
                                Global.ignoreAccountClaimMember(memberId);
                                EventBus.getDefault().post(new ChatMemberResortEvent());
                                break;
                            case "member_state_inviting":
                                // Assumes a member in the inviting state is a UserRelation,
                                // otherwise the cast throws ClassCastException. The server delete
                                // gets no callback, and the local removal and event follow without
                                // waiting for it.
                                FamilyServerFactory.deleteInvitation(((UserRelation)getMember()).invitationId, null);
                                MemberProvider.getInstance().removeInvitingStateMember(memberId);
                                EventBus.getDefault().post(new MemberDeleteEvent(memberId));
                                break;
                            case "member_state_waiting_for_invite":
                                // 这里只处理dad, mom,partner 三个虚拟的页面
                                switch (getMember().getMRelationship()) {
                                    case "mom":
                                        Global.removeMomGuide();
                                        break;
                                    case "dad":
                                        Global.removeDadGuide();
                                        break;
                                    // Any relationship other than mom or dad removes the partner
                                    // guide.
                                    default:
                                        Global.removePartnerGuide();
                                        break;
                                }
                                EventBus.getDefault().post(new MemberDeleteEvent(memberId));
                                break;
                            default:
                                break;
                        }
                    }
                    // The panel hides after confirmation whatever the state, even when no branch
                    // matched.
                    setVisibility(View.GONE);
                });
                dialog.setTitle(Global.getString(R.string.remove_this_page));
                // A missing member or display relation becomes an empty string in the dialog text.
                String displayRelation = getMember()==null?null:getMember().getDisplayRelation();
                dialog.setDefMsgContent(Global.getString(R.string.remove_this_page_content,
                        displayRelation==null?"":displayRelation));
                dialog.show();
                return;
            default:
                return;
        }
    }

    /**
     * Tries the id first and falls back to the relationship. If id "abc" is absent from the
     * provider and defaultRelation is "dad", this returns the virtual or invite member for dad, or
     * null if none exists.
     */
    private IMember getMember(){
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if(member == null)
            member = MemberProvider.getInstance().getVirtualOrInviteMemberByRelation(defaultRelation);
        return member;
    }
}
