/*
 * Static tag helpers: height and weight unit preferences with locale-based defaults, value
 * conversion between metric and imperial units, and recognition of height, weight and other
 * special tags by name, key or type code. requestDeleteTag deletes a tag record asynchronously and
 * announces the result through one of three EventBus event types. submitTag fills in a tag's
 * fields, builds the request beans, delivers twin moments and creates the tag on the calling
 * thread.
 */
package app.tag.search;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ToastUtils;
import app.offlinecache.MomentUploadedDb;
import app.offlinecache.OfflineDataCacheHelper;
import app.support.SimpleSubscriber;
import app.tagpair.TagRefreshEvent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import prefs.PreferenceStore;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import models.CodedTitledList;
import models.IndexedTitledList;
import models.MomentList;

import org.greenrobot.eventbus.EventBus;

import progress.ProgressDialogs;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public abstract class TagHelper {

    /**
     * Returns the stored height unit. When none is stored, it saves and returns "cm" for Chinese,
     * Korean or Japanese locales and "inch" for any other.
     */
    public static String getHeightUnit() {
        String savedUnit = PreferenceStore.getInstance().getString("height_unit", "");
        if (TextUtils.isEmpty(savedUnit)) {
            savedUnit = !Global.isChineseLocale() && !Global.isKoreanLocale() && !Global.isJapaneseLocale() ? "inch" : "cm";
            saveHeightUnit(savedUnit);
        }

        // A stored "in" is rewritten to "inch", and this call returns "inch".
        if (TextUtils.equals(savedUnit, "in")) {
            savedUnit = "inch";
            saveHeightUnit(savedUnit);
        }

        return savedUnit;
    }

    /**
     * Gives the short label for display: "inch" becomes "in" and other units pass through. A
     * stored "in" is returned directly, without the rewrite that getHeightUnit would do.
     */
    public static String getDisplayHeightUnit() {
        String unit = PreferenceStore.getInstance().getString("height_unit", "");
        if (TextUtils.isEmpty(unit)) {
            unit = getHeightUnit();
        }

        return "inch".equals(unit) ? "in" : unit;
    }

    /**
     * Converts value from sourceType to the unit named by targetValue and rounds to a whole
     * number, using UK formatting such as "1,234". Equal units are only rounded, so "170.6" gives
     * "171". Otherwise cm, inch and in count as length, and anything else counts as weight.
     */
    public static String formatValue(String value, String sourceType, String targetValue) {
        String result = "";
        float mValue;
        if (sourceType != null && sourceType.equals(targetValue)) {
            NumberFormat instance = NumberFormat.getNumberInstance(Locale.UK);
            instance.setMaximumFractionDigits(0);
            return TextUtils.isEmpty(value) ? result : instance.format((double)StringFormatUtils.toFloatSafe("" + value));
        } else {
            mValue = StringFormatUtils.toFloatSafe(value);
            double formatValue;
            if (!"cm".equals(sourceType) && !"inch".equals(sourceType) && !"in".equals(sourceType)) {
                // For weight, a target of "lb" multiplies by 2.2046 and any other target by
                // 0.4535, so 10 kg to lb gives 22.046, shown as "22".
                if ("lb".equals(targetValue)) {
                    formatValue = (double)mValue * 2.2046D;
                } else {
                    formatValue = (double)mValue * 0.4535D;
                }
            } else {
                // For length, a target other than in or inch multiplies by 2.54, otherwise by
                // 0.3937, so 100 cm to inch gives 39.37, shown as "39".
                if (!"in".equals(targetValue) && !"inch".equals(targetValue)) {
                    formatValue = (double)mValue * 2.54D;
                } else {
                    formatValue = (double)mValue * 0.3937D;
                }
            }

            mValue = (float)formatValue;
            NumberFormat instance = NumberFormat.getNumberInstance(Locale.UK);
            instance.setMaximumFractionDigits(0);
            // A converted value of exactly zero yields an empty string rather than "0".
            return 0.0F != mValue ? instance.format(StringFormatUtils.toDoubleSafe("" + mValue)) : result;
        }
    }

    /**
     * Empty units are ignored, so a stored unit is never cleared through here.
     */
    public static void saveHeightUnit(String type) {
        if (!TextUtils.isEmpty(type)) {
            PreferenceStore.getInstance().putString("height_unit", type);
        }

    }

    /**
     * Metric height maps to "1" and imperial to "259"; isHeightCode and isHeightTag accept either.
     */
    public static String getHeightTypeCode(boolean isMetric) {
        return isMetric ? "1" : "259";
    }

    /**
     * Like getHeightUnit, when nothing is stored it saves and returns "kg" for Chinese, Korean or
     * Japanese locales and "lb" otherwise; no abbreviation is rewritten.
     */
    public static String getWeightUnit() {
        String savedUnit = PreferenceStore.getInstance().getString("weight_unit", "");
        if (TextUtils.isEmpty(savedUnit)) {
            savedUnit = !Global.isChineseLocale() && !Global.isKoreanLocale() && !Global.isJapaneseLocale() ? "lb" : "kg";
            saveWeightUnit(savedUnit);
        }

        return savedUnit;
    }

    /**
     * Weight uses the same pairing, "2" for metric and "260" for imperial, and isWeightCode and
     * isWeightTag accept both.
     */
    public static String getWeightTypeCode(boolean isMetric) {
        return isMetric ? "2" : "260";
    }

    public static void saveWeightUnit(String type) {
        if (!TextUtils.isEmpty(type)) {
            PreferenceStore.getInstance().putString("weight_unit", type);
        }

    }

    /**
     * Reading through getHeightUnit may, as a side effect, save a default or rewrite "in".
     */
    public static boolean isInchUnit() {
        String heightUnit = getHeightUnit();
        return "inch".equalsIgnoreCase(heightUnit);
    }

    public static boolean isPoundUnit() {
        String weightUnit = getWeightUnit();
        return "lb".equalsIgnoreCase(weightUnit);
    }

    public static boolean isWeightKey(String key) {
        return "weight".equals(key);
    }

    /**
     * Passing a null type code means only the name list in isWeightTag can match.
     */
    public static boolean isWeightName(String tagName) {
        return isWeightTag((String)null, tagName);
    }

    public static boolean isHeightName(String tagName) {
        return isHeightTag((String)null, tagName);
    }

    public static boolean isHeightKey(String key) {
        return "height".equals(key);
    }

    public static boolean isWeightCode(String key) {
        return "260".equals(key) || "2".equals(key);
    }

    public static boolean isHeightCode(String key) {
        return "259".equals(key) || "1".equals(key);
    }

    /**
     * True when tagName equals one of several fixed names, ignoring case, or when type_code is one
     * of the two weight codes; either test alone is enough.
     */
    public static boolean isWeightTag(String type_code, String tagName) {
        return "体重".equalsIgnoreCase(tagName)
                || "體重".equalsIgnoreCase(tagName)
                || "weight".equalsIgnoreCase(tagName)
                || "poids".equalsIgnoreCase(tagName)
                || "몸무게".equalsIgnoreCase(tagName)
                || "重量".equalsIgnoreCase(tagName)
                || "무게".equalsIgnoreCase(tagName)
                || "260".equals(type_code)
                || "2".equals(type_code)
        ;
    }

    /**
     * Height follows the same rule, with its own name list and the codes "259" and "1".
     */
    public static boolean isHeightTag(String type_code, String tagName) {
        return "身高".equalsIgnoreCase(tagName)
                || "height".equalsIgnoreCase(tagName)
                || "taille".equalsIgnoreCase(tagName)
                || "hauteur".equalsIgnoreCase(tagName)
                || "키".equalsIgnoreCase(tagName)
                || "高さ".equalsIgnoreCase(tagName)
                || "身長".equalsIgnoreCase(tagName)
                || "높이".equalsIgnoreCase(tagName)
                || "259".equals(type_code)
                || "1".equals(type_code)
        ;
    }

    public static boolean isMilestone(String key) {
        return "milestone".equals(key);
    }

    public static boolean isFamilyTag(String tagName) {
        return "家人集".equalsIgnoreCase(tagName)
                || "Family".equalsIgnoreCase(tagName)
        ;
    }

    public static boolean isDailyTag(String key) {
        return "daily".equals(key);
    }

    public static boolean isNewBirthday(String key){ return "newbirthday".equals(key); }

    /**
     * Deletes a tag with typeCode 0, no keys and the tag-page flag set, so success posts a
     * CodedTitledList.
     */
    public static void deleteTag(ProgressDialogs progressDialog, String tagTitle, long babyId) {
        requestDeleteTag(progressDialog, 0, null, tagTitle, babyId, true, false, null);
    }

    /**
     * Does nothing for an empty title. Otherwise it shows the dialog, requests the delete on the
     * tag scheduler and handles the reply on the main thread; keys are joined into the request
     * only when not on the tag page.
     */
    public static void requestDeleteTag(final ProgressDialogs progressDialog, int typeCode, final HashSet keys, final String tagTitle, long babyId, final boolean isTagPage, final boolean isCustomTag, final List moments){
        if (TextUtils.isEmpty(tagTitle)) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.showDataLoadProgressDialog();
        }

        TagFactory.fetchTagRecord(tagTitle, babyId, isTagPage ? null : StringFormatUtils.joinSet(keys))
                .subscribeOn(ThreadPools.tagScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SimpleSubscriber<Response<Void>>() {
                            @Override
                            public void onError(Throwable e) {
                                if (progressDialog != null) {
                                    progressDialog.hideProgressDialog();
                                }

                                ToastUtils.showToastRes(R.string.delete_tag_failed);
                            }

                            @Override
                            public void onNext(Response<Void> voidResponse) {
                                if (progressDialog != null) {
                                    progressDialog.hideProgressDialog();
                                }

                                // Only HTTP 204 counts as success; any other status, and any
                                // error, shows the failure toast and posts no event.
                                if (voidResponse.code() == 204) {
                                    ToastUtils.showToastRes(R.string.delete_tag_success);
                                    // The flags choose the event type: CodedTitledList for the tag
                                    // page, IndexedTitledList for a custom tag, otherwise a
                                    // MomentList with the moments.
                                    if (isTagPage) {
                                        EventBus.getDefault().post(new CodedTitledList(typeCode, tagTitle, moments));
                                    } else if (isCustomTag) {
                                        EventBus.getDefault().post(new IndexedTitledList(typeCode, tagTitle, moments));
                                    } else {
                                        EventBus.getDefault().post(new MomentList(moments));
                                    }

                                    // When the dialog owner is itself an activity, it is closed
                                    // after a successful delete.
                                    if (progressDialog != null && progressDialog instanceof AppCompatActivity) {
                                        ((AppCompatActivity)progressDialog).finish();
                                    }
                                } else {
                                    ToastUtils.showToastRes(R.string.delete_tag_failed);
                                }

                            }
                        }
                );


    }

    /**
     * Returns the distinct tags across all moments, in HashSet order rather than moment order,
     * with duplicates judged by the tags' equals and hashCode. A null or empty moment list returns
     * null, not an empty list.
     */
    public static List collectUniqueTags(List moments) {
        if (null != moments && moments.size() != 0) {
            Set uniqueTagSet = new HashSet();

            for (NMoment moment : (List<NMoment>) moments) {
                if (moment.getTags() != null && moment.tags.size() > 0) {
                    uniqueTagSet.addAll(moment.tags);
                }
            }

            return new ArrayList(uniqueTagSet);
        } else {
            return null;
        }
    }

    /**
     * Returns null without a request when the tag has no field info, or when currInputValue is
     * outside (0, 500], which also shows a toast; 0 and 500.5 are rejected, 500 is accepted.
     */
    public static AddTagRspForServer submitTag(TagDetailEntity tagDetailEntity, float currInputValue, long selectedMilliseconds, String visibilityVal, String descText, List dateMoments, List twinTag) {
        AddTagRspForServer addTagRsp = null;
        if (tagDetailEntity != null && tagDetailEntity.getTag() != null && tagDetailEntity.getTag().tag_field_info != null && !tagDetailEntity.getTag().tag_field_info.isEmpty()) {
            if (currInputValue > 500.0F || currInputValue <= 0.0F) {
                ToastUtils.showToastRes(R.string.tag_no_input_tips);
                return null;
            }

            if (TextUtils.isEmpty(visibilityVal)) {
                visibilityVal = "public";
            }
            // Fields are filled in place on the tag object. That same object is later placed into
            // the beans and serialised for twin moments, so this loop must run first.
            List<TagEntity.TagAttribute> columnInfo = tagDetailEntity.getTag().tag_field_info;
            for (int i=0; i<columnInfo.size(); i++) {
                TagEntity.TagAttribute attr = columnInfo.get(i);

                // Height and weight fields are labelled cm and kg; currInputValue is not converted
                // here.
                if (TagHelper.isHeightName(attr.columns_name)) {
                    attr.data_unit = "cm";
                } else if (TagHelper.isWeightName(attr.columns_name)) {
                    attr.data_unit = "kg";
                }

                // Datetime fields get whole seconds, so 12345 ms becomes "12". Every other field
                // gets the input as text, so 72.5 becomes "72.5".
                if ("datetime".equals(attr.columns_type)) {
                    attr.columns_value = String.valueOf(selectedMilliseconds / 1000);
                } else {
                    attr.columns_value = currInputValue + "";
                }
            }

            ArrayList beans = new ArrayList();
            if (dateMoments != null && !dateMoments.isEmpty()) {
                for (NMoment moment : (List<NMoment>) dateMoments) {
                    // A moment gets its own bean only when traverseList returns a negative result
                    // for the tag id, or for the tag name when the id is empty.
                    int tt = moment.traverseList(TextUtils.isEmpty(tagDetailEntity.tag_id) ? tagDetailEntity.tag.tag_name : tagDetailEntity.tag_id);
                    if (tt < 0) {
                        beans.add(new AddTagForServerBean(moment.getId(), moment.taken_at_gmt / 1000, Arrays.asList(tagDetailEntity.getTag()), moment.type));
                    }
                }
            }

            // When no moment qualifies, a single bean with no moment id and time 0 carries the tag
            // alone.
            if (beans.isEmpty()) {
                ArrayList tagEntityList = new ArrayList();
                tagEntityList.add(tagDetailEntity.getTag());
                beans.add(new AddTagForServerBean(null, 0L, tagEntityList, null));
            }

            if (twinTag != null && !twinTag.isEmpty()) {
                OfflineDataCacheHelper offlineDataCacheHelper = OfflineDataCacheHelper.getInstance();
                MomentUploadedDb offlineMomentUploadedDb = MomentUploadedDb.getInstance();

                // Each twin moment carries the tag in tag_str as a one-element JSON array and is
                // handed to MomentPostOffice with the source "tag_util".
                for (NMoment moment : (List<NMoment>) twinTag) {
                    List temp = Arrays.asList(tagDetailEntity.getTag());
                    moment.tag_str = Global.getGson().toJson(temp);
                    MomentPostOffice.deliverMoment(offlineDataCacheHelper, offlineMomentUploadedDb, moment, "tag_util");
                }
            }

            AddTagForServer createTagEntity = new AddTagForServer(tagDetailEntity.baby_id, visibilityVal, descText, beans);

            // On IOException the stack trace is printed, null is returned and no TagRefreshEvent
            // is posted. When createTag returns, the refresh event is posted whatever the response
            // contains.
            try {
                addTagRsp = TagFactory.createTag(createTagEntity);
                EventBus.getDefault().post(new TagRefreshEvent());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return addTagRsp;
        } else {
            return null;
        }
    }
}
