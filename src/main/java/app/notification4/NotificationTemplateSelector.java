/*
 * Gives a notification that has no template id one picked from the cached video templates. A
 * candidate must need no more moments than the notification has, be version 2 or later, and have a
 * non-empty editable cover. Candidates are grouped by their moment count, the group with the
 * largest count is kept, and one template from it is chosen at random. Nothing changes when the
 * notification is null, already has an id, the cache returns null or no template qualifies.
 */
package app.notification4;

import android.text.TextUtils;

import collection.CollectionUtils2;

import app.mv.MvDownloadManager;

import com.seltanex.soltefen.models.EditableCover;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;


public final class NotificationTemplateSelector {
    public static final NotificationTemplateSelector INSTANCE = new NotificationTemplateSelector();

    //通知没有模板id时，从缓存的模板中随机补一个
    public static final void assignTemplateId(NotificationV2Model notification) {
        List<VideoTemplateBean> templateList;
        if (notification == null || (templateList = MvDownloadManager.loadCachedTemplates()) == null || notification.template_id != null) {
            return;
        }
        List<VideoTemplateBean> items = new ArrayList<>();
        for (Object element1 : templateList) {
            VideoTemplateBean it = (VideoTemplateBean) element1;
            // With 5 moments, templates counting 3 or 5 pass and one counting 6 is dropped.
            if (it.getCount() <= notification.moments_count && it.getVersion() >= 2) {
                EditableCover coverInfo = it.getEditable_cover();
                if (!TextUtils.isEmpty(coverInfo != null ? coverInfo.getCover() : null)) {
                    items.add(it);
                }
            }
        }
        if (!items.isEmpty()) {
            // Insertion order of the keys does not matter, because the keys are sorted below.
            Map group = new LinkedHashMap<>();

            for (Object element2 : items) {
                Integer key = ((VideoTemplateBean) element2).getCount();
                List<VideoTemplateBean> list1 = (List<VideoTemplateBean>) group.get(key);
                if (list1 == null) {
                    list1 = new ArrayList<>();

                    group.put(key, list1);
                }
                list1.add((VideoTemplateBean) element2);
            }

            // The group of the largest count is used, so the template takes as many of the
            // notification's moments as it can.
            List<Integer> candidateLevelInfo = new ArrayList<>((java.util.Set<Integer>) group.keySet());
            // items is non-empty here, so there is at least one key and get(0) is the largest. For
            // example, counts 3, 5 and 3 give the keys [5, 3], and the group for 5 is used.
            java.util.Collections.sort(candidateLevelInfo, java.util.Collections.reverseOrder());
            List<VideoTemplateBean> templateListForLevel = (List<VideoTemplateBean>) group.get(
                    candidateLevelInfo.get(0)
            );

            if (templateListForLevel == null) return;
            if (!CollectionUtils2.isEmpty(templateListForLevel)) {
                // The index is uniform over 0 to size minus 1, so each template of the chosen
                // count is equally likely.
                int index = new Random().nextInt(templateListForLevel.size());
                notification.template_id =
                        templateListForLevel.get(index).getId();
            }
        }
    }
}
