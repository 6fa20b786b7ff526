/*
 * Caches conversation view models by IM account in one static map, loaded lazily from a user
 * shared-preference string as JSON and written back only by save. A missing value or a parse
 * failure leaves an empty map. clear drops the map, so the next get reloads the last saved JSON
 * and unsaved changes are lost.
 */
package com.seltanex.soltefen.views.im.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.im.model.ConversationVM;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ConversationCache {
    private static Gson gson = new Gson();
    private static final String RECENT_CONVERSATION_CACHE = "RECENT_CONVERSATION_CACHE";
    /**
     * This field is public, so writes to it skip the lazy load that get performs.
     */
    public static HashMap<String, ConversationVM> map;

    static {
        get();
    }

    public static HashMap<String, ConversationVM> get(){
        if(map==null){
            try{
                String value = SharedPreferenceProvider.getInstance().getUserSPString(RECENT_CONVERSATION_CACHE, null);
                Type type = new TypeToken<HashMap<String, ConversationVM>>(){}.getType();
                // Gson returns null for a null input string, and that case is handled below.
                map = gson.fromJson(value, type);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(map==null) {
                map = new HashMap<>();
            }
        }
        return map;
    }

    public static ConversationVM get(String imAccount){
        return get().get(imAccount);
    }

    public static void put(String imAccount, ConversationVM vm){
        get().put(imAccount, vm);
    }

    public static void setCount2(){
        for(ConversationVM vm : get().values()){
            // Copies the current count into count2 for every cached conversation.
            vm.count2 = vm.count;
        }
    }

    public static void save(){
        SharedPreferenceProvider.getInstance().putUserSPString(RECENT_CONVERSATION_CACHE, gson.toJson(get()));
    }

    public static void clear(){
        map = null;
    }

    /**
     * Example: counts of 3 and 2 from accepted, non-self members plus 1 unread invite message give
     * 6. Counts of 0, counts of self and counts of unknown members are skipped.
     */
    public static int getCountSum() {
        int ret = 0;
        for (Map.Entry<String, ConversationVM> entry : ConversationCache.get().entrySet()) {
            IMember member = MemberProvider.getInstance().getMemberByIM(entry.getKey());
            // Only counts chats with known members who accepted the invitation, other than the current user, and
            // only positive counts.
            if(member!=null && !member.isMyself() && entry.getValue()!=null && entry.getValue().count>0 && member.isInviteAccepted()) {
                ret += entry.getValue().count;
            }
        }
        // The invite count is added only when it is positive, so a zero or negative value never
        // lowers the total.
        if(Pig2019InviteMsgHelper.getInstance().getUnreadMsgCount() > 0){
            ret += Pig2019InviteMsgHelper.getInstance().getUnreadMsgCount();
        }
        return ret;
    }
}
