/*
 * Shows a permission request inside a chat and lets the receiver agree to it or refuse it. setData
 * picks the texts by message side, then reads the im_REQUEST_HAS_AGREE and im_REQUEST_HAS_REFUSE
 * keys of the message's local extension to choose between live action buttons and a fixed result
 * label. A click sends the answer through UserServerFactory.handleRequest; on a 200 or 204 reply
 * the callback stores the matching key, saves the message with the NIM message service, updates
 * the member's user entity and rebinds the row, so the saved key is what the next setData reads.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.widgets.THToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.soltefen.thcommon.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ChatMsgPermissionApplyVH extends ChatMsgBaseVH {
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;
    @BindView(R.id.request_title)
    TextView tvRequestTitle;
    @BindView(R.id.request_content)
    TextView tvRequestContent;
    @BindView(R.id.tv_action_agree)
    TextView tvActionAgree;
    @BindView(R.id.tv_action_refuse)
    TextView tvActionRefuse;
    @BindView(R.id.v_action_divider)
    View vActionDivider;
    @BindView(R.id.space_no_action)
    Space spaceNoAction;
    @BindView(R.id.layout_action)
    LinearLayout layoutAction;

    /**
     * Original agree text, refuse text and refuse color from the layout, captured on the first
     * bind so that a reused row can return to them after it has shown a result.
     */
    private CharSequence defaultAgreeText;
    private CharSequence defaultRefuseText;
    private int defaultRefuseColor;

    ChatMsgPermissionApplyVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long prevTimeMillis) {
        super.setData(msg, prevTimeMillis);

        // LEFT rows show the receiver's text with the action buttons, and RIGHT rows show the
        // sender's text with a spacer instead; any other side only blanks the title.
        if(msg.gravity == MsgGravity.LEFT) {
            tvRequestTitle.setText(msg.requestLocationModel.title);
            tvRequestContent.setText(msg.requestLocationModel.content);
            layoutAction.setVisibility(View.VISIBLE);
            spaceNoAction.setVisibility(View.GONE);
        }
        else if(msg.gravity == MsgGravity.RIGHT) {
            tvRequestTitle.setText(msg.requestLocationModel.senderTitle);
            tvRequestContent.setText(msg.requestLocationModel.senderContent);
            layoutAction.setVisibility(View.GONE);
            spaceNoAction.setVisibility(View.VISIBLE);
        }
        else
            tvRequestTitle.setText("");

        // A key counts whenever it is present with a non-null value; a null local extension means
        // the request is still open.
        boolean hasAgree = msg.imMessage.getLocalExtension() != null && msg.imMessage.getLocalExtension().get("im_REQUEST_HAS_AGREE") != null;
        boolean hasRefuse = msg.imMessage.getLocalExtension() != null && msg.imMessage.getLocalExtension().get("im_REQUEST_HAS_REFUSE") != null;
        // The defaults are copied only once, before any branch below rewrites the texts; copying
        // on a later bind could store a result label as the default.
        if(defaultAgreeText == null) {
            defaultAgreeText = tvActionAgree.getText();
            defaultRefuseText = tvActionRefuse.getText();
            defaultRefuseColor = tvActionRefuse.getCurrentTextColor();
        }
        // The agree color is reset on every bind, because doAgree and the answered branch both
        // change it.
        tvActionAgree.setTextColor(-11740828);
        // Once the request is answered, the listeners are removed so that no second request can be
        // sent, and both labels take the same answered color. Only the label for the given answer
        // stays visible, and agree wins if both keys are set.
        if(hasAgree || hasRefuse) {
            tvActionAgree.setOnClickListener(null);
            tvActionRefuse.setOnClickListener(null);
            vActionDivider.setVisibility(View.GONE);
            tvActionAgree.setTextColor(-4868683);
            tvActionRefuse.setTextColor(-4868683);
            if(hasAgree) {
                tvActionAgree.setText(R.string.request_has_agree);
                tvActionAgree.setVisibility(View.VISIBLE);
                tvActionRefuse.setVisibility(View.GONE);
            }
            else {
                tvActionAgree.setVisibility(View.GONE);
                tvActionRefuse.setVisibility(View.VISIBLE);
                tvActionRefuse.setText(R.string.request_has_refuse);
            }
        }
        else{
            // The open branch restores every view that the answered branch changed, since a reused
            // row may have shown an answered request before.
            tvActionAgree.setVisibility(View.VISIBLE);
            tvActionRefuse.setVisibility(View.VISIBLE);
            vActionDivider.setVisibility(View.VISIBLE);
            tvActionAgree.setText(defaultAgreeText);
            tvActionRefuse.setText(defaultRefuseText);
            tvActionRefuse.setTextColor(defaultRefuseColor);
            // The listeners capture this bind's msg, and the next setData replaces them.
            tvActionAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAgree(msg.imMessage);
                }
            });
            tvActionRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRefuse(msg.imMessage);
                }
            });
        }

    }

    /**
     * Rebinds with mMsg only when its uuid matches the answered message, since the server reply
     * can arrive after the row was reused for another message.
     */
    private void refreshUI(IMMessage imMessage) {
        if(StringUtils.equals(imMessage.getUuid(), mMsg.imMessage.getUuid())) {
            setData(mMsg, prevTimeMillis);
        }
    }

    /**
     * The agree label is recolored at once while the request runs and gets its normal color back
     * only in dataLoadFail; an unknown sender returns before any request is sent.
     */
    private void doAgree(final IMMessage imMessage) {
        tvActionAgree.setTextColor(-4868683);

        IMember imMember = MemberProvider.getInstance().getMemberByIM(imMessage.getFromAccount());
        if(imMember == null)
            return;
        UserServerFactory.handleRequest(imMember.getMId(), true, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int what, ResponseBody obj) {
                if(what == 200 || what == 204) {
                    // A missing local extension is replaced by a new map so that the key is always
                    // stored, and updateIMMessage saves it with the message for later binds.
                    Map<String, Object> localExt = imMessage.getLocalExtension();
                    if(localExt == null) {
                        localExt = new HashMap<>();
                        localExt.put("im_REQUEST_HAS_AGREE", true);
                    }
                    else
                        localExt.put("im_REQUEST_HAS_AGREE", true);
                    imMessage.setLocalExtension(localExt);
                    NIMClient.getService(MsgService.class).updateIMMessage(imMessage);

                    // The cached member's user entity, when present, gets setViewLocation(true) to
                    // match the agreement.
                    if(imMember.getUserEntity() != null) {
                        imMember.getUserEntity().setViewLocation(true);
                    }

                    refreshUI(imMessage);
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                THToast.show(R.string.request_action_failure);
                tvActionAgree.setTextColor(-11740828);
            }
        });
    }

    /**
     * Works like doAgree, but sends false, stores the refuse key and leaves the label color alone.
     * It also shows the failure toast for any success code other than 200 or 204.
     */
    private void doRefuse(final IMMessage imMessage) {
        IMember imMember = MemberProvider.getInstance().getMemberByIM(imMessage.getFromAccount());
        if(imMember == null)
            return;
        UserServerFactory.handleRequest(imMember.getMId(), false, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int what, ResponseBody obj) {
                if(what == 200 || what == 204) {
                    Map<String, Object> localExt = imMessage.getLocalExtension();
                    if(localExt == null) {
                        localExt = new HashMap<>();
                        localExt.put("im_REQUEST_HAS_REFUSE", true);
                    }
                    else
                        localExt.put("im_REQUEST_HAS_REFUSE", true);
                    imMessage.setLocalExtension(localExt);
                    NIMClient.getService(MsgService.class).updateIMMessage(imMessage);

                    if(imMember.getUserEntity() != null) {
                        imMember.getUserEntity().setViewLocation(false);
                    }

                    refreshUI(imMessage);
                }
                else{
                    THToast.show(R.string.request_action_failure);
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                THToast.show(R.string.request_action_failure);
            }
        });
    }
}
