/*
 * Static helpers for tags: name and id checks for height, weight and family tags, type-string
 * checks, stored height and weight units with locale defaults, and unit conversion for display.
 * toDelete removes a tag, or some of its moments, through the server on the tag scheduler. It then
 * posts one of three deletion events and may close the screen. addHeightOrWeight fills a height or
 * weight tag's fields, builds per-moment requests, caches extra moments locally and sends the
 * request, posting AddHeightAndWeightEvent on success.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.tagInstance.AddHeightAndWeightEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelOneDayMomentsInTagEvent;
import com.seltanex.soltefen.widgets.THToast;
import prefs.PreferenceStore;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class TagUtil {

    /**
     * Matches exact names only, ignoring case; surrounding spaces or other spellings do not match.
     */
    public static boolean isFamilyTag(String tagName) {
        return "家人集".equalsIgnoreCase(tagName)
                || "Family".equalsIgnoreCase(tagName);
    }

    public static boolean isHeightTag(String tagName) {
        return isHeightTag(null,tagName);
    }

    /**
     * True when the name matches any listed name ignoring case, or when the id is "259" or "1".
     * The one-argument form passes a null id, so only the name counts.
     */
    public static boolean isHeightTag(String tagId,String tagName) {
        return "身高".equalsIgnoreCase(tagName) ||
                "height".equalsIgnoreCase(tagName) ||
                "taille".equalsIgnoreCase(tagName) ||
                "hauteur".equalsIgnoreCase(tagName) ||
                "키".equalsIgnoreCase(tagName) ||
                "高さ".equalsIgnoreCase(tagName) ||
                "身長".equalsIgnoreCase(tagName) ||
                "높이".equalsIgnoreCase(tagName) ||
                "259".equals(tagId) || "1".equals(tagId);
    }

    public static boolean isHeightTagId(String tagId) {
        return "259".equals(tagId) || "1".equals(tagId);
    }

    /**
     * Accepts the same ids that getWeightDefaultID returns, so a default weight id always passes
     * this check.
     */
    public static boolean isWeightTagId(String tagId) {
        return "260".equals(tagId) || "2".equals(tagId);
    }

    public static boolean isHeightType(String type) {
        return "height".equals(type);
    }

    public static boolean isWeightType(String type) {
        return "weight".equals(type);
    }

    public static boolean isDailyType(String type) {
        return "daily".equals(type);
    }

    public static boolean isMilestoneType(String type) {
        return "milestone".equals(type);
    }

    public static boolean isMilestoneBirthdayType(String type) {
        return "newbirthday".equals(type);
    }

    public static boolean isWeightTag(String tagName) {
        return isWeightTag(null,tagName);
    }

    public static boolean isWeightTag(String tagId,String tagName) {
        return "体重".equalsIgnoreCase(tagName) ||
                "體重".equalsIgnoreCase(tagName) ||
                "weight".equalsIgnoreCase(tagName) ||
                "poids".equalsIgnoreCase(tagName) ||
                "몸무게".equalsIgnoreCase(tagName) ||
                "重量".equalsIgnoreCase(tagName) ||
                "무게".equalsIgnoreCase(tagName) ||
                "260".equals(tagId) || "2".equals(tagId);
    }

    //身高身重TAG ID
    public static String getHeightDefaultID(boolean ifTagForInstance){
        // When ifTagForInstance is true this returns "1", otherwise "259"; isHeightTagId accepts
        // both.
        return ifTagForInstance?"1":"259";
    }
    public static String getWeightDefaultID(boolean ifTagForInstance){
        return ifTagForInstance?"2":"260";
    }

    /**
     * When nothing is stored yet, this picks cm for Chinese, Korean or Japanese settings and inch
     * otherwise. It saves the choice, so later reads keep that unit even if the language changes.
     */
    public static String getHeightUnit() {
        String kv = PreferenceStore.getInstance().getString("height_unit", "");
        if(TextUtils.isEmpty(kv)) {
            if(Global.isChinese() || Global.isKorea() || Global.isJapanese()) {
                kv = "cm";
            } else {
                kv = "inch";
            }
            saveHeightUnit(kv);
        }
        // 旧数据中 inch 存为 "in"，改存为 "inch"
        if(TextUtils.equals(kv, "in")) {
            kv = "inch";
            saveHeightUnit(kv);
        }
        return kv;
    }

    /**
     * Display form for tags: the stored unit, except that "inch" becomes "in". For example, stored
     * "cm" gives "cm" and stored "inch" gives "in". An empty store falls back to getHeightUnit,
     * which also saves a default.
     */
    public static String getTagHeightUnit() {
        String unit = PreferenceStore.getInstance().getString("height_unit", "");
        if(TextUtils.isEmpty(unit)) {
            unit = getHeightUnit();
        }
        return "inch".equals(unit)?"in":unit;
    }

    /**
     * Converts a height or weight between units and rounds to a whole number with UK formatting
     * (no decimals, comma grouping). When unit equals currentUnit the value is only rounded, and
     * an empty value yields "".
     */
    public static String getHeightOrWeightValue(String value, String unit, String currentUnit) {
        float tmp;
        String result = "";
        if(unit!= null && unit.equals(currentUnit)){
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.UK);
            numberFormat.setMaximumFractionDigits(0);

            if(TextUtils.isEmpty(value)) {
                return result;
            }
            tmp=StringHelper.valueToFloat(value+"");
            return numberFormat.format(tmp);
        }
        // Any unit other than cm, inch or in, including a null unit, is handled as a weight unit.
        tmp=StringHelper.valueToFloat(value);

        if("cm".equals(unit) || "inch".equals(unit) || "in".equals(unit)) {
            // Length branch: a target of in or inch multiplies by 0.3937, and any other target by
            // 2.54; e.g. 170 cm to inch gives 66.93, shown as "67".
            if("in".equals(currentUnit) || "inch".equals(currentUnit)) {
                tmp *= 0.3937;
            } else {
                tmp *= 2.54;
            }
        } else {
            // Weight branch: a target of lb multiplies by 2.2046, and anything else by 0.4535;
            // e.g. 10 kg to lb gives 22.05, shown as "22".
            if("lb".equals(currentUnit)) {
                tmp *= 2.2046;
            } else {
                tmp *= 0.4535;
            }
        }

        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.UK);
        numberFormat.setMaximumFractionDigits(0);

        // A product of exactly zero returns "" rather than "0". Small nonzero results still
        // format, e.g. 0.3 gives "0".
        if(tmp != 0) {
            result = numberFormat.format(StringHelper.valueToDouble(tmp+""));
        }
        return result;
    }

    public static boolean isINCH() {
        return "inch".equalsIgnoreCase(getHeightUnit());
    }

    /**
     * Empty or null units are ignored, so this method cannot clear a stored unit.
     */
    public static void saveHeightUnit(String unit) {
        if(!TextUtils.isEmpty(unit))
            PreferenceStore.getInstance().putString("height_unit", unit);
    }

    /**
     * Uses the same default rule as heights: kg for Chinese, Korean or Japanese settings, lb
     * otherwise, saved on first read. There is no legacy rewrite for weights.
     */
    public static String getWeightUnit() {
        String kv = PreferenceStore.getInstance().getString("weight_unit", "");
        if(TextUtils.isEmpty(kv)) {
            if(Global.isChinese() || Global.isKorea() || Global.isJapanese()) {
                kv = "kg";
            } else {
                kv = "lb";
            }
            saveWeightUnit(kv);
        }
        return kv;
    }

    public static void saveWeightUnit(String unit) {
        if(!TextUtils.isEmpty(unit))
            PreferenceStore.getInstance().putString("weight_unit", unit);
    }

    public static boolean isLB() {
        return "lb".equalsIgnoreCase(getWeightUnit());
    }

    /**
     * Returns null for null or empty input, but an empty list when no moment has tags. Tags are
     * merged through a HashSet, so duplicates collapse by TagEntity's equals and hashCode, and the
     * output order is unspecified.
     */
    public static List<TagEntity> getAllTags(List<NMoment> moments) {
        if(moments == null || moments.size() == 0)
            return null;

        List<TagEntity> list = new ArrayList<>();
        Set<TagEntity> set = new HashSet<>();
        for(NMoment moment : moments) {
            if(moment.getTags() != null && moment.tags.size() > 0)
                set.addAll(moment.tags);
        }
        list.addAll(set);
        return list;
    }

    /**
     * Deletes the whole tag: position 0, no moment ids and no list, with toDeleteTag set.
     */
    public static void deleteATag(final ActivitySolteFenInterface activity, String tagId, long babyId) {
        toDelete(activity, 0, null, tagId, babyId, true, false, null);
    }

    public static void toDelete(final ActivitySolteFenInterface activity, final int position, HashSet<String> ids, final String tagId, long babyId, final boolean toDeleteTag, List<NMoment> list) {
        toDelete(activity, position, ids, tagId, babyId, toDeleteTag, false, list);
    }

    /**
     * An empty tagId returns before any dialog or request. When toDeleteTag is true, null is sent
     * in place of the ids; otherwise StringHelper joins the ids set into a string that is sent
     * with the tag id.
     */
    public static void toDelete(final ActivitySolteFenInterface activity, final int position, HashSet<String> ids, final String tagId, long babyId, final boolean toDeleteTag, final boolean toDeleteOneday, final List<NMoment> list) {
        if(TextUtils.isEmpty(tagId))
            return;

        if(activity != null) {
            activity.showDataLoadProgressDialog();
        }

        ImageTagServiceFactory.deleteTag(tagId, babyId, toDeleteTag?null:StringHelper.getStringFromHashSet(ids))
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Response>() {
                    @Override
                    public void onError(Throwable e) {
                        if(activity != null) {
                            activity.hideProgressDialog();
                        }
                        THToast.show(R.string.prompt_deleted_fail);
                    }

                    @Override
                    public void onNext(Response response) {
                        if(activity != null) {
                            activity.hideProgressDialog();
                        }

                        // Only HTTP 204 counts as success; any other status shows the failure
                        // toast and posts no event. toDeleteTag takes precedence over
                        // toDeleteOneday, and when both are false a batch event carrying just the
                        // list is posted.
                        if(response.code() == 204) {
                            THToast.show(R.string.prompt_deleted);
                            if(toDeleteTag){
                                EventBus.getDefault().post(new DelAllMomentInTagEvent(position, tagId, list));
                            }else if(toDeleteOneday){
                                EventBus.getDefault().post(new DelOneDayMomentsInTagEvent(position, tagId, list));
                            }else{
                                EventBus.getDefault().post(new BatchDelMomentsInTagEvent(list));
                            }

                            // After a successful delete the calling screen closes if it is an
                            // AppCompatActivity; other implementations stay open.
                            if(activity != null && activity instanceof AppCompatActivity)
                                ((AppCompatActivity)activity).finish();
                        } else {
                            THToast.show(R.string.prompt_deleted_fail);
                        }
                    }
                });
    }

    /**
     * Returns null without sending anything when the tag or its field list is missing, or when
     * data falls outside (0, 500]. Only the range case shows a toast: 500 passes, while 0 and
     * 500.1 are rejected.
     */
    public static AddTagRspForServer addHeightOrWeight(TagDetailEntity tagdetail, float data, long takenAt, String privacy, String source, List<NMoment> moments, List<NMoment> fmbMoment){
        if(tagdetail == null || tagdetail.getTag() == null || tagdetail.getTag().tag_field_info == null || tagdetail.getTag().tag_field_info.isEmpty()) {
            return null;
        }
        if(data > 500 || data <= 0) {
            THToast.show(R.string.illegal_data);
            return null;
        }

        if(TextUtils.isEmpty(privacy)) {
            privacy = "public";
        }

        // 身高统一按CM、体重统一按KG提交
        List<TagEntity.TagAttribute> infoList = tagdetail.getTag().tag_field_info;
        // Changes the shared TagEntity's fields in place. Datetime columns get takenAt in seconds
        // (e.g. 123456000 ms becomes "123456"), and every other column gets data as a string such
        // as "72.5".
        for (int i=0;i<infoList.size();i++){
            TagEntity.TagAttribute att = infoList.get(i);
            if(TagUtil.isHeightTag(att.columns_name))
                att.data_unit = "cm";
            else if(TagUtil.isWeightTag(att.columns_name))
                att.data_unit = "kg";
            if("datetime".equals(att.columns_type)){
                att.columns_value = String.valueOf(takenAt/1000);
            }else{
                att.columns_value = "" + data;
            }
        }

        List<AddTagForServerBean> beanList = new ArrayList<>();
        if(moments!=null&&!moments.isEmpty()){
            for (NMoment moment : moments) {
                // Skips moments that already carry the tag. The lookup uses tag_id, or tag_name
                // when tag_id is empty, and a negative index from traverseList means the tag is
                // absent.
                boolean exist = moment.traverseList(TextUtils.isEmpty(tagdetail.tag_id) ? tagdetail.getTag()
                        .tag_name
                        : tagdetail.tag_id)
                        >= 0;
                if (!exist) {
                    beanList.add(new AddTagForServerBean(moment.getId()
                            , moment.taken_at_gmt / 1000
                            , Arrays.asList(tagdetail.getTag())
                            , moment.type));
                }
            }
        }
        // When no moment needs the tag (none were given, or all are already tagged), a single bean
        // with a null id, time 0 and a null type is still sent.
        if(beanList.isEmpty()) {
            List<TagEntity> tags = new ArrayList<>();
            tags.add(tagdetail.getTag());
            beanList.add(new AddTagForServerBean(null, 0, tags, null));
        }

        // These moments are not added to beanList. Each one gets the tag as a JSON array in
        // tag_str and is inserted into the local offline cache through MomentPostOffice.
        if(fmbMoment != null && !fmbMoment.isEmpty()) {
            OfflineDataCacheHelperOrm cacheHelper = OfflineDataCacheHelperOrm.getHelper();
            NMomentUploadedHelperOrm uploadedHelperOrm = NMomentUploadedHelperOrm.getHelper();

            for(NMoment moment : fmbMoment) {
                List<TagEntity> tags = Arrays.asList(tagdetail.getTag());
                moment.tag_str = Global.getGson().toJson(tags);
                MomentPostOffice.insertSimpleMoment(cacheHelper, uploadedHelperOrm, moment, "tag_util");
            }
        }

        AddTagRspForServer result = null;
        AddTagForServer addTagForServer = new AddTagForServer(tagdetail.baby_id, privacy, source, beanList);
        // AddHeightAndWeightEvent is posted only when the request returns without an IOException.
        // On an IOException the stack trace is printed and null is returned.
        try {
            result = ImageTagServiceFactory.addTagToMomentBeansSync(addTagForServer);
            EventBus.getDefault().post(new AddHeightAndWeightEvent());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
