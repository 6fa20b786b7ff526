/*
 * Builds, stores and converts time capsules (ObmeTix) whose content is a list of rich items. The
 * create methods give a new local capsule a random UUID as both id and client_id, plus the current
 * baby, the current user and an empty item list. Saving goes through ObmeTixManager after
 * processSomeData. serializeCapsule and parseCapsule convert the item list to and from JSON that
 * holds only each item's type and id, while the full data of each non-text item is kept in
 * WhisperDao. Items that WhisperDao cannot find are dropped when parsing.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import app.babies.BabyCache;
import app.babies.UserSession;
import app.db2.ObmeTixManager;
import app.db2.WhisperDao;

import org.json.JSONArray;
import org.json.JSONObject;

import view.Logger2;

public abstract class ObmeTixHelper {

    /**
     * Unlike createCapsuleWithMailType, this sets no recipients, reveal time, mail type or
     * relation.
     */
    public static ObmeTix createCapsule(){
        ObmeTix model = new ObmeTix();
        model.client_id = model.id = UUID.randomUUID().toString();
        CapsuleServerModel capsuleServerModel = new CapsuleServerModel();
        capsuleServerModel.moments = new ArrayList<>();
        model.content = capsuleServerModel;
        model.baby_id = BabyCache.getInstance().getCurrentBabyId();
        model.user_id = UserSession.getUserId();
        model.isLocal = true;
        return model;
    }

    public static void deleteCapsuleById(String id){
        ObmeTixManager.getInstance().deleteCapsule(id);
    }

    public static boolean saveCapsule(ObmeTix model){
        model.processSomeData();
        return ObmeTixManager.getInstance().saveCapsule(model);
    }

    /**
     * A blank mailType keeps the model's default mail_type. The relation is copied only when a
     * current baby exists.
     */
    public static ObmeTix createCapsuleWithMailType(String mailType, String streamId){
        ObmeTix model = new ObmeTix();
        model.client_id = model.id = UUID.randomUUID().toString();
        CapsuleServerModel capsuleServerModel = new CapsuleServerModel();
        capsuleServerModel.moments = new ArrayList<>();
        model.content = capsuleServerModel;
        model.baby_id = BabyCache.getInstance().getCurrentBabyId();

        model.initToMembers();

        /**
         * 胶囊默认“可现在看”
         */
        model.reveal_on = new Date(0);

        model.isLocal = true;
        if (!TextUtils.isEmpty(mailType)) {
            model.mail_type = mailType;
        }

        model.user_id = UserSession.getUserId();
        if (BabyCache.getInstance().getCurrentBaby() != null) {
            model.relation = BabyCache.getInstance().getCurrentBaby().relation;
        }
        return model;
    }

    /**
     * Changes the given model. A null list becomes empty, and a text item is appended unless the
     * last item is already text, so the output ends with a text entry. Non-text items need a
     * non-empty id, or they are logged and left out.
     */
    public static String serializeCapsule(CapsuleServerModel model){
        if(model.moments == null)
            model.moments = new ArrayList<>();

        if(model.moments.size()<=0
                || !"text".equalsIgnoreCase(model.moments.get(model.moments.size()-1).type)) {
            model.moments.add(new RichTextDataModel());
        }
        JSONObject mainObject;
        JSONArray array = new JSONArray();
        for(int i=0;i<model.moments.size();i++) {
            RichMetaDataModel richModel = model.moments.get(i);
            if (!TextUtils.isEmpty(richModel.id) && !"text".equalsIgnoreCase(richModel.type)) {
                richModel.init();
                // Values above 100000000000 are treated as milliseconds and cut to seconds:
                // 1500000000000 becomes 1500000000, while a value already in seconds stays as it
                // is.
                if (richModel.taken_at_gmt > 100000000000l){
                    richModel.taken_at_gmt /= 1000l;
                }
                // Ids without a hyphen mark the item as no longer local before it is saved, so
                // WhisperDao stores the updated flag.
                if (!StringFormatUtils.containsHyphen(richModel.getId())) {
                    richModel.isLocal = false;
                }
                // Each non-text item is written here because the JSON keeps only its type and id,
                // and parseCapsule reads the rest back from WhisperDao.
                WhisperDao.getInstance().saveWhisper(richModel);

                mainObject = new JSONObject();
                try {
                    mainObject.put("type", richModel.type);
                    mainObject.put("id", richModel.id);
                    // Items are appended, so a skipped item leaves no gap in the array.
                    array.put(mainObject);
                } catch (Exception e) {
                    Logger2.logError("capsule", "新版时光胶囊类型错误 1 ");
                }
            } else if ("text".equalsIgnoreCase(richModel.type)) {
                mainObject = new JSONObject();
                try {
                    mainObject.put("type", "text");
                    if (!TextUtils.isEmpty(richModel.content)) {
                        mainObject.put("content", richModel.content);
                    } else {
                        mainObject.put("content", "");
                    }
                    array.put(mainObject);
                } catch (Exception e) {
                    Logger2.logError("capsule", "新版时光胶囊类型错误 2 ");
                }
            } else {
                Logger2.logError("capsule", "新版时光胶囊类型错误 3 ");
            }
        }

        // The result has the form {"version": ..., "moments": [...]}, where each entry is either a
        // type and id or a text type with its content. It is null if building the outer object
        // fails.
        String newVersion;
        try {
            JSONObject object = new JSONObject();
            object.put("version", model.version);
            object.put("moments", array);
            newVersion = object.toString();
        }catch (Exception e){
            return null;
        }

        return newVersion;
    }

    /**
     * Entries without an id become text items. Entries with an id are looked up in WhisperDao and
     * wrapped by type as picture, video or audio models; other types are kept as found, and
     * entries that are not found are dropped. Any JSON error, including a null or malformed
     * string, returns the items parsed so far, and the version may be unset.
     */
    public static CapsuleServerModel parseCapsule(String str){
        CapsuleServerModel model = new CapsuleServerModel();
        model.moments = new ArrayList<>();
        try{
            JSONObject object = new JSONObject(str);
            model.version = object.getString("version");
            JSONArray array = object.getJSONArray("moments");

            for(int i=0;i<array.length();i++){
                JSONObject item = array.getJSONObject(i);
                if(item.has("id")) {
                    RichMetaDataModel moment = WhisperDao.getInstance().findWhisper(item.getString("id"));
                    if (moment != null) {
                        if ("picture".equals(moment.type))
                            model.moments.add(new RichImageDataModel(moment));
                        else if ("video".equals(moment.type))
                            model.moments.add(new RichVideoDataModel(moment));
                        else if ("audio".equals(moment.type))
                            model.moments.add(new RichVoiceDataModel(moment));
                        else
                            model.moments.add(moment);
                    }
                }else
                    model.moments.add(new RichTextDataModel(item.optString("content")));
            }
        }catch (Exception e){
            return model;
        }
        return model;
    }
}
