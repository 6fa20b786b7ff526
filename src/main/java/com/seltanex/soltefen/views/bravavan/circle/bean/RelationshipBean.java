/*
 * Builds the list of relationship choices shown to the user from two parallel string resources,
 * the display names and the keys, plus an icon array picked by how many names there are.
 * getRelation returns every relationship and appends a fans entry. getRelationForInvite leaves out
 * the relation passed in, gives keys that StringHelper.isDad or isMom accept the role
 * "can_manage", and puts a family-group entry first. Both methods clear and refill the same items
 * field and return it, so a list returned earlier changes on the next call.
 */
package com.seltanex.soltefen.views.bravavan.circle.bean;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class RelationshipBean {

    private String[] relativeArray;
    private String[] relativeArrayKeys;
    private List<Item> items = new ArrayList<>();
    private int[] iconIds;

    public List<Item> getRelation(){
        items.clear();
        relativeArray = Global.getStringArray(R.array.relationships4Edit);
        relativeArrayKeys = Global.getStringArray(R.array.relationships_keys);
        int size = relativeArray.length;
        // The icon array is chosen by length alone: fewer than 7 names uses family_icon, otherwise
        // family_icon_zh. The chosen icon array and the key array must have at least as many
        // entries as the name array, or the loop below indexes past their end.
        if(size < 7){
            iconIds = ResourceUtils.getDrawableFromArray(R.array.family_icon);
        }else {
            iconIds = ResourceUtils.getDrawableFromArray(R.array.family_icon_zh);
        }
        for (int i= 0; i < size; i ++){
            Item item = new Item(relativeArray[i], relativeArrayKeys[i], iconIds[i]);
            // Keys accepted by StringHelper.isOther replace their display name with the shared
            // other_members text and are flagged isCustom.
            if(StringHelper.isOther(relativeArrayKeys[i])) {
                item.relation = ResourceUtils.getString(R.string.other_members);
                item.isCustom = true;
            }
            items.add(item);
        }
        // The fans entry has a null key, so its isFans returns true, since TextUtils.isEmpty
        // treats null as empty.
        items.add(getFansDefault());
        return items;
    }

    private Item getFansDefault(){
        return new Item(ResourceUtils.getString(R.string.label_invitation_yes_fans),
                null,
                R.drawable.bb_icon_invite_fans);
    }
    
    public List<Item> getRelationForInvite(boolean isInvite, String relation){
        items.clear();
        relativeArray = Global.getStringArray(R.array.relationships4Edit);
        relativeArrayKeys = Global.getStringArray(R.array.relationships_keys);
        int size = relativeArray.length;
        if(size < 7){
            iconIds = ResourceUtils.getDrawableFromArray(R.array.family_icon);
        }else {
            iconIds = ResourceUtils.getDrawableFromArray(R.array.family_icon_zh);
        }
        for (int i= 0; i < size; i ++){
            // equalsIgnoreCase with a null relation is false, so nothing is skipped when no
            // relation is given.
            if(isInvite && relativeArrayKeys[i].equalsIgnoreCase(relation))
                continue;
            Item item = new Item(relativeArray[i], relativeArrayKeys[i], iconIds[i]);
            if(StringHelper.isOther(relativeArrayKeys[i])) {
                item.relation = ResourceUtils.getString(R.string.other_members);
                item.isCustom = true;
            }
            if(isInvite && (StringHelper.isDad(relativeArrayKeys[i]) || StringHelper.isMom(relativeArrayKeys[i]))){
                item.role = "can_manage";
            }
            items.add(item);
        }
        // The group entry reuses the key of the last array entry and goes in at index 0, so it
        // always comes first. For example, 8 relationships with one skipped give 7 items plus the
        // group, 8 in all.
        Item item = new Item(ResourceUtils.getString(R.string.family_group),
                relativeArrayKeys[size-1],
                R.drawable.icon_invite_group);
        item.isGroup = true;
        items.add(0, item);
        return items;
    }

    public static class Item{
        public String relation;
        public String relation_key;
        public int icon;
        public boolean isCustom;
        public boolean isGroup;
        public String role;

        public Item(String relation, String key, int icon) {
            this.relation = relation;
            this.relation_key = key;
            this.icon = icon;
            // Every item starts with the role "can_upload"; only getRelationForInvite raises some
            // items to "can_manage".
            role = "can_upload";
        }

        public boolean isFans() {
            return TextUtils.isEmpty(relation_key);
        }
    }
}
