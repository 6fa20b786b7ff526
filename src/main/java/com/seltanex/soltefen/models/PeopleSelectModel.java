/*
 * Represents one contact in a people picker, keyed for alphabetical sections. Setting the name
 * derives a full pinyin string and a one-character index letter from it. A static helper converts
 * a list of ContactInfo into these models.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.tools.ChinesePinYinMap;

public class PeopleSelectModel extends UserForInvition {
    public String letter;
    public boolean isOnlyShareBaby;
    public boolean isChecked;

    public String pinyin;
    public long photoId;
    public String list_name;
    public String list_type;
    public boolean family;

    /**
     * The phone number is stored through setEmail, so getEmail returns it.
     */
    public PeopleSelectModel(String name, String phone, long avatar){
        letter = "";
        this.display_name = name;
        setAvatarId(avatar);
        setEmail(phone);
        initPinyin();
    }

    /**
     * The letter is the first pinyin character when it is an ASCII letter, with its case kept, so
     * a pinyin starting with 'w' gives "w". An empty pinyin, or one starting with any other
     * character, gives "#".
     */
    public void initPinyin(){
        pinyin = ChinesePinYinMap.getFullPinyin(getName());
        if(!TextUtils.isEmpty(pinyin)){
            char tmp = pinyin.charAt(0);
            if((tmp >= 'A'&&tmp <= 'Z')||(tmp >= 'a'&&tmp <= 'z')){
                letter  = ""+pinyin.charAt(0);
                return;
            }
        }
        letter = "#";
    }

    public String getListName() {
        return list_name;
    }

    public void setListName(String list_name) {
        this.list_name = list_name;
    }

    public String getListType() {
        return list_type;
    }

    public void setlistType(String list_type) {
        this.list_type = list_type;
    }

    public String getLetter(){
        return letter;
    }

    public long getAvatarId(){
        return photoId;
    }

    /**
     * Returns "" instead of null, so the pinyin lookup always receives a string.
     */
    @Override
    public String getName() {
        if(TextUtils.isEmpty(display_name)){
            return "";
        }
        return display_name;
    }

    public long getId() {
        return id;
    }

    /**
     * Recomputes the pinyin and letter, keeping the section index in step with the new name.
     */
    public void setName(String name) {
        this.display_name = name;
        initPinyin();
    }

    public void setAvatarId(long avatarId) {
        this.photoId = avatarId;
    }

    public void setAvatar(String avatarUrl) {
        this.profile_picture = avatarUrl;
    }

    @Override
    public String getEmail() {
        if(TextUtils.isEmpty(email)){
            return  "";
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * A null or empty input gives an empty list. A contact whose conversion throws
     * OutOfMemoryError is skipped, and the loop continues.
     */
    public static ArrayList<PeopleSelectModel> getArrayListPeopleAllFromObject(List<ContactInfo> list) {
        ArrayList<PeopleSelectModel> arrayList = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return arrayList;
        }
        for (int i = 0; i < list.size(); i++) {
            try{
                ContactInfo user = list.get(i);
                arrayList.add(new PeopleSelectModel(user.getContactName(), user.getUserNumber(), user.getPhoto()));
            }catch( OutOfMemoryError ignored){}
        }
        return arrayList;
    }
}
