/*
 * Placeholder node that offers to add a relative, driven by its relation name: "dad", "mom",
 * "partner", "child", "pet" or "sibling". The name sets the key and position in the constructor,
 * the label and icon in showInto, and the screen opened in onClick. Every step reads the static
 * FamiModel.centerUser, so these nodes are built only after FamiModel has set it.
 */
package com.seltanex.soltefen.views.familytree.circle.model;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiNodeView;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.create.views.MemberAddActivity;

public class FamiNodeAdd extends FamiNode {

    public String addRelation;

    /**
     * The key joins the centre id and the relation name, so id 42 with "dad" gives "42dad". A name
     * not listed below leaves level and weight at their default of 0.
     */
    FamiNodeAdd(String addRelation) {
        this.key = FamiModel.centerUser.id + addRelation;
        this.addRelation = addRelation;
        switch(this.addRelation) {
            case "dad":
                level = 1;
                // Dad and mom get the same weight (-1 for a male centre, otherwise 1); the dad-mom
                // relation that FamiModel creates is what sets them apart.
                weight = FamiModel.centerUser.isMale() ? -1 : 1; // 按中心用户性别决定左右
                break;
            case "mom":
                level = 1;
                weight = FamiModel.centerUser.isMale() ? -1 : 1; // 按中心用户性别决定左右
                break;
            case "partner":
                level = 0;
                weight = 0;
                break;
            case "child":
                level = -1;
                // The child, pet and sibling weights of ±100 lie far outside the -1..2 range that
                // FamiNodeUser assigns to real members.
                weight = -100;
                break;
            case "pet":
                level = -1;
                weight = 100;
                break;
            case "sibling":
                level = 0;
                weight = FamiModel.centerUser.isMale() ? -100 : 100; // 按中心用户性别决定左右
                break;
        }
    }

    @Override
    public boolean isCenter() {
        return false;
    }

    @Override
    public boolean isMale() {
        // Only the dad placeholder reports male, so mom, partner, child, pet and sibling all
        // report false.
        return "dad".equals(addRelation);
    }

    @Override
    public String getRelation() {
        // Both getRelation and getShowName return the raw relation name; showInto sets the label
        // that users actually see.
        return addRelation;
    }

    @Override
    public String getShowName() {
        return addRelation;
    }

    @Override
    public void showInto(FamiNodeView nodeView) {
        // 占位节点不显示更多和"待关联"
        nodeView.ivMore.setVisibility(View.GONE);
        nodeView.tvPending.setVisibility(View.GONE);

        int resId;
        String str;
        // The his/her prefix follows the centre's gender and is used only when the centre is
        // someone else, for example his + blank + mom label.
        String gd = Global.getString(FamiModel.centerUser.isMale() ? R.string.his : R.string.her);
        boolean isOld = false;
        // Labels switch to the child2 wording at age 50 or more, the same age at which onClick
        // switches routes.
        Integer age = FamiModel.centerUser.getAge();
        if(age != null && age >= 50)
            isOld = true;

        switch(addRelation) {
            case "partner":
                // 配偶
                if (FamiModel.isCenterMe()) {
                    str = ResourceUtils.getString(R.string.family_member_add_partner);
                } else {
                    str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.relation_partener);
                }
                // The partner icon shows the gender opposite to the centre's.
                resId = FamiModel.centerUser.isMale() ? R.drawable.icon_famihouse_add_female : R.drawable.icon_famihouse_add_male;
                break;
            case "mom":
                // 妈妈
                if (FamiModel.isCenterMe()) {
                    str = ResourceUtils.getString(R.string.family_member_add_mom);
                } else {
                    str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.relation_mom);
                }
                resId = R.drawable.icon_famihouse_add_female;
                break;
            case "dad":
                // 爸爸
                if (FamiModel.isCenterMe()) {
                    str = ResourceUtils.getString(R.string.family_member_add_dad);
                } else {
                    str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.relation_dad);
                }
                resId = R.drawable.icon_famihouse_add_male;
                break;
            case "child":
                // 孩子
                if (FamiModel.isCenterMe()) {
                    if(isOld)
                        str = ResourceUtils.getString(R.string.family_member_add_child2);
                    else
                        str = ResourceUtils.getString(R.string.family_member_add_child);
                } else {
                    if(isOld)
                        str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.relation_child2);
                    else
                        str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.relation_child);
                }
                resId = R.drawable.icon_famihouse_add_child;
                break;
            case "pet":
                // 宠物
                if (FamiModel.isCenterMe()) {
                    str = ResourceUtils.getString(R.string.family_member_add_pet);
                } else {
                    str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.relation_pet);
                }
                resId = R.drawable.icon_famihouse_add_pet;
                break;
            case "sibling":
                // 兄弟姐妹
                if (FamiModel.isCenterMe()) {
                    // In English, the "me" case uses the sibling1 string and other centres get the
                    // his/her prefix. In other languages the same unprefixed string is used
                    // whoever the centre is.
                    if(Global.isEnglish())
                        str = ResourceUtils.getString(R.string.family_member_add_sibling1);
                    else
                        str = ResourceUtils.getString(R.string.family_member_add_sibling);
                } else {
                    if(Global.isEnglish())
                        str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.family_member_add_sibling);
                    else
                        str = ResourceUtils.getString(R.string.family_member_add_sibling);
                }
                resId = R.drawable.icon_add_siblings;
                break;
            // Reached only for a relation name outside the six that FamiModel creates.
            default:
                // 其他
                if (FamiModel.isCenterMe()) {
                    str = ResourceUtils.getString(R.string.family_member_add);
                } else {
                    str = gd + ResourceUtils.getString(R.string.blank) + ResourceUtils.getString(R.string.relation_family);
                }
                resId = R.drawable.icon_famihouse_add_male;
                break;
        }
        nodeView.ivAvatar.setImageResource(resId);
        nodeView.tvName.setText(str);
    }

    @Override
    public void onClick(FamiNodeView nodeView) {
        nodeView.getRoot().clearTip();
        // Stores the pending relation in the shared static field; each click overwrites it.
        FamiModel.addRelation = addRelation;

        boolean isOld = false;
        Integer age = FamiModel.centerUser.getAge();
        if(age != null && age >= 50)
            isOld = true;

        // Pet always opens the add screen, and so does child while the centre's age is under 50 or
        // unknown. Every other case opens the invite screen. Example: child with age 52 opens
        // invite, child with age null opens add.
        if("pet".equalsIgnoreCase(addRelation)
                || ("child".equalsIgnoreCase(addRelation) && !isOld)) {
            MemberAddActivity.launchActivityFromCircle(nodeView.getContext(), String.valueOf(FamiModel.centerUser.id), addRelation, false);
        }else {
            // The centre member (when not oneself) is the one the relation is counted from.
            InviteMemberActivity.launch(nodeView.getContext(), FamiModel.isCenterMe() ? null
                    : app.babies.FamilyMemberCache.getInstance().getMember(String.valueOf(FamiModel.centerUser.id)), addRelation, "circle");
        }

        // Analytics are recorded after the launch, using the relation name as the source.
        THStatisticsUtils.recordEvent(null, "family_tab_add_default", "source", addRelation);
    }

    @Override
    public boolean canShowTip() {
        // Placeholders never show the tip.
        return false;
    }
}
