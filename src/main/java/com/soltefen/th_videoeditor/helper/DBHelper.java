/*
 * Wraps greenDAO access to the template table in the database named "th_aliyun_video", which the
 * constructor opens writable through a fresh session. insertOrUpdate merges incoming lists by
 * uniId. getNeedDownloadList collects rows whose files must be fetched. getEnableTemplateList
 * returns enabled rows that have a path, in sort order.
 */
package com.soltefen.th_videoeditor.helper;

import android.content.Context;
import android.text.TextUtils;

import com.soltefen.th_videoeditor.model.DaoMaster;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;
import com.soltefen.th_videoeditor.model.LastTheDayTemplateDao;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DBHelper {
    LastTheDayTemplateDao lastTheDayTemplateDao;

    /**
     * Each instance opens its own helper, database connection and session; every method then uses
     * the DAO field set here.
     */
    public DBHelper(Context context) {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "th_aliyun_video");
        Database database = devOpenHelper.getWritableDb();
        lastTheDayTemplateDao = new DaoMaster(database).newSession().getLastTheDayTemplateDao();
    }

    public void deleteById(long id) {
        lastTheDayTemplateDao.deleteByKey(id);
    }

    public void insert(LastTheDayTemplate template) {
        lastTheDayTemplateDao.insert(template);
    }

    public void update(LastTheDayTemplate template) {
        lastTheDayTemplateDao.update(template);
    }

    public void insertOrUpdate(List<LastTheDayTemplate> lastTheDayTemplates) {
        for (LastTheDayTemplate template : lastTheDayTemplates) {
            // Rows are matched on uniId rather than the primary key; if several rows share a
            // uniId, only the first is updated.
            List<LastTheDayTemplate> list = lastTheDayTemplateDao.queryBuilder().where(LastTheDayTemplateDao.Properties.UniId.eq(template.getUniId())).list();
            if (list.isEmpty()) {
                lastTheDayTemplateDao.insert(template);
            } else {
                // 只更新 enable and sort
                LastTheDayTemplate l = list.get(0);
                // The stored row's path, taskId, url and md5 are kept, so a downloaded folder
                // stays linked even when the incoming record differs.
                l.setEnable(template.getEnable());
                l.setSort(template.getSort());
                lastTheDayTemplateDao.update(l);
            }
        }
    }

    public List<LastTheDayTemplate> getNeedDownloadList(List<Long> completeIds) {
        // 路径为空的所有
        List<LastTheDayTemplate> list = lastTheDayTemplateDao.queryBuilder().where(LastTheDayTemplateDao.Properties.Path.isNull()).list();
        // 文件不存在的所有
        List<LastTheDayTemplate> list1 = lastTheDayTemplateDao.queryBuilder().where(LastTheDayTemplateDao.Properties.Path.isNotNull()).list();
        // Rows whose uniId is in completeIds are added even when their file exists; for example,
        // completeIds [7] returns row 7 alongside every row with a null or missing path.
        List<LastTheDayTemplate> list2 = lastTheDayTemplateDao.queryBuilder().where(LastTheDayTemplateDao.Properties.UniId.in(completeIds)).list();
        for (LastTheDayTemplate template : list1) {
            String path = template.getPath();
            // isEmpty also catches an empty-string path, which the isNotNull query lets through.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                list.add(template);
            }
        }
        for (LastTheDayTemplate template : list2) {
            // LastTheDayTemplate does not override equals, so this skips only rows that are the
            // same object instance already in the list.
            if (!list.contains(template)) {
                list.add(template);
            }
        }
        return list;
    }

    public LastTheDayTemplate getTemplateByTaskId(int taskId) {
        List<LastTheDayTemplate> list = lastTheDayTemplateDao.queryBuilder().where(LastTheDayTemplateDao.Properties.TaskId.eq(taskId)).list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Only a non-null path is required here; unlike getNeedDownloadList, this does not check that
     * the file exists.
     */
    public List<LastTheDayTemplate> getEnableTemplateList() {
        return lastTheDayTemplateDao.queryBuilder().where(LastTheDayTemplateDao.Properties.Path.isNotNull(), LastTheDayTemplateDao.Properties.Enable.eq(true))
        .orderAsc(LastTheDayTemplateDao.Properties.Sort).list();
    }

    public void clear() {
        lastTheDayTemplateDao.deleteAll();
    }
}
