/*
 * Holds the milestone type list in memory, in shared preferences and as a map keyed by type.
 * getTypeRes queries the server on a new thread, and the callback either stores and posts the new
 * list on EventBus or posts the cached or saved list. The read methods load lazily, falling back
 * to preferences while the in-memory list is null.
 */
package com.seltanex.soltefen.views.milestone.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.server.factory.MilestoneServerFactory;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

public class MilestoneTypeHelper {
    /**
     * Free types followed by bought types, and null until filled from the server or from
     * preferences.
     */
    private List<MilestoneTypeBean> typeList;
    /**
     * Built from typeList on demand and set to null whenever typeList is replaced, so the next
     * lookup rebuilds it.
     */
    private HashMap<String, MilestoneTypeBean> typeMap;
    private MilestoneTypeHelper(){}

    /**
     * Holder class, so the instance is created when getInstance first touches it.
     */
    private static class  Singleton{
        public static MilestoneTypeHelper mInstance = new MilestoneTypeHelper();
    }
    public static MilestoneTypeHelper getInstance(){
        return Singleton.mInstance;
    }

    public static final String SP_NAME = "miletone_type";
    public static final String KEY_NAME = "type_res";

    /**
     * On success the server list goes to subscribers and to preferences, and replaces the in-memory
     * typeList and typeMap.
     */
    private DataCallback<MilestoneTypeEntity> callback = new DataCallback<MilestoneTypeEntity>() {
        @Override
        public void dataLoadSuccess(MilestoneTypeEntity milestoneTypeEntity, Object... param) {
            // Free types come first, so positions from getPositionByType count free types before
            // bought ones.
            List<MilestoneTypeBean> list = new ArrayList<>(milestoneTypeEntity.list.list_free);
            list.addAll(milestoneTypeEntity.list.list_bought);
            String json = new Gson().toJson(list);

            // The same JSON string is parsed into typeList here and saved below, so memory and
            // preferences hold matching data.
            typeList = parseRes(json);
            typeMap = null;
            EventBus.getDefault().post(typeList);

            refreshLocal(json);

        }

        @Override
        public void dataLoadFail(Object... param) {
            // Uses the in-memory list, or the saved JSON if there is none, and posts nothing when
            // both are missing.
            List<MilestoneTypeBean> tmp = readSP();
            if(tmp != null)
            {
                EventBus.getDefault().post(tmp);
            }
        }
    };

    public void getTypeRes(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                MilestoneServerFactory.getTypeResFromServer(callback);
            }
        }).start();
    }

    private List<MilestoneTypeBean> parseRes(String json)
    {
        List<MilestoneTypeBean> ret;
        // An empty or missing string yields null rather than an empty list.
        if(TextUtils.isEmpty(json)) ret = null;
        else{
            ret = new Gson().fromJson(json, new TypeToken<List<MilestoneTypeBean>>() {}.getType());
        }
        return ret;
    }

    public List<MilestoneTypeBean> readSP()
    {
        if(typeList == null)
        {
            String json = SolteFenApplication.getInstance().getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE).getString(KEY_NAME, "");

            typeList = parseRes(json);
        }
        return typeList;
    }

    public HashMap<String, MilestoneTypeBean> readMapFromSP(){
        // An empty map is rebuilt as well, and without a list it stays empty so lookups return
        // null; for two beans of the same type, the later one wins.
        if(typeMap == null || typeMap.size() == 0){
            typeMap = new HashMap<>();

            List<MilestoneTypeBean> list = readSP();
            if(list != null){

                for(MilestoneTypeBean typeBean : list){
                    typeMap.put(typeBean.type, typeBean);
                }

            }

        }

        return typeMap;
    }

    public MilestoneTypeBean getBeanByType(String type){

        typeMap = readMapFromSP();

        return typeMap.get(type);
    }

    public int getPositionByType(String type){
        int ret = 0;

        MilestoneTypeBean typeBean = getBeanByType(type);

        if(typeList == null){
            readSP();
        }

        if(typeList != null)
        {
            ret = typeList.indexOf(typeBean);
        }

        // A type that is unknown, or that indexOf cannot find, maps to position 0, the same as the
        // first entry.
        if(ret < 0){
            ret = 0;
        }

        return ret;
    }

    private void refreshLocal(String json){
        SolteFenApplication.getInstance().getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE).edit().putString(KEY_NAME, json).apply();
    }
}
