/*
 * Tracks files sent through multi-part uploads in the MultiUploadInfo table, so that a file
 * uploaded before can reuse its server key. Each row links an original path and a processed path,
 * each with a file size. findByPath matches either path together with the file's current size.
 * saveUpload merges a new path pair into a matching row and writes it back as the only row for
 * those paths. markUploaded sets the uploaded flag, and getUploadedKey and getServerFileKey read
 * keys back. Failures are printed and reported as null or false.
 */
package app.db2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.db.models.MultiUploadProcessBean;

import app.imageload.ImageUtils;
import app.offlinecache.MultiUploadDb;
import app.storage.FileUtils;
import view.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MultiUploadDao extends BaseDao<MultiUploadProcessBean>{

    public static MultiUploadDao getInstance(){
        return Holder.getInstance();
    }

    public abstract static class Holder {
        public static final MultiUploadDao INSTANCE = new MultiUploadDao();

        public static MultiUploadDao getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the oldest row, by ascending upload_date, whose original path and size, or processed
     * path and size, equal this file's. A file whose size has changed no longer matches. An
     * invalid media path returns null before any query runs. The helper is not closed here.
     */
    public final MultiUploadProcessBean findByPath(String path){
        if (!FileUtils.isValidMediaFile(path)){
            return null;
        }
        long size = ImageUtils.Companion.fileSize(path);
        try{
            MultiUploadDb helper = getHelper();
            Dao<MultiUploadProcessBean, ArrayList<MultiUploadProcessBean>> dao = getDao(helper);
            QueryBuilder<MultiUploadProcessBean, ArrayList<MultiUploadProcessBean>> qb = dao.queryBuilder();
            Where<MultiUploadProcessBean, ArrayList<MultiUploadProcessBean>> rawWhere = qb.where();

            // Each eq().and().eq() chain leaves one AND clause on the builder, and or(left, right)
            // joins the two of them.
            rawWhere.or(rawWhere.eq("local_file_path", path).and().eq("local_file_size", size),
                    rawWhere.eq("local_process_file_path", path).and().eq("local_process_file_size", size));
            qb.orderBy("upload_date", true);

            return dao.queryForFirst(qb.prepare());
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the original path first, then the compressed path, and otherwise builds a new bean
     * from the three arguments. A found bean only gets the other path when that argument is
     * non-empty, and it keeps its own id. For example, if a row holds original a.jpg,
     * saveUpload(a.jpg, a_c.jpg, id) keeps that row's id and sets its processed path to a_c.jpg.
     */
    public boolean saveUpload(String originalFile, String compressedFile, String uploadId){
        try{
            MultiUploadProcessBean bean = findByPath(originalFile);
            if (bean != null){
                if (!TextUtils.isEmpty(compressedFile)){
                    bean.local_process_file_path = compressedFile;
                }
            }
            else{
                bean = findByPath(compressedFile);
                if (bean != null){
                    if (!TextUtils.isEmpty(originalFile)){
                        bean.local_file_path = originalFile;
                    }
                }
                else{
                    bean = new MultiUploadProcessBean(uploadId, originalFile, compressedFile);
                }
            }

            // Stamps the bean with the current time.
            bean.upload_date = new Date();

            // Deleting every row that names either path, including the found bean's own row, means
            // that after createOrUpdate only the merged bean remains for these paths.
            deleteByPath(originalFile);
            deleteByPath(compressedFile);

            MultiUploadDb helper = getHelper();
            Dao<MultiUploadProcessBean, ArrayList<MultiUploadProcessBean>> dao = getDao(helper);
            dao.createOrUpdate(bean);

            return true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes the table name to the base class deleteAllRows.
     */
    public void clearAll(){
        super.deleteAllRows("MultiUploadInfo");
    }

    /**
     * An empty path counts as success and leaves the table untouched. Otherwise the result is true
     * only when at least one row had the path as its original or processed path. Unlike
     * findByPath, sizes are not compared.
     */
    public boolean deleteByPath(String path) {
        if(TextUtils.isEmpty(path))
            return true;
        try {
            int numRows = getDao(getHelper()).executeRaw("DELETE FROM MultiUploadInfo WHERE local_file_path = ? Or local_process_file_path = ? ", path, path);
            return numRows > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the stored key only when the matched row has is_uploaded set, and null otherwise.
     */
    public String getUploadedKey(String path){
        String res = null;

        MultiUploadProcessBean bean = findByPath(path);
        if (bean != null){
            if (bean.is_uploaded){
                Logger2.logInfo("查找到地址:" + bean.server_file_key);
                res = bean.server_file_key;
            }
        }

        return res;
    }

    /**
     * 如果该文件曾经上传过，会返回之前服务器上的地址
     * 但是有可能服务器上的地址是错误的，比如标记为视频的文件，可能是图片等
     * 注意：这里会根据比如图片还是视频等进行判断前缀是否正确，但是不能正常的辨别该key一定是图片方式上传的
     * 比如以audios形式上传的jpg文件
     * @param path 文件地址
     * @param file 服务器颁发的token
     * @param album_id 相册id
     * @param type 媒体类型(图片，视频等)
     */
    public String getServerFileKey(String path, UploadTokenFile file, long album_id, String type){
        // is_uploaded is not checked here, so a key saved before the upload finished can still be
        // returned.
        MultiUploadProcessBean bean = findByPath(path);
        String res = null;
        if (bean != null){
            res = bean.server_file_key;
        }

        // With no stored key, or a null token, the stored value is returned without checks. For a
        // known type the key must start with the token's prefix for that type. "file" is compared
        // with the videos prefix, and any other type skips the prefix check.
        if (!TextUtils.isEmpty(res) && file != null){
            if ("picture".equals(type)){
                if (!res.startsWith(file.pictures))
                    res = null;
            }
            else if ("audio".equals(type)){
                if (!res.startsWith(file.audios))
                    res = null;
            }
            else if ("video".equals(type)){
                if (!res.startsWith(file.videos)){
                    res = null;
                }
            }
            else if ("file".equals(type)){
                if(!res.startsWith(file.videos)){
                    res = null;
                }
            }

            // The key must also contain the current year and month as six digits (yyyyMM, in the
            // default time zone), so a key stored in an earlier month is dropped.
            String yearAndMonth = new SimpleDateFormat("yyyyMM").format(new Date());
            if (!TextUtils.isEmpty(res)){
                if (!res.contains(yearAndMonth)){
                    res = null;
                }
            }
            // The album id is matched as a plain substring of the key.
            if (!TextUtils.isEmpty(res)){
                if (!res.contains(String.valueOf(album_id))){
                    res = null;
                }
            }
        }

        return res;
    }

    /**
     * Sets is_uploaded to "1" on every row that has the path as its original or processed path. An
     * empty path returns true, and otherwise true means at least one row changed.
     */
    public boolean markUploaded(String path){
        if (TextUtils.isEmpty(path)){
            return true;
        }

        try {
            int numRows = getDao(getHelper()).executeRaw("UPDATE MultiUploadInfo SET is_uploaded = ? WHERE local_file_path = ? Or local_process_file_path = ? ", "1", path, path);
            return numRows > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public MultiUploadDb getHelper() {
        return MultiUploadDb.getInstance();
    }

    @Override
    public Dao<MultiUploadProcessBean, ArrayList<MultiUploadProcessBean>> getDao(OrmLiteSqliteOpenHelper helper) {
        return ((MultiUploadDb) helper).getDao();
    }
}
