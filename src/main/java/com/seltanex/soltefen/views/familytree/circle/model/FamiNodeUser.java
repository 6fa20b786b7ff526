/*
 * Node for a real member that wraps a UserRelation, which supplies its key, generation, weight,
 * gender, label and avatar. One constructor builds the centre from a UserEntity by creating a
 * "checked" relation; the other takes a relation from the server list and works out weight and any
 * missing gender from the relation name. A click on a valid non-centre member re-centres the
 * circle through the root view and the FamiModel trail; a click on the centre opens its details;
 * an invalid relation opens the pending page.
 */
package com.seltanex.soltefen.views.familytree.circle.model;

import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.familytree.circle.MemberPendingPageActivity;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiNodeView;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.soltefen.thcommon.SoltefenKVProvider;

@Deprecated
public class FamiNodeUser extends FamiNode {

    /**
     * showInto may clear the profile picture on this relation's user object, and that change stays
     * on the object.
     */
    private UserRelation userRelation;
    /**
     * Passed to the root when re-centring on this member; it is false only for pets.
     */
    private boolean allowAdd;          // 是否允许在该成员下继续添加关系
    private String gender;             // 性别，未知时按关系推断

    /**
     * For the centre, level and weight stay 0, and gender is copied as given with no inference,
     * unlike the relation constructor.
     */
    FamiNodeUser(UserEntity user) {
        this.key = String.valueOf(user.id);

        UserRelation relation = new UserRelation();
        relation.withUser = user;
        relation.status = "checked";
        if (UserProvider.getUserId() == user.id) {
            relation.relation = "me";
        } else {
            relation.relation = user.relation;
        }
        userRelation = relation;
        allowAdd = true;
        gender = userRelation.withUser.gender;
    }

    FamiNodeUser(UserRelation relation) {
        // Keyed by member id, so the same member appearing twice in the list collapses into one
        // map entry.
        this.key = String.valueOf(relation.withUser.id);
        userRelation = relation;
        level = relation.generation;
        allowAdd = true;

        // 设置权重
        if(relation.relation != null) {
            switch (relation.relation) {
                case "me":
                case "partner":
                case "husband":
                case "wife":
                    weight = 0;
                    break;
                case "son":
                case "daughter_law":
                    // Sons and daughters-in-law share -1, while daughters and sons-in-law share 1,
                    // which places each group on opposite sides.
                    weight = -1;
                    break;
                case "daughter":
                case "son_law":
                    weight = 1;
                    break;
                case "sibling":
                case "brother":
                case "sister":
                    // Siblings, parents and unlisted relations take -1 for a male centre and 1
                    // otherwise; in-law parents take the reverse, so parents and in-laws always
                    // have opposite signs.
                    weight = FamiModel.centerUser.isMale() ? -1 : 1; // 按中心用户性别决定左右
                    break;
                case "grandparent":
                case "grandpa":
                case "grandma":
                    weight = -1;
                    break;
                case "grandparent_law":
                case "grandpa_law":
                case "grandma_law":
                    weight = 1;
                    break;
                case "pet":
                    // Pets get weight 2, the largest of any user node, and cannot have relatives
                    // added under them.
                    weight = 2;
                    allowAdd = false;
                    break;
                case "child":
                case "child_law":
                    weight = 0;
                    break;
                case "parent":
                case "dad":
                case "mom":
                    weight = FamiModel.centerUser.isMale() ? -1 : 1; // 按中心用户性别决定左右
                    break;
                case "parent_law":
                case "dad_law":
                case "dad_law_yuefu":
                case "dad_law_gonggong":
                case "mom_law":
                case "mom_law_yuemu":
                case "mom_law_popo":
                    weight = FamiModel.centerUser.isMale() ? 1 : -1; // 按中心用户性别决定左右
                    break;
                case "grandchild_law":
                case "grandson_law":
                case "granddaughter_law":
                    weight = 1;
                    break;
                case "grandson":
                case "grandchild":
                case "granddaughter":
                    weight = -1;
                    break;
                default:
                    weight = FamiModel.centerUser.isMale() ? -1 : 1; // 按中心用户性别决定左右
                    break;
            }
        }

        // 设置性别
        gender = userRelation.withUser.gender;
        // Inference runs only when gender is empty or "unknown". Neutral names such as parent,
        // sibling, child and grandparent count as male, so relation "child" with no gender becomes
        // "male".
        if(TextUtils.isEmpty(gender) || "unknown".equals(gender)) {
            if(userRelation.relation != null) {
                switch (userRelation.relation) {
                    case "me":
                        // ME的性别就是中心用户的性别
                        gender = FamiModel.centerUser.isMale() ? "male" : "female";
                        break;
                    case "grandparent":
                    case "grandpa":
                    case "grandparent_law":
                    case "grandpa_law":
                    case "parent":
                    case "dad":
                    case "parent_law":
                    case "dad_law":
                    case "dad_law_yuefu":
                    case "dad_law_gonggong":
                    case "husband":
                    case "sibling":
                    case "brother":
                    case "child":
                    case "child_law":
                    case "son":
                    case "son_law":
                    case "grandchild":
                    case "grandson":
                    case "grandchild_law":
                    case "grandson_law":
                        gender = "male";
                        break;
                    case "grandma":
                    case "grandma_law":
                    case "mom":
                    case "mom_law":
                    case "mom_law_yuemu":
                    case "mom_law_popo":
                    case "wife":
                    case "sister":
                    case "daughter":
                    case "daughter_law":
                    case "granddaughter":
                    case "granddaughter_law":
                        gender = "female";
                        break;
                    case "partner":
                        // 配偶取中心用户的相反性别
                        gender = FamiModel.centerUser.isMale() ? "female" : "male";
                        break;
                    default:
                        // 其他关系默认女性
                        gender = "female";
                        break;
                }
            }
        }
    }

    @Override
    public boolean isCenter() {
        // Compared by id, so a node matching the centre counts as the centre whichever constructor
        // built it.
        return userRelation.withUser.id == FamiModel.centerUser.id;
    }

    @Override
    public boolean isMale() {
        return "male".equals(gender);
    }

    @Override
    public String getRelation() {
        return userRelation.relation;
    }

    @Override
    public boolean canShowTip() {
        // The tip applies only to valid partner relations.
        return userRelation.isPartner() && userRelation.isValid();
    }

    @Override
    public String getShowName() {
        // Non-centre labels are prefixed with his/her when the centre is someone else: a female
        // centre other than oneself with a "mom" node shows her + blank + the display text for
        // mom.
        if (isCenter()) {
            // 中心节点是自己时显示"我"，否则显示名字
            if (FamiModel.isCenterMe()) {
                return ResourceUtils.getString(R.string.me);
            } else {
                return userRelation.withUser.name;
            }
        }
        // 非中心节点显示他(她)XXX
        String rel = StringHelper.getRelationDisplayIncludeSpecial(null, null, userRelation.relation);
        if (FamiModel.isCenterMe()) {
            return rel;
        } else {
            return ResourceUtils.getString(FamiModel.centerUser.isMale() ? R.string.his : R.string.her) +
                    ResourceUtils.getString(R.string.blank) +
                    rel;
        }
    }

    @Override
    public void showInto(FamiNodeView nodeView){
        if (isCenter()) {
            nodeView.ivMore.setVisibility(View.VISIBLE);
            // Only the centre gets the gendered avatar background; other nodes have it cleared, so
            // recycled views do not keep an old background.
            nodeView.ivAvatar.setBackgroundResource(isMale() ? R.drawable.bg_fami_avatar_male : R.drawable.bg_fami_avatar_female);
        } else {
            nodeView.ivMore.setVisibility(View.GONE);
            nodeView.ivAvatar.setBackground(null);
        }
        // 审核中/未审核 则显示"待关联"
        if (userRelation.isValid()) {
            nodeView.tvPending.setVisibility(View.GONE);
        } else {
            nodeView.tvPending.setVisibility(View.VISIBLE);
            // The picture is cleared before showMemberAvatar runs so that the avatar is drawn
            // without a photo.
            userRelation.withUser.profile_picture = null;  // 待关联成员不显示头像
        }
        userRelation.showMemberAvatar(nodeView.ivAvatar);
        nodeView.tvName.setText(getShowName());
    }

    @Override
    public void onClick(FamiNodeView nodeView) {
        if (userRelation.isValid()) {
            // 审核通过
            if (isCenter()) {
                // 中心节点：打开成员详情
                NMemberDetailActivity.launchActivity(nodeView.getContext(), userRelation);
            } else {
                // The root loads the clicked member's circle before the trail is updated; the
                // clicked node's level and allowAdd go along with it.
                nodeView.getRoot().fetchData(false, userRelation.withUser.id, FamiModel.centerUser.id, allowAdd, level);
                FamiModel.appendChain(userRelation);
                // 记录直接亲属关系，配偶需加上中心用户的性别前缀
                if (FamiModel.isCenterMe()) {
                    // Example: a centre with gender "male" and relation "partner" gives
                    // "male-partner". When the centre is not oneself the value is cleared to null.
                    FamiModel.directRelation = userRelation.relation;
                    if ("partner".equals(FamiModel.directRelation)) {
                        FamiModel.directRelation = FamiModel.centerUser.gender + "-" + FamiModel.directRelation;
                    }
                } else {
                    FamiModel.directRelation = null;
                }
                // The flag is written only for partner nodes, which are the nodes that show a tip.
                if(canShowTip()) {
                    SoltefenKVProvider.getInstance().getAppKV().edit()
                            .putBoolean("FAMILY_TREE_ONCE_CLICK_NODE", true).apply();
                }
            }
        } else {
            // A pending relation always opens the pending page, even for the centre, and does not
            // re-centre.
            MemberPendingPageActivity.launchForMember(nodeView.getContext(), userRelation);
        }
    }


}
