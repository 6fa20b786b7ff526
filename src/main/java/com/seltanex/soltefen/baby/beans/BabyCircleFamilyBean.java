/*
 * Builds the ordered entries shown for one baby's family circle from its accepted relations and
 * its pending invitations. The constructor sorts each model into one of six role slots (mom, dad,
 * grandpa, grandma and, for Chinese, two maternal grandparents). The first model of a role fills
 * its slot, and later ones become ordinary entries. The final list puts accepted role slots first
 * in a fixed order, then accepted ordinary entries, pending ordinary entries and pending role
 * slots. Clicking an entry opens its detail page. The pending-notify action resends the invitation
 * through Messenger or WeChat, depending on the account.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.photoalbum.Role;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.InviteFamilyActivity;
import com.seltanex.soltefen.views.RelationshipDetailActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;

/**
 * No method here rebuilds mData after the constructor, so a changed family list needs a new
 * instance. getData hands out the live list itself.
 */
public class BabyCircleFamilyBean implements IBabyCircleBean {

    /**
     * Held through a SoftReference so this bean does not keep the activity alive. get can
     * therefore return null once the activity is collected, and getActivity passes that null on.
     */
    private SoftReference<SNSBaseActivity> mActivity;
    private long babyId;
    /**
     * Final display order, fixed in the constructor. Other code reads it by index through
     * getDataByIndex, getSize and getData.
     */
    private List<BabyCircleItemBean> mData = new ArrayList<>();
    /**
     * Role slots, each holding the first model of its role, whether accepted or pending. A slot
     * stays null when no model of that role was seen.
     */
    private BabyCircleItemBean mom, dad, grandma, grandpa, grandma2, grandpa2;
    /**
     * Visible relation names of accepted relations, in the form returned by
     * StringHelper.getRelationVisibleByKey. It is filled during the loop and passed to both the
     * detail and the invite pages.
     */
    private HashSet<String> relationKeys = new HashSet<>();

    /**
     * A null families gives an empty list with every role slot null. babyId is kept for the name
     * lookup and for the pages launched later.
     */
    public BabyCircleFamilyBean(final SNSBaseActivity activity, long baby_id, final RelationshipsAndInvitations families) {
        this.mActivity = new SoftReference<>(activity);
        babyId = baby_id;
        // baby may be null when the id is unknown. Then no entry is marked as the creator.
        Baby baby = BabyProvider.getInstance().getBabyById(baby_id);
        mData.clear();
        mom = dad = grandma = grandpa = grandma2 = grandpa2 = null;

        if (families != null) {
            // Accepted relations go in first and pending invitations after them, so an accepted
            // relation claims a role slot before a pending invitation of the same role.
            // Invitations with any other status are left out.
            List<RelationshipModel> allFamilies = new ArrayList<>();
            allFamilies.addAll(families.relations);
            for(Invitation invitation : families.invitations) {
                // The constant-first equals makes a null status count as not pending instead of
                // throwing.
                if("pending".equals(invitation.status)) {
                    allFamilies.add(invitation);
                }
            }
            for (final RelationshipModel familyModel : allFamilies) {
                // The creator is the member whose user id matches the baby's user_id. Models
                // without a user are never the creator or the current user.
                boolean isCreator = (baby != null && familyModel.user != null && baby.user_id == familyModel.user.id);
                boolean isMe = (familyModel.user != null && familyModel.user.isCurrentUser());
                boolean isPendingInvitation = familyModel instanceof Invitation;
                // Short-circuit: invitations are always true and never add to relationKeys. For
                // relations, it is true only the first time a visible name is added. For example,
                // two accepted relations that show the same name give true, then false, because
                // the second HashSet.add returns false.
                boolean isNewRelationKey = (familyModel instanceof Invitation || relationKeys.add(StringHelper.getRelationVisibleByKey(familyModel.relation)));

                // 同一关系已有成员时，按普通成员加入列表
                if(StringHelper.RELATION_MOM.contains(familyModel.relation)) {
                    // Only the first mom model fills the slot and skips the rest of the loop body
                    // through continue. A later mom model falls through to the ordinary-entry path
                    // below.
                    if(mom == null) {
                        mom = new BabyCircleItemBean(familyModel.user != null ? familyModel.user.getAvatar() : null, R.drawable.image_head_user_rounded,
                                isPendingInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(familyModel.relation),
                                isPendingInvitation,
                                new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                                    @Override
                                    public void onBabyCircleItemBeanClick() {
                                        // Only the mom slot records an analytics event before
                                        // opening the detail page. The other roles just open the
                                        // page.
                                        UmengCommitHelper.onEvent(mActivity.get(), "circlemanager_baby_add_family");
                                        toFamilyDetailPage(familyModel.toString());
                                    }
                                },
                                new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                                    @Override
                                    public void onPendingNotifyClick() {
                                        // Overseas accounts resend the invitation link through
                                        // Messenger, and all others share it to WeChat.
                                        if(Global.isOverseaAccount()) {
                                            sendFBChat((Invitation)familyModel);
                                        }
                                        else {
                                            sendWechat((Invitation)familyModel);
                                        }
                                    }
                                });
                        mom.isCreator = isCreator;
                        mom.isMe = isMe;
                        // The count text is built from the model's view, upload and red-packet
                        // counts. See getCountString for how it is joined.
                        mom.countStr = getCountString(familyModel);
                        mom.recentVisit = familyModel.last_access_at;
                        mom.setNewRelationKey(isNewRelationKey);
                        // The manager flag comes from the model's permission through
                        // Role.isManager, on the same footing for slots and ordinary entries.
                        mom.setManager(Role.isManager(familyModel.permission));
                        continue;
                    }
                }
                else if(StringHelper.RELATION_DAD.contains(familyModel.relation)) {
                    if(dad == null) {
                        dad = new BabyCircleItemBean(familyModel.user != null ? familyModel.user.getAvatar() : null, R.drawable.image_head_user_rounded,
                                isPendingInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(familyModel.relation),
                                isPendingInvitation,
                                new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                                    @Override
                                    public void onBabyCircleItemBeanClick() {
                                        toFamilyDetailPage(familyModel.toString());
                                    }
                                },
                                new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                                    @Override
                                    public void onPendingNotifyClick() {
                                        if(Global.isOverseaAccount()) {
                                            sendFBChat((Invitation)familyModel);
                                        }
                                        else {
                                            sendWechat((Invitation)familyModel);
                                        }
                                    }
                                });
                        dad.isCreator = isCreator;
                        dad.isMe = isMe;
                        dad.countStr = getCountString(familyModel);
                        dad.recentVisit = familyModel.last_access_at;
                        dad.setNewRelationKey(isNewRelationKey);
                        dad.setManager(Role.isManager(familyModel.permission));
                        continue;
                    }
                }
                else if(StringHelper.RELATION_GRANDPA.contains(familyModel.relation)) {
                    // The chain is else-if, so a relation found in several sets is sorted by the
                    // earliest one: mom, dad, grandpa, grandma, then the maternal pair.
                    if(grandpa == null) {
                        grandpa = new BabyCircleItemBean(familyModel.user != null ? familyModel.user.getAvatar() : null, R.drawable.image_head_user_rounded,
                                isPendingInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(familyModel.relation),
                                isPendingInvitation,
                                new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                                    @Override
                                    public void onBabyCircleItemBeanClick() {
                                        toFamilyDetailPage(familyModel.toString());
                                    }
                                },
                                new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                                    @Override
                                    public void onPendingNotifyClick() {
                                        if(Global.isOverseaAccount()) {
                                            sendFBChat((Invitation)familyModel);
                                        }
                                        else {
                                            sendWechat((Invitation)familyModel);
                                        }
                                    }
                                });
                        grandpa.isCreator = isCreator;
                        grandpa.isMe = isMe;
                        grandpa.countStr = getCountString(familyModel);
                        grandpa.recentVisit = familyModel.last_access_at;
                        grandpa.setNewRelationKey(isNewRelationKey);
                        grandpa.setManager(Role.isManager(familyModel.permission));
                        continue;
                    }
                }
                else if(StringHelper.RELATION_GRANDMA.contains(familyModel.relation)) {
                    if(grandma == null) {
                        grandma = new BabyCircleItemBean(familyModel.user != null ? familyModel.user.getAvatar() : null, R.drawable.image_head_user_rounded,
                                isPendingInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(familyModel.relation),
                                isPendingInvitation,
                                new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                                    @Override
                                    public void onBabyCircleItemBeanClick() {
                                        toFamilyDetailPage(familyModel.toString());
                                    }
                                },
                                new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                                    @Override
                                    public void onPendingNotifyClick() {
                                        if(Global.isOverseaAccount()) {
                                            sendFBChat((Invitation)familyModel);
                                        }
                                        else {
                                            sendWechat((Invitation)familyModel);
                                        }
                                    }
                                });
                        grandma.isCreator = isCreator;
                        grandma.isMe = isMe;
                        grandma.countStr = getCountString(familyModel);
                        grandma.recentVisit = familyModel.last_access_at;
                        grandma.setNewRelationKey(isNewRelationKey);
                        grandma.setManager(Role.isManager(familyModel.permission));
                        continue;
                    }
                }
                else if(Global.isChinese() && StringHelper.RELATION_GRANDPA_ON_MOTHERS_SIDE.contains(familyModel.relation)) {
                    if(grandpa2 == null) {
                        grandpa2 = new BabyCircleItemBean(familyModel.user != null ? familyModel.user.getAvatar() : null, R.drawable.image_head_user_rounded,
                                isPendingInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(familyModel.relation),
                                isPendingInvitation,
                                new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                                    @Override
                                    public void onBabyCircleItemBeanClick() {
                                        toFamilyDetailPage(familyModel.toString());
                                    }
                                },
                                new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                                    @Override
                                    public void onPendingNotifyClick() {
                                        if(Global.isOverseaAccount()) {
                                            sendFBChat((Invitation)familyModel);
                                        }
                                        else {
                                            sendWechat((Invitation)familyModel);
                                        }
                                    }
                                });
                        grandpa2.isCreator = isCreator;
                        grandpa2.isMe = isMe;
                        grandpa2.countStr = getCountString(familyModel);
                        grandpa2.recentVisit = familyModel.last_access_at;
                        grandpa2.setNewRelationKey(isNewRelationKey);
                        grandpa2.setManager(Role.isManager(familyModel.permission));
                        continue;
                    }
                }
                else if(Global.isChinese() && StringHelper.RELATION_GRANDMA_ON_MOTHERS_SIDE.contains(familyModel.relation)) {
                    if(grandma2 == null) {
                        grandma2 = new BabyCircleItemBean(familyModel.user != null ? familyModel.user.getAvatar() : null, R.drawable.image_head_user_rounded,
                                isPendingInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(familyModel.relation),
                                isPendingInvitation,
                                new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                                    @Override
                                    public void onBabyCircleItemBeanClick() {
                                        toFamilyDetailPage(familyModel.toString());
                                    }
                                },
                                new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                                    @Override
                                    public void onPendingNotifyClick() {
                                        if(Global.isOverseaAccount()) {
                                            sendFBChat((Invitation)familyModel);
                                        }
                                        else {
                                            sendWechat((Invitation)familyModel);
                                        }
                                    }
                                });
                        grandma2.isCreator = isCreator;
                        grandma2.isMe = isMe;
                        grandma2.countStr = getCountString(familyModel);
                        grandma2.recentVisit = familyModel.last_access_at;
                        grandma2.setNewRelationKey(isNewRelationKey);
                        grandma2.setManager(Role.isManager(familyModel.permission));
                        continue;
                    }
                }
                // Reached by models that match no role, and by models whose role slot was already
                // taken.
                BabyCircleItemBean bean = new BabyCircleItemBean(familyModel.user != null ? familyModel.user.getAvatar() : null, R.drawable.image_head_user_rounded,
                        isPendingInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(familyModel.relation),
                        isPendingInvitation,
                        new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                toFamilyDetailPage(familyModel.toString());
                            }
                        },
                        new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                            @Override
                            public void onPendingNotifyClick() {
                                if(Global.isOverseaAccount()) {
                                    sendFBChat((Invitation)familyModel);
                                }
                                else {
                                    sendWechat((Invitation)familyModel);
                                }
                            }
                        });
                bean.isCreator = isCreator;
                bean.isMe = isMe;
                bean.countStr = getCountString(familyModel);
                bean.recentVisit = familyModel.last_access_at;
                bean.setNewRelationKey(isNewRelationKey);
                bean.setManager(Role.isManager(familyModel.permission));
                // Accepted entries are inserted at the front and pending ones appended. With
                // accepted A then B followed by pending P then Q, the list becomes B, A, P, Q.
                if(isPendingInvitation) {
                    mData.add(bean);
                }
                else {
                    mData.add(0, bean);
                }
            }
        }

        // Pending role slots go after the pending ordinary entries, in the order mom, dad,
        // grandma, grandpa, grandma2, grandpa2.
        if(mom != null && mom.isInviteing) mData.add(mom);
        if(dad != null && dad.isInviteing) mData.add(dad);
        if(grandma != null && grandma.isInviteing) mData.add(grandma);
        if(grandpa != null && grandpa.isInviteing) mData.add(grandpa);
        if(Global.isChinese() && grandma2 != null && grandma2.isInviteing) mData.add(grandma2);
        if(Global.isChinese() && grandpa2 != null && grandpa2.isInviteing) mData.add(grandpa2);

        // Each accepted slot is inserted at index 0 in reverse role order, so the front ends up as
        // mom, dad, grandma, grandpa, grandma2, grandpa2. If only dad and grandpa are accepted,
        // grandpa goes in first and dad then lands before it.
        if(Global.isChinese() && grandpa2 != null && !grandpa2.isInviteing) mData.add(0, grandpa2);
        if(Global.isChinese() && grandma2 != null && !grandma2.isInviteing) mData.add(0, grandma2);
        if(grandpa != null && !grandpa.isInviteing) mData.add(0, grandpa);
        if(grandma != null && !grandma.isInviteing) mData.add(0, grandma);
        if(dad != null && !dad.isInviteing) mData.add(0, dad);
        if(mom != null && !mom.isInviteing) mData.add(0, mom);

        if(families == null) {
            Collections.reverse(mData);
        }
    }

    /**
     * The model is passed as its toString form, together with the baby id and the collected
     * relation names.
     */
    private void toFamilyDetailPage(String relationModel) {
        RelationshipDetailActivity.launchActivity(getActivity(), babyId, relationModel, relationKeys);
    }

    /**
     * Passes babyId, relationKeys and the fixed source tag "baby_circle_family" along with the
     * chosen relation.
     */
    private void toInviteFamily(String relation) {
        InviteFamilyActivity.launchActivity(getActivity(), babyId, relation, relationKeys, "baby_circle_family");
    }

    /**
     * Indexes the final display order. An index outside 0 to getSize()-1 throws from List.get.
     */
    public BabyCircleItemBean getDataByIndex(int idx) {
        return mData.get(idx);
    }

    /**
     * Starts the invite page with a null relation.
     */
    public void toInvite() {
        toInviteFamily(null);
    }

    public int getSize() {
        return mData.size();
    }

    /**
     * Returns null when the reference is missing or its activity has been collected. Callers here
     * use the result without a null check.
     */
    public SNSBaseActivity getActivity() {
        if(mActivity == null || mActivity.get() == null)
            return null;
        else
            return mActivity.get();
    }

    /**
     * Falls back to the default baby string when babyId is not positive or the provider has no
     * such baby.
     */
    public String getBabyName() {
        if(babyId > 0) {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if(baby != null) {
                return baby.getDisplayName();
            }
        }
        return Global.getString(R.string.baby_default);

    }

    /**
     * 根据索引获取关系key
     * @param rangeId 关系key数组中的索引
     * @return 对应的关系key，未找到返回null
     */
    private String getRelationKey(int rangeId) {
        final String[] arrays = Global.getStringArray(R.array.relationships_keys);
        if(rangeId >= 0 && rangeId < arrays.length)
            return arrays[rangeId];
        return null;
    }

    public List<BabyCircleItemBean> getData() {
        return mData;
    }

    /**
     * Builds the count text from the nonzero counts joined by " | ". For example, 3 views, 0
     * uploads and 2 red packets give the view text, " | " and then the red-packet text. All zero
     * gives an empty string, and a null model gives null.
     */
    private String getCountString(RelationshipModel relationModel) {
        if(relationModel == null)
            return null;
        StringBuilder builder = new StringBuilder();
        if(relationModel.views_count > 0)
            builder.append(Global.getString(R.string.count_view, relationModel.views_count));
        if(relationModel.uploads_count > 0) {
            // The separator is added only when earlier text exists, so a lone count has no leading
            // " | ".
            if(builder.length() > 0)
                builder.append(" | ");
            builder.append(Global.getString(R.string.count_upload, relationModel.uploads_count));
        }
        if(relationModel.red_packets_count > 0) {
            if(builder.length() > 0)
                builder.append(" | ");
            builder.append(Global.getString(R.string.count_red_bag, relationModel.red_packets_count));
        }
        return builder.toString();
    }

    /**
     * Each has-method is true whether the slot holds an accepted relation or a pending invitation.
     */
    public boolean hasMama() {
        return mom != null;
    }

    public boolean hasFather() {
        return dad != null;
    }

    public boolean hasGrandma() {
        return grandma != null;
    }

    public boolean hasGrandpa() {
        return grandpa != null;
    }

    public boolean hasGrandma2() {
        return grandma2 != null;
    }

    public boolean hasGrandpa2() {
        return grandpa2 != null;
    }

    /**
     * Shows an uncancellable waiting dialog, then resolves the invitation avatar to a local file
     * in work handed to ThreadHelper.runOnPrimeThread, and finally shares the invite message to
     * WeChat.
     */
    private void sendWechat(final Invitation invitation) {
        getActivity().showWaitingUncancelDialog();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                // With no avatar, path stays null and the share goes out without an image file.
                // The same happens when the loader returns no existing file.
                if(invitation.invite_message.avatar != null) {
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(invitation.invite_message.avatar);
                    if(FileUtils.isFileExists(file)) {
                        path = file.getAbsolutePath();
                    }
                }
                getActivity().hideProgressDialog();
                final String finalPath = path;
                // The share call is posted back through runOnUiThread with the title, content,
                // local image path and full url of the invite message.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SNSShareHelper.dealShare(null, getActivity(), getActivity(), 2, "weixin", null,
                                invitation.invite_message.title, invitation.invite_message.content, finalPath, invitation.invite_message.fullUrl());
                    }
                });
            }
        });
    }

    /**
     * Unlike the WeChat path, the avatar URL is handed over as is, with no download and no waiting
     * dialog.
     */
    private void sendFBChat(Invitation invitation) {
        InviteMessage msg = invitation.invite_message;
        SNSShareHelper.sendWebToFBMessenger(getActivity(), msg.fullUrl(), msg.title, msg.content, msg.avatar);
    }
}
