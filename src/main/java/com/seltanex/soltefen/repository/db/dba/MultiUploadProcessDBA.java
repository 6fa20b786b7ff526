/*
 * Records which local files, original and edited, were uploaded and under which server key, so a
 * later upload can reuse the earlier result. Every lookup goes through
 * GetMultiUploadInfoByLocalPathDecorator, which trusts a row only while the file exists and its
 * current size equals the stored size. addData merges paths into such a row, and setTaskToUploaded
 * and deleteByKey match either path column with raw SQL. Failures are printed and turned into null
 * or false instead of being thrown.
 */
package com.seltanex.soltefen.repository.db.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.db.MultiUploadProcessHelperOrm;
import com.seltanex.soltefen.repository.db.models.MultiUploadProcessBean;
import com.soltefen.th_base.media.photos.PhotoTools;

import java.text.SimpleDateFormat;
import java.util.Date;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

public class MultiUploadProcessDBA extends BaseDBA<MultiUploadProcessBean, Long, MultiUploadProcessHelperOrm> {

    private static final class HolderClass
    {
        private static final MultiUploadProcessDBA INSTANCE = new MultiUploadProcessDBA();
    }

    @Override
    public MultiUploadProcessHelperOrm getOrm() {
        return MultiUploadProcessHelperOrm.getHelper();
    }

    @Override
    public Dao<MultiUploadProcessBean, Long> getDao(MultiUploadProcessHelperOrm orm) throws Exception {
        // Same "MultiUploadInfo" table as the helper's own bean class, read through this package's bean.
        return orm.getDao(MultiUploadProcessBean.class);
    }

    public static MultiUploadProcessDBA getInstance() {
        return MultiUploadProcessDBA.HolderClass.INSTANCE;
    }

    /**
     * Reuses the row found by the original path, else the one found by the processed path, else a
     * new bean. The path the found row lacks is filled only when the new value is non-empty. The
     * lookup must come before the deletes, since those also remove the found row and its server
     * key, and the merged bean is written back afterwards. upload_date is set to the current time
     * after construction. Any Throwable gives false.
     */
    public boolean addData(String local_file_path, String local_process_file_path, String uploadDate) {
        //先删除同一来源的数据
        try {
            MultiUploadProcessBean bean = GetMultiUploadInfoByLocalPathDecorator(local_file_path);
            if(bean != null) {
                if(!TextUtils.isEmpty(local_process_file_path))
                    bean.local_process_file_path = local_process_file_path;
            }
            else {
                bean = GetMultiUploadInfoByLocalPathDecorator(local_process_file_path);
                if(bean != null) {
                    if(!TextUtils.isEmpty(local_file_path))
                        bean.local_file_path = local_file_path;
                } else {
                    bean = new MultiUploadProcessBean(uploadDate, local_file_path, local_process_file_path);
                }
            }
            bean.upload_date = new Date();
            deleteByKey(local_file_path);
            deleteByKey(local_process_file_path);
            getDao(getOrm()).createOrUpdate(bean);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    //根据本地路径查找服务器key，并按UploadTokenFile、年月文件夹和BabyID过滤
    public String getKeyByLocalPath(String local_file_path, UploadTokenFile uploadTokenFile, long babyId, String type){
        // The key survives only if every filter passes: the type's prefix (other type strings skip
        // this check), the current yyyyMM, and babyId as a substring, so babyId 12 also passes a
        // key containing 123. A null uploadTokenFile returns the raw key unfiltered.
        String ret = null;
        MultiUploadProcessBean bean = GetMultiUploadInfoByLocalPathDecorator(local_file_path);
        if(bean != null) {
            ret = bean.server_file_key;
        }

        if(!TextUtils.isEmpty(ret) && uploadTokenFile != null) {
            //按类型判断路径前缀
            if("picture".equals(type)) {
                if(!ret.startsWith(uploadTokenFile.pictures)) {
                    ret = null;
                }
            }
            else if("audio".equals(type)) {
                if(!ret.startsWith(uploadTokenFile.audios)) {
                    ret = null;
                }
            }
            else if("video".equals(type)) {
                if(!ret.startsWith(uploadTokenFile.videos)) {
                    ret = null;
                }
            }
            else if("file".equals(type)) {
                if(!ret.startsWith(uploadTokenFile.videos)) {
                    ret = null;
                }
            }
            //判断年月文件夹
            SimpleDateFormat folder_date = new SimpleDateFormat("yyyyMM");
            String folderDate = folder_date.format(new Date());
            if(!TextUtils.isEmpty(ret)) {
                if(!ret.contains(folderDate)) {
                    ret = null;
                }
            }
            //判断BabyID
            if(!TextUtils.isEmpty(ret)) {
                if(!ret.contains(String.valueOf(babyId))) {
                    ret = null;
                }
            }
        }
        return ret;
    }

    //获取已上传的图片Url避免重复上传
    public String getUploadedUrlByLocalPath(String local_file_path) {
        // A row that is not marked uploaded gives null, the same as no row.
        MultiUploadProcessBean bean = GetMultiUploadInfoByLocalPathDecorator(local_file_path);
        if(bean != null && bean.is_uploaded) {
            LogHelper.e("查找到地址:" + bean.server_file_key);
            return bean.server_file_key;
        }
        return null;
    }

    /**
     * Returns null without querying when the file is missing. Because size is part of the match, a
     * file whose size changed after editing finds no row.
     */
    private MultiUploadProcessBean GetMultiUploadInfoByLocalPathDecorator(String local_file_path) {
        if(!FileUtils.isFileExists(local_file_path)) {
            return null;
        }
        //通过文件大小特征来验证文件是否被复制、文件是否被修改过
        long size = PhotoTools.Companion.getPhotoFileSizeBG(local_file_path);
        MultiUploadProcessBean temp = null;
        try {
            Dao<MultiUploadProcessBean, Long> dao = getDao(getOrm());
            QueryBuilder<MultiUploadProcessBean, Long> qb = dao.queryBuilder();
            Where<MultiUploadProcessBean, Long> where = qb.where();
            where.or(
                    //原始文件匹配文件路径和文件大小，过滤已经被删除、修改过的文件
                    where.eq("local_file_path", local_file_path)
                            .and().eq("local_file_size", size),
                    //被编辑的文件也保存了一份原始文件的资源，因此同样也要过滤出来
                    where.eq("local_process_file_path", local_file_path)
                            .and().eq("local_process_file_size", size)
            );
            // Ascending upload_date makes queryForFirst return the oldest of several matches.
            qb.orderBy("upload_date", true);
            temp = dao.queryForFirst(qb.prepare());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * An empty path returns true without touching the table. Otherwise the return is true only if
     * at least one row changed, and false when the update throws.
     */
    public boolean setTaskToUploaded(String local_file_path) {
        if(TextUtils.isEmpty(local_file_path))
            return true;

        long count = 0;
        try {
            count = getDao(getOrm()).executeRaw("UPDATE MultiUploadInfo SET is_uploaded = ? WHERE local_file_path = ? Or local_process_file_path = ? ",
                    "1",
                    local_file_path,
                    local_file_path
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count > 0;
    }

    /**
     * An empty key returns true untouched. Otherwise false means no row held the key in either
     * column, or the delete threw.
     */
    public boolean deleteByKey(String key) {
        if(TextUtils.isEmpty(key))
            return true;

        long count = 0;
        try {
            count = getDao(getOrm()).executeRaw("DELETE FROM MultiUploadInfo WHERE local_file_path = ? Or local_process_file_path = ? ",
                    key,
                    key
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count > 0;
    }

    public void deleteAllData() {
        // Passes the same table name that the raw SQL above uses.
        super.deleteAllData("MultiUploadInfo");
    }
}
