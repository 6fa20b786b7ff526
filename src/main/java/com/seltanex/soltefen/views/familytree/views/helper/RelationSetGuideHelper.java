/*
 * Remembers, per signed-in user, whether each of two relation-setting guides still needs to be
 * shown. Each key is a tag followed by the user id, and needShow reads true until setHasShowed
 * stores false, so each guide appears once per user.
 */
package com.seltanex.soltefen.views.familytree.views.helper;

import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.SoltefenKVProvider;

public class RelationSetGuideHelper {

    public static final String TAG_RELATION_SET_GUIDE = "tag_relation_set_guide";
    public static final String TAG_RELATION_SET_GUIDE2 = "tag_relation_set_guide2";

    public static boolean needShow(){
        // For user id 42 the key is "tag_relation_set_guide42". The default true applies when
        // nothing has been stored yet.
        return SoltefenKVProvider.getInstance().getUserKVBoolean(TAG_RELATION_SET_GUIDE + UserProvider.getUserId(), true);
    }

    public static void setHasShowed(){
        SoltefenKVProvider.getInstance().putUserKVBoolean(TAG_RELATION_SET_GUIDE + UserProvider.getUserId(), false);
    }

    public static boolean needShow2(){
        return SoltefenKVProvider.getInstance().getUserKVBoolean(TAG_RELATION_SET_GUIDE2 + UserProvider.getUserId(), true);
    }

    public static void setHasShowed2(){
        SoltefenKVProvider.getInstance().putUserKVBoolean(TAG_RELATION_SET_GUIDE2 + UserProvider.getUserId(), false);
    }

}
