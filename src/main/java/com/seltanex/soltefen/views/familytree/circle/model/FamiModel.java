/*
 * Builds the keyed node and relation maps for a circular family view centred on one member, and
 * keeps static state shared across the view: the current centre, the trail of visited members, and
 * the pending add action. The constructor overwrites the static centerUser, showAdd and hasChild
 * before it creates any node, because FamiNodeAdd and FamiNodeUser read those fields while they
 * are being built. Each build runs in a fixed order: pending invitations are merged into the
 * relation list (which may post one reminder), then relatives within two generations become user
 * nodes, then placeholder nodes are added for missing relatives, and finally partner links become
 * relations. Both maps are keyed, so a later entry with an equal key replaces the earlier one.
 */
package com.seltanex.soltefen.views.familytree.circle.model;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.familytree.circle.event.InviteRemindEvent;
import com.seltanex.soltefen.views.familytree.model.FamilyInvitation;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class FamiModel {
    /**
     * Set by every constructor call and read by the node classes; while it is null, isCenterMe
     * returns false.
     */
    public static User centerUser;
    /**
     * Trail of visited members with the newest at index 0; resetChain leaves the logged-in user as
     * the only entry.
     */
    public static List<IMember> chains = new ArrayList<>();
    public static boolean showAdd;              // 是否需要显示添加节点
    public static boolean hasChild;             // 自己/配偶是否有孩子
    public static String directRelation;        // 点击亲人节点后，与中心用户的直接关系
    public static String addRelation;           // 新增的关系

    /**
     * Starts the trail again from the logged-in user, wrapped as a UserEntity so it can be
     * compared by getMId like later entries.
     */
    public static void resetChain() {
        chains.clear();
        chains.add(new UserEntity(UserProvider.getUser()));
    }

    /**
     * Moving back to a member already in the trail drops every entry in front of it; a new member
     * is pushed to the front. Example: [C, B, A] plus B gives [B, A], while [C, B, A] plus D gives
     * [D, C, B, A].
     */
    public static void appendChain(IMember user) {
        int index = -1;
        for (int i = 0; i < chains.size(); i++) {
            if (StringHelper.equal(chains.get(i).getMId(), user.getMId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // Removing index 0 exactly index times leaves the matched member at the head.
            for (int i = 0; i < index; i++) {
                chains.remove(0);
            }
        } else {
            chains.add(0, user);
        }
    }

    public static boolean isCenterMe() {
        return (centerUser != null && centerUser.id == UserProvider.getUserId());
    }

    /**
     * User nodes are keyed by member id and placeholders by centre id plus relation name, so the
     * two kinds of key cannot collide.
     */
    public HashMap<String, FamiNode> famiNodes = new HashMap<>();
    public HashMap<String, FamiRelation> famiRelations = new HashMap<>();

    /**
     * allowAdd decides whether placeholder nodes are created at all; relationsModel.list and
     * relationsModel.partners are modified in place.
     */
    public FamiModel(UserRelationsServerModel relationsModel, boolean allowAdd) {
        centerUser = relationsModel.user;
        FamiModel.showAdd = allowAdd;
        FamiModel.hasChild = false;

        famiNodes.clear();
        famiRelations.clear();

        // 添加当前用户
        FamiNodeUser node = new FamiNodeUser(relationsModel.user);
        addNode(node);

        // 合并invitation到关系列表
        if(relationsModel.familyInvitations != null) {
            boolean showToast = false;
            // The setting holds a comma-separated list of member ids whose reminder was dismissed;
            // the "" default splits into a single empty entry.
            String ignoreIds = SoltefenKVProvider.getInstance().getUserKV()
                    .getString("FAMILY_TREE_INVITE_REMIND_IGNORE", "");
            for(FamilyInvitation invitation : relationsModel.familyInvitations) {
                UserRelation relation = invitation.convert();
                // An invitation with no resolved user is skipped entirely, including the reminder
                // check below.
                if(relation.withUser == null)
                    continue;

                boolean hasUser = false;
                // Duplicates are detected by member id only, so an invitation for someone already
                // related adds nothing to the list.
                for(UserRelation r : relationsModel.list) {
                    if(r.withUser.id == relation.withUser.id) {
                        hasUser = true;
                        break;
                    }
                }

                if (!hasUser) {
                    relationsModel.list.add(relation);
                    // A partner invitation is given both ids and the status "married" so that the
                    // partner loop below links it to the centre node.
                    if(relation.isPartner()) {
                        relation.userId = centerUser.id;
                        relation.withUserId = relation.withUser.id;
                        relation.partner = "married";
                        relationsModel.partners.add(relation);
                    }
                }

                // At most one reminder is posted per build, and only for an invitation last
                // updated more than a day ago. It applies even when the member was already in the
                // list. Example: updated 30 hours ago qualifies; updated 20 hours ago does not.
                if(!showToast && invitation.updatedAt != null
                        &&  System.currentTimeMillis() - invitation.updatedAt.getTime() > 24 * 60 * 60 * 1000) {  // 超过1天

                    boolean hasIgnore = false;
                    for(String id:ignoreIds.split(",")) {
                        if(id.equals(relation.getMId())) {
                            hasIgnore = true;
                            break;
                        }
                    }

                    if(!hasIgnore) {
                        // Posted on the default EventBus while the constructor is still running,
                        // so subscribers see it before the maps are complete.
                        EventBus.getDefault().post(new InviteRemindEvent(relation));
                        showToast = true;
                    }
                }
            }
        }

        // 添加亲人
        FamiNode dad = null, mom = null, partner = null;
        for (UserRelation relation : relationsModel.list) {
            // Relatives three or more generations away are left out, in either direction; the
            // "self" entry is left out because the centre node already exists.
            if (Math.abs(relation.generation) > 2 || "self".equals(relation.relation))
                continue;
            FamiNode member = new FamiNodeUser(relation);
            addNode(member);
            // If the list holds more than one dad, mom or partner, the last one seen is the one
            // kept.
            if ("dad".equals(relation.relation)) {
                dad = member;
            }
            if ("mom".equals(relation.relation)) {
                mom = member;
            }
            if (relation.isPartner()) {
                partner = member;
            }
            // Only "son" and "daughter" set hasChild; the neutral "child" relation does not.
            if ("son".equals(relation.relation) || "daughter".equals(relation.relation)) {
                FamiModel.hasChild = true;
            }
        }

        // 添加占位节点
        if (FamiModel.showAdd) {
            // 配偶
            if (partner == null) {
                // The placeholder is paired with the centre through a relation keyed
                // "centreKey-placeholderKey".
                FamiNodeAdd partnerAdd = new FamiNodeAdd("partner");
                addNode(partnerAdd);
                addRelation(new FamiRelation(node, partnerAdd));
            }
            // 父母
            if (dad == null || mom == null) {
                if (dad == null) {
                    dad = new FamiNodeAdd("dad");
                    addNode(dad);
                }
                if (mom == null) {
                    mom = new FamiNodeAdd("mom");
                    addNode(mom);
                }
                addRelation(new FamiRelation(dad, mom));
            }
            // 兄弟
            if(!SoltefenKVProvider.getInstance().getUserKV().getBoolean("FAMILY_TREE_HIDE_ADD_SIBLING", false)) {
                addNode(new FamiNodeAdd("sibling"));
            }
            // 孩子
            if(!SoltefenKVProvider.getInstance().getUserKV().getBoolean("FAMILY_TREE_HIDE_ADD_CHILD", false)) {
                addNode(new FamiNodeAdd("child"));
            }
            // 宠物
            if(!SoltefenKVProvider.getInstance().getUserKV().getBoolean("FAMILY_TREE_HIDE_ADD_PET", false)) {
                addNode(new FamiNodeAdd("pet"));
            }
        }

        // 添加婚姻关系
        for (UserRelation relation : relationsModel.partners) {
            FamiNode node1 = famiNodes.get(String.valueOf(relation.userId));
            FamiNode node2 = famiNodes.get(String.valueOf(relation.withUserId));
            if (node1 == null || node2 == null || node1.level != node2.level || node1 == node2)
                continue;
            // Only "married" and "divorced" produce a relation, divorced with married=false; any
            // other status draws nothing.
            if(relation.isPartner() && relation.partner != null) {
                switch (relation.partner) {
                    case "married":
                        addRelation(new FamiRelation(String.valueOf(relation.id), node1, node2, true));
                        break;
                    case "divorced":
                        addRelation(new FamiRelation(String.valueOf(relation.id), node1, node2, false));
                        break;
                }
            }
        }


    }

    /**
     * put replaces any existing node with the same key.
     */
    private void addNode(FamiNode node) {
        famiNodes.put(node.key, node);
    }
    private void addRelation(FamiRelation relation) {
        famiRelations.put(relation.key, relation);
    }

}
