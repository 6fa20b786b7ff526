/*
 * Plain data beans for timeline data from the server: the current user, slimmed copies of a baby,
 * a related user and a member relation, and toolbox entries. Each Simple constructor copies fields
 * from a richer model, and the constructors chain: SimpleMember builds a SimpleWithUser, which
 * builds a SimpleBaby. A null source returns early, so every field keeps its Java default or
 * declared initial value.
 */
package com.seltanex.soltefen.views.pig2019.beans;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyVIPOverflowBean;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class Pig2019ServerTimeline {
    public User current_user;

    /**
     * Flat copy of a Baby; with a null baby all fields stay 0, false or null.
     */
    public static class SimpleBaby {
        public long id;
        public long user_id;
        public long vip_expiration;
        public boolean space_overflow;//容量超标
        public long deleted_before;
        public long hidden_before;
        public BabyVIPOverflowBean vip;

        public SimpleBaby(Baby baby){
            if (baby == null) {
                return;
            }
            this.id = baby.id;
            this.user_id = baby.user_id;
            this.vip_expiration = baby.vip_expiration;
            this.space_overflow = baby.space_overflow;
            this.deleted_before = baby.deleted_before;
            this.hidden_before = baby.hidden_before;
            // The baby's VIP texts are copied into the timeline's own bean.
            if (baby.vip != null) {
                // A null baby.vip leaves vip null, so readers must check it before reading the
                // tips or button flags.
                this.vip = new BabyVIPOverflowBean();
                this.vip.tips = baby.vip.tips;
                this.vip.tips_for_tag = baby.vip.tips_for_tag;
                this.vip.btn_renew_show = baby.vip.btn_renew_show;
                this.vip.btn_renew_show_for_tag = baby.vip.btn_renew_show_for_tag;
                this.vip.btn_backup_show = baby.vip.btn_backup_show;
                this.vip.btn_backup_show_for_tag = baby.vip.btn_backup_show_for_tag;
                this.vip.remove_date = (int) baby.vip.remove_date;
            }
        }
    }
    public static class SimpleWithUser {
        public long id;
        public String display_name;
        public String profile_picture;
        public String gender;
        public String nickname;
        public String name;
        /**
         * Starts at -1 so that a SimpleWithUser built from null still reports -1 here rather than
         * 0, because the constructor returns before this field is assigned.
         */
        public long linked_baby_id = -1;
        public String birthday;
        public String permission;
        public String permission_to;
        public SimpleBaby linked_baby;

        public SimpleWithUser(UserEntity with_user){
            if (with_user == null) {
                return;
            }
            this.id = with_user.id;
            this.display_name = with_user.display_name;
            this.profile_picture = with_user.profile_picture;
            this.gender = with_user.gender;
            this.nickname = with_user.nickname;
            this.name = with_user.name;
            this.linked_baby_id = with_user.linked_baby_id;
            this.birthday = with_user.birthday;
            this.permission = with_user.permission;
            this.permission_to = with_user.permission_to;
            // Runs for every non-null with_user, so linked_baby is then never null; if
            // with_user.linked_baby is null, the SimpleBaby holds only default values.
            this.linked_baby = new SimpleBaby(with_user.linked_baby);
        }
    }
    public static class SimpleMember {
        public String relation;//关系
        public String invite_relation;//邀请关系

        public SimpleWithUser withUser;

        /**
         * Takes the relation text from getMRelationship and the invite relation from
         * getCareInviteRelation, then wraps the related user; a null userRelation leaves all three
         * fields null.
         */
        public SimpleMember(UserRelation userRelation){
            if (userRelation == null) {
                return;
            }
            this.relation = userRelation.getMRelationship();
            this.invite_relation = userRelation.getCareInviteRelation();
            this.withUser = new SimpleWithUser(userRelation.withUser);
        }
    }
    /**
     * Field holder for one toolbox entry with no constructor logic; UserToolboxServerBean carries
     * a list of these.
     */
    public static class ToolBox {
        public String icon;
        public String title;
        public String open_url;
        public int records_count;//数量
        public TagEntity tag;
        /** Discount shown on the tool's corner badge; 0 for none. */
        public int badge;
        /** Whether the tool carries the "hot" mark. */
        public boolean hot;
    }
}
