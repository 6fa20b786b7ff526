/*
 * Turns a baby's accepted relationships and pending invitations into display items for a family
 * circle list, and keeps followers in a separate list. The constructor does all the work. It
 * merges the two sources and gives the first member of each main relation a fixed slot. It sends
 * the rest to a general list or to the fans list, then orders everything so accepted slots come
 * first and pending invites come last. Item click listeners call back into the bean to open the
 * detail page or resend an invitation. They use the activity held in a soft reference and the
 * shared set of relation keys.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.baby.circle.RelationshipDetailActivity;
import com.seltanex.soltefen.views.invite.InviteFamilyActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;

public class BabyCircleFamilyBean implements IBabyCircleBean {
    /**
     * Ordered items that getDataByIndex and getSize expose; followers never go in here.
     */
    private List<BabyCircleItemBean> mData = new ArrayList<>();
    /**
     * Visible relation names already seen among accepted relations; it is handed to both the
     * detail and invite screens. Pending invitations never add to it, because the || in the
     * isNewRelationKey line short-circuits before add is called.
     */
    private HashSet<String> relationKeys = new HashSet<>();
    /**
     * A soft reference, so holding this bean does not keep the activity alive; getActivity returns
     * null once it is cleared.
     */
    private SoftReference<BaseActivityV2> mActivity;
    private long babyId;

    /**
     * Holds the first member of each main relation, accepted or pending; a later member with the
     * same relation becomes an ordinary item instead. The two "2" slots are filled only when
     * Global.isChinese() is true.
     */
    private BabyCircleItemBean mom;
    private BabyCircleItemBean dad;
    private BabyCircleItemBean grandma;
    private BabyCircleItemBean grandpa;
    private BabyCircleItemBean grandma2;
    private BabyCircleItemBean grandpa2;
    /**
     * Accepted relations whose family flag is false; they are built like other items but kept
     * apart from mData.
     */
    private List<BabyCircleItemBean> fans = new ArrayList<>();

    public BabyCircleFamilyBean(BaseActivityV2 activity, long babyId, RelationshipsAndInvitations r) {
        mActivity = new SoftReference<>(activity);
        this.babyId = babyId;
        // The baby is looked up only to mark which member is its creator; if no baby is found,
        // every isCreator is false.
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);

        mData.clear();
        mom = null;
        dad = null;
        grandma = null;
        grandpa = null;
        grandma2 = null;
        grandpa2 = null;

        if (r != null) {
            // Accepted relations come first, followed only by invitations whose status is
            // "pending". Both the slots and the later ordering depend on this input order.
            List<RelationshipModel> models = new ArrayList<>();
            models.addAll(r.relations);
            if (r.invitations != null && r.invitations.size() > 0) {
                for (Invitation i : r.invitations) {
                    if ("pending".equals(i.status)) {
                        models.add(i);
                    }
                }
            }
            for (final RelationshipModel data : models) {
                // Compares the baby's owner id with the member's user id; it is false when either
                // side is missing.
                boolean isCreator = (baby != null && data.user != null && baby.user_id == data.user.id);
                boolean isMe = data.user != null && data.user.isCurrentUser();
                boolean isInvitation = data instanceof Invitation;

                // True for every invitation, and for an accepted relation only the first time its
                // visible name shows up. For example, two accepted entries with the same visible
                // name give true, then false.
                boolean isNewRelationKey = isInvitation || relationKeys.add(StringHelper.getRelationVisibleByKey(data.relation));
                // The first member of each main relation gets its fixed slot; further ones fall through to the generic list
                if (StringHelper.RELATION_MOM.contains(data.relation)) {
                    // The icon is stored on the model even when the slot is already taken, so the
                    // overflow item built further down shows the same icon.
                    data.defaultRes = R.drawable.icon_mama;
                    if (mom == null) {
                        mom = new BabyCircleItemBean(data.user != null ? data.user.getAvatar() : null, data.defaultRes, isInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(data.relation), isInvitation, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                // Opens the detail page with the model's string form.
                                toFamilyDetailPage(data.toString());
                            }
                        }, new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                            // The cast requires data to be an Invitation, so this listener only
                            // works on pending-invite items. Overseas accounts share through
                            // Facebook Messenger and all others through WeChat.
                            @Override
                            public void onPendingNotifyClick() {
                                if (Global.isOverseaAccount()) {
                                    sendFBChat((Invitation) data);
                                } else {
                                    sendWechat((Invitation) data);
                                }
                            }
                        });
                        mom.isCreator = isCreator;
                        mom.isMe = isMe;
                        mom.countStr = getCountString(data);
                        mom.recentVisit = data.last_access_at;
                        mom.setNewRelationKey(isNewRelationKey);
                        mom.setManager(Role.isManager(data.permission));
                        // continue skips the generic item, so a slotted member is not listed
                        // twice; the slots are placed into mData after the loop.
                        continue;
                    }
                } else if (StringHelper.RELATION_DAD.contains(data.relation)) {
                    data.defaultRes = R.drawable.icon_father;
                    if (dad == null) {
                        dad = new BabyCircleItemBean(data.user != null ? data.user.getAvatar() : null, data.defaultRes, isInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(data.relation), isInvitation, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                toFamilyDetailPage(data.toString());
                            }
                        }, new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                            @Override
                            public void onPendingNotifyClick() {
                                if (Global.isOverseaAccount()) {
                                    sendFBChat((Invitation) data);
                                } else {
                                    sendWechat((Invitation) data);
                                }
                            }
                        });
                        dad.isCreator = isCreator;
                        dad.isMe = isMe;
                        dad.countStr = getCountString(data);
                        dad.recentVisit = data.last_access_at;
                        dad.setNewRelationKey(isNewRelationKey);
                        dad.setManager(Role.isManager(data.permission));
                        continue;
                    }
                } else if( StringHelper.RELATION_GRANDPA.contains(data.relation) ) {
                    data.defaultRes = R.drawable.icon_grandpa;
                    if (grandpa == null) {
                        grandpa = new BabyCircleItemBean(data.user != null ? data.user.getAvatar() : null, data.defaultRes, isInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(data.relation), isInvitation, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                toFamilyDetailPage(data.toString());
                            }
                        }, new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                            @Override
                            public void onPendingNotifyClick() {
                                if (Global.isOverseaAccount()) {
                                    sendFBChat((Invitation) data);
                                } else {
                                    sendWechat((Invitation) data);
                                }
                            }
                        });
                        grandpa.isCreator = isCreator;
                        grandpa.isMe = isMe;
                        grandpa.countStr = getCountString(data);
                        grandpa.recentVisit = data.last_access_at;
                        grandpa.setNewRelationKey(isNewRelationKey);
                        grandpa.setManager(Role.isManager(data.permission));
                        continue;
                    }
                } else if (StringHelper.RELATION_GRANDMA.contains(data.relation)) {
                    data.defaultRes = R.drawable.icon_grandma;
                    if (grandma == null) {
                        grandma = new BabyCircleItemBean(data.user != null ? data.user.getAvatar() : null, data.defaultRes, isInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(data.relation), isInvitation, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                toFamilyDetailPage(data.toString());
                            }
                        }, new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                            @Override
                            public void onPendingNotifyClick() {
                                if (Global.isOverseaAccount()) {
                                    sendFBChat((Invitation) data);
                                } else {
                                    sendWechat((Invitation) data);
                                }
                            }
                        });
                        grandma.isCreator = isCreator;
                        grandma.isMe = isMe;
                        grandma.countStr = getCountString(data);
                        grandma.recentVisit = data.last_access_at;
                        grandma.setNewRelationKey(isNewRelationKey);
                        grandma.setManager(Role.isManager(data.permission));
                        continue;
                    }
                } else if (Global.isChinese() && StringHelper.RELATION_GRANDPA_ON_MOTHERS_SIDE.contains(data.relation)) {
                    data.defaultRes = R.drawable.icon_grandpa2;
                    if (grandpa2 == null) {
                        grandpa2 = new BabyCircleItemBean(data.user != null ? data.user.getAvatar() : null, data.defaultRes, isInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(data.relation), isInvitation, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                toFamilyDetailPage(data.toString());
                            }
                        }, new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                            @Override
                            public void onPendingNotifyClick() {
                                if (Global.isOverseaAccount()) {
                                    sendFBChat((Invitation) data);
                                } else {
                                    sendWechat((Invitation) data);
                                }
                            }
                        });
                        grandpa2.isCreator = isCreator;
                        grandpa2.isMe = isMe;
                        grandpa2.countStr = getCountString(data);
                        grandpa2.recentVisit = data.last_access_at;
                        grandpa2.setNewRelationKey(isNewRelationKey);
                        grandpa2.setManager(Role.isManager(data.permission));
                        continue;
                    }
                } else if (Global.isChinese() && StringHelper.RELATION_GRANDMA_ON_MOTHERS_SIDE.contains(data.relation)){
                    data.defaultRes = R.drawable.icon_grandma2;
                    if (grandma2 == null) {
                        grandma2 = new BabyCircleItemBean(data.user != null ? data.user.getAvatar() : null, data.defaultRes, isInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(data.relation), isInvitation, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                toFamilyDetailPage(data.toString());
                            }
                        }, new BabyCircleItemBean.ItemPendingNotifyClickListener() {
                            @Override
                            public void onPendingNotifyClick() {
                                if (Global.isOverseaAccount()) {
                                    sendFBChat((Invitation) data);
                                } else {
                                    sendWechat((Invitation) data);
                                }
                            }
                        });
                        grandma2.isCreator = isCreator;
                        grandma2.isMe = isMe;
                        grandma2.countStr = getCountString(data);
                        grandma2.recentVisit = data.last_access_at;
                        grandma2.setNewRelationKey(isNewRelationKey);
                        grandma2.setManager(Role.isManager(data.permission));
                        continue;
                    }
                }
                // Reached by members that fit no slot and by extra members of a relation whose
                // slot is already filled.
                BabyCircleItemBean bean = new BabyCircleItemBean(data.user != null ? data.user.getAvatar() : null, data.defaultRes, isInvitation ? R.drawable.icon_invite_waiting : 0, StringHelper.getRelationVisibleByKey(data.relation), isInvitation,
                        () -> {
                            toFamilyDetailPage(data.toString());
                        }, () -> {
                            if (Global.isOverseaAccount()) {
                                sendFBChat((Invitation) data);
                            } else {
                                sendWechat((Invitation) data);
                            }
                        });
                bean.isCreator = isCreator;
                bean.isMe = isMe;
                bean.countStr = getCountString(data);
                bean.recentVisit = data.last_access_at;
                bean.setNewRelationKey(isNewRelationKey);
                bean.setManager(Role.isManager(data.permission));

                // An accepted non-family relation is treated as a follower. It is named by its
                // relation text, or by the user's display name when that text is empty, and it is
                // always flagged as a new key.
                if (!data.family && !isInvitation) {//fans
                    bean.name = TextUtils.isEmpty(data.relation) ? data.user.display_name : data.relation;
                    bean.isFans = true;
                    bean.setNewRelationKey(true);
                }
                if (bean.isFans) {
                    fans.add(bean);
                } else {
                    // Invitations are appended and accepted members prepended, so accepted generic
                    // items end up in reverse input order, ahead of all invitations. For example,
                    // accepted A and B plus invite C give B, A, C.
                    if (isInvitation) {
                        mData.add(bean);
                    } else {
                        mData.add(0, bean);
                    }
                }
            }
        }

        // Pending slot members go after the generic invitations, in the order mom, dad, grandma,
        // grandpa, grandma2, grandpa2.
        if (mom != null && mom.isInviteing) {
            mData.add(mom);
        }
        if (dad != null && dad.isInviteing) {
            mData.add(dad);
        }
        if (grandma != null && grandma.isInviteing) {
            mData.add(grandma);
        }
        if (grandpa != null && grandpa.isInviteing) {
            mData.add(grandpa);
        }
        if (Global.isChinese() && grandma2 != null && grandma2.isInviteing) {
            mData.add(grandma2);
        }
        if (Global.isChinese() && grandpa2 != null && grandpa2.isInviteing) {
            mData.add(grandpa2);
        }
        // Accepted slots are prepended in reverse order, so the list ends up starting with mom,
        // dad, grandma, grandpa, grandma2, grandpa2. For example, accepted mom and grandpa plus a
        // generic accepted X give mom, grandpa, X, followed by the invitations.
        if (Global.isChinese() && grandpa2 != null && !grandpa2.isInviteing) {
            mData.add(0, grandpa2);
        }
        if (Global.isChinese() && grandma2 != null && !grandma2.isInviteing) {
            mData.add(0, grandma2);
        }
        if (grandpa != null && !grandpa.isInviteing) {
            mData.add(0, grandpa);
        }
        if (grandma != null && !grandma.isInviteing) {
            mData.add(0, grandma);
        }
        if (dad != null && !dad.isInviteing) {
            mData.add(0, dad);
        }
        if (mom != null && !mom.isInviteing) {
            mData.add(0, mom);
        }
        if (r == null) {
            Collections.reverse(mData);
        }
    }

    @Override
    public BabyCircleItemBean getDataByIndex(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getSize()-1.
        return mData.get(position);
    }

    private void toFamilyDetailPage(String model) {
        // Passes babyId, the model string and the live relationKeys set; the activity argument is
        // null if the soft reference has been cleared.
        RelationshipDetailActivity.launchActivity(getActivity(), babyId, model, relationKeys);
    }

    @Override
    public void toInvite() {
        // Opens the invite screen with no default relation chosen.
        toInviteFamily(null);
    }

    private void toInviteFamily(String defaultInvite) {
        // Passes the accepted relation names in relationKeys and the fixed source string
        // "baby_circle_family".
        InviteFamilyActivity.launchActivity(getActivity(), babyId, defaultInvite, relationKeys, "baby_circle_family");
    }

    @Override
    public int getSize() {
        return mData == null ? 0 : mData.size();
    }

    public BaseActivityV2 getActivity() {
        // Returns null when the reference was never set or its activity has been collected.
        return (mActivity == null || mActivity.get() == null) ? null : mActivity.get();
    }

    public String getBabyName() {
        // Falls back to the default baby name string for ids of zero or below, or when the
        // provider has no such baby.
        String babyName = Global.getString(R.string.baby_default);
        if (babyId > 0) {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if (baby != null) {
                babyName = baby.getDisplayName();
            }
        }
        return babyName;
    }

    private String getRelationKey(int index) {
        String[] relationshipsKeys = Global.getStringArray(R.array.relationships_keys);
        // Returns null for a negative or too-large index instead of throwing.
        return (index < 0 || index >= relationshipsKeys.length) ? null : relationshipsKeys[index];
    }

    public HashSet<String> getRelationKeys() {
        // Returns the live set, not a copy, so changes made by a caller affect every screen later
        // launched from this bean.
        return relationKeys;
    }

    public List<BabyCircleItemBean> getData() {
        // Returns the live ordered list the constructor built, with accepted slots first.
        return mData;
    }

    public List<BabyCircleItemBean> getFans() {
        return fans;
    }

    /**
     * Builds a " | "-joined summary of views, uploads and red packets, skipping any count of zero
     * or less. For example, views 3, uploads 0 and red packets 2 give the view text, " | ", then
     * the red packet text. All counts zero give an empty string; only a null model gives null.
     */
    private String getCountString(RelationshipModel m) {
        if (m == null) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        if (m.views_count > 0) {
            s.append(Global.getString(R.string.count_view, m.views_count));

        }
        if (m.uploads_count > 0) {
            // The separator goes in only when an earlier part has already been written, so the
            // result never starts with " | ".
            if (s.length() > 0) {
                s.append(" | ");
            }
            s.append(Global.getString(R.string.count_upload, m.uploads_count));
        }
        if (m.red_packets_count > 0) {
            if (s.length() > 0) {
                s.append(" | ");
            }
            s.append(Global.getString(R.string.count_red_bag, m.red_packets_count));
        }

        return s.toString();
    }

    public boolean hasMama() {
        // True when the slot was filled by an accepted member or a pending invitation; the
        // following five checks work the same way.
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
        // Always false on a non-Chinese locale, because the constructor never fills this slot
        // there.
        return grandma2 != null;
    }

    public boolean hasGrandpa2() {
        return grandpa2 != null;
    }

    /**
     * Shows a wait dialog the user cannot cancel, then runs the avatar download through
     * ThreadHelper.runOnPrimeThread so the share can attach a local image file. The share itself
     * is posted back to the UI thread.
     */
    private void sendWechat(Invitation invitation) {
        getActivity().showWaitingUncancelDialog();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                String avatarPath = null;
                // With no avatar URL, or when no file exists after the fetch, the share goes out
                // with a null image path.
                if (invitation.invite_message.avatar != null) {
                    File bmpFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(invitation.invite_message.avatar);
                    if (FileUtils.isFileExists(bmpFile)) {
                        avatarPath = bmpFile.getAbsolutePath();
                    }
                }
                // A final copy so the inner Runnable can capture it.
                final String finalAvatarPath = avatarPath;
                // The dialog is hidden before the share opens, so the share screen is not left
                // behind it.
                getActivity().hideProgressDialog();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shares the invite's title, content, local avatar path and fullUrl()
                        // through SNSShareHelper on the "weixin" channel.
                        SNSShareHelper.dealShare(null, getActivity(), getActivity(), 2, "weixin",
                                null, invitation.invite_message.title, invitation.invite_message.content, finalAvatarPath, invitation.invite_message.fullUrl());
                    }
                });
            }
        });
    }

    /**
     * Unlike the WeChat path, this uses no dialog and no download: the avatar URL goes straight to
     * Messenger together with the full invite URL.
     */
    private void sendFBChat(Invitation invitation) {
        InviteMessage invite_message = invitation.invite_message;
        SNSShareHelper.sendWebToFBMessenger(getActivity(),
                invite_message.fullUrl(),
                invite_message.title,
                invite_message.content,
                invite_message.avatar);
    }
}
