/*
 * Describes one slot in the family-invite guide, either a named relation or the custom entry, and
 * turns its state into display strings and drawable resources. In every text method and in the
 * avatar, isCustom wins over the relation. hadInvite then picks between invite wording or icons
 * and already-invited ones. Relation keys such as "mom" and "dad" are compared as plain strings,
 * and the visible label comes from StringFormatUtils. Fields are public and set by callers after
 * construction.
 */
package com.seltanex.soltefen.views.invite.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;

public class InviteGuide {
    public String relation;
    public boolean isCustom;

    public int viewType;
    public boolean family;
    public boolean hadInvite;
    public boolean showTip;

    public InviteGuide(boolean isCustom){
        this.isCustom = isCustom;
    }
    public InviteGuide(String relation){
        this.relation = relation;
    }
    public InviteGuide(String relation, int itemType){
        this.relation = relation;
        this.viewType = itemType;
    }

    /**
     * Custom entries always use the fixed custom label. Any other relation key, null included, is
     * handed to StringFormatUtils.getRelationLabel for its display text.
     */
    public String getDisplayRelation(){
        if(isCustom)
            return Global.getStringResource(R.string.custom);

        return StringFormatUtils.getRelationLabel(relation);
    }

    /**
     * Custom entries ignore type and return the add-family button text. Type 1 or 2 picks one of
     * two guide templates, each filled with the display relation. Any other type gives an empty
     * string.
     */
    public String getGuideText(int type){
        if(isCustom()){
            return Global.getStringResource(R.string.button_add_invite_family);
        }
        if(type==1)
            return ResourceUtils.getFormattedString(R.string.guide_invite_type1, getDisplayRelation());
        if(type==2)
            return ResourceUtils.getFormattedString(R.string.guide_invite_type2, getDisplayRelation());
        return "";
    }
    public String getHadInvitedText(){
        if(isCustom()){
            return Global.getStringResource(R.string.text_member_already_invited);
        }
        return ResourceUtils.getFormattedString(R.string.guide_invite_had_invited, getDisplayRelation());
    }
    /**
     * Before an invite exists, custom entries show the guest text and named relations get the
     * member_invite template. After an invite, the result comes from getHadInvitedText for both
     * kinds.
     */
    public String getInviteText(){
        if(!hadInvite){
            if(isCustom()){
                return Global.getStringResource(R.string.text_invite_guest);
            }
            return ResourceUtils.getFormattedString(R.string.member_invite, getDisplayRelation());
        }else
            return getHadInvitedText();
    }

    /**
     * This differs from getInviteText in two cases while not yet invited. On the US version, a
     * custom entry fills member_invite with a US-specific relation string. In an English locale
     * outside the US version, a named relation shows only its label.
     */
    public String getMemberDetailInviteText() {
        if(!hadInvite){
            if(isCustom()){
                if(Global.isUsVersion()){
                    return ResourceUtils.getFormattedString(R.string.member_invite, Global.getStringResource(R.string.custom_invite_relation_us_version));
                }
                return Global.getStringResource(R.string.text_invite_guest);
            }else{
                // show the bare relation without the invite wording
                if(Global.isEnglishLocale() && !Global.isUsVersion())
                    return getDisplayRelation();
                return ResourceUtils.getFormattedString(R.string.member_invite, getDisplayRelation());
            }
        }else
            return getHadInvitedText();
    }

    public boolean isCustom(){
        return isCustom;
    }

    /**
     * Despite its name, this sets the icon on the given view and returns nothing. The invited
     * branch resets padding to zero because the same ImageView would otherwise keep the 6 dp inset
     * from an earlier call.
     */
    public void getNewInviteIcon(ImageView iv){
        if(!hadInvite){
            iv.setPadding(DensityUtils.dpToPx(6),DensityUtils.dpToPx(6),DensityUtils.dpToPx(6),DensityUtils.dpToPx(6));
            iv.setImageResource(R.drawable.ic_circle_plus);
        }else {
            iv.setPadding(0,0,0,0);
            iv.setImageResource(R.drawable.selector_invite_list_red_add_2);
        }
    }
    /**
     * Only dad and mom have their own icons, and each uses its "_2" variant while not yet invited.
     * Any other relation, including null, gets the mask icon, because equals is called on the
     * literal.
     */
    public int getInviteIcon(){
        if ("dad".equals(relation)) {
            if(hadInvite)
                return R.drawable.ic_invite_dad_normal;
            return R.drawable.ic_invite_dad_normal_2;
        } else if ("mom".equals(relation)) {
            if(hadInvite)
                return R.drawable.ic_invite_mum_normal;
            return R.drawable.ic_invite_mum_normal_2;
        }
        return R.drawable.ic_invite_mask;
    }

    /**
     * While not invited, every relation gets the add-member icon. Once invited, dad, mom, grandma
     * or grandpa (in-law variants included) map to their icons, and anything else gets the mask.
     */
    public int getNormalInviteIcon(){
        if(!hadInvite){
            return R.drawable.ic_add_family_member;
        }
        if ("dad".equals(relation)) {
            return R.drawable.ic_invite_dad_normal;
        } else if ("mom".equals(relation)) {
            return R.drawable.ic_invite_mum_normal;
        } else if ("grandma".equals(relation)||"grandma_law".equals(relation)) {
            return R.drawable.ic_invite_grandma_normal;
        }else if ("grandpa".equals(relation)||"grandpa_law".equals(relation)){
            return R.drawable.ic_invite_grandpa_normal;
        }
        return R.drawable.ic_invite_mask;
    }

    /**
     * The empty check must come before the switch, because switching on a null String throws
     * NullPointerException. Fixed keys are matched first. An uncle or auntie relation matches only
     * when it equals the localized guest string exactly.
     */
    public void showInviteMemberAvatar(ImageView imageview) {
        if(isCustom){
            imageview.setImageResource(R.drawable.ic_member_custom);
            return;
        }
        if(TextUtils.isEmpty(this.relation)){
            imageview.setImageResource(R.drawable.ic_invite_mask);
            return;
        }

        String uncle = Global.getStringResource(R.string.guest_uncle);
        String auntie = Global.getStringResource(R.string.guest_auntie);

        switch (this.relation) {
            case "mom":
                imageview.setImageResource(R.drawable.ic_member_mum);
                break;
            case "dad":
                imageview.setImageResource(R.drawable.ic_member_dad);
                break;
            case "grandma":
                imageview.setImageResource(R.drawable.ic_member_grandma);
                break;
            case "grandpa":
                imageview.setImageResource(R.drawable.ic_member_grandpa);
                break;
            case "grandma_law":
                imageview.setImageResource(R.drawable.ic_member_grandma_in_law);
                break;
            case "grandpa_law":
                imageview.setImageResource(R.drawable.ic_member_grandpa_in_law);
                break;
            default:
                if (uncle.equals(this.relation) ) {
                    imageview.setImageResource(R.drawable.ic_member_uncle);
                } else if( auntie.equals(this.relation)){
                    imageview.setImageResource(R.drawable.ic_member_auntie);
                } else {
                    imageview.setImageResource(R.drawable.ic_invite_mask);
                }
                break;
        }
    }
}
