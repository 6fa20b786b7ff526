/*
 * Keeps one greenDAO session over the "th_ai_entities" database and runs queries on two tables:
 * scanned media rows (THAIEntity) and per-baby face rows (THAIBabyFace). Both tables are looked up
 * mostly by media path, and both carry an uploadStatus flag where 0 marks a pending row and 1 an
 * uploaded one. The mark, reset and delete-by-path methods change the two tables together. The
 * insert methods look for an existing row first, so a rescan updates or skips instead of adding a
 * duplicate. Callers share the single instance through the companion, which the holder object
 * builds once.
 */
package com.belvitro.db

import android.content.Context
import com.belvitro.THAI
import com.belvitro.dao.DaoMaster
import com.belvitro.dao.THAIBabyFaceDao
import com.belvitro.dao.THAIEntityDao
import com.belvitro.db.entities.THAIBabyFace
import com.belvitro.db.entities.THAIEntity
import com.belvitro.scan.THAI_ScanType
import com.belvitro.utils.THAIUtils
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

// 单例，通过静态Holder持有实例
class THAIDBHelper(context: Context) {
    /*------------------------------------------dao定义--------------------------------------------------*/
    private val thaiEntityDao: THAIEntityDao
    /**
     * Both DAO fields are assigned once in init from the same session, so every method below uses
     * one database connection.
     */
    private val thaiBabyFaceDao: THAIBabyFaceDao

    /*------------------------------------------db操作--------------------------------------------------*/
    fun deleteById(id: Long) {
        // Removes only the media row with this key; face rows for the same path stay in their
        // table.
        thaiEntityDao.deleteByKey(id)
    }

    fun insert(template: THAIEntity) {
        // Matches on path alone, across all scan types, and takes the first hit; if path "a.jpg"
        // is already stored with id 42, the template gets id 42 and overwrites that row.
        val oldData = checkPhotoHasScaned(template.mediaPath)
        if (oldData.isNotEmpty()) {

            /*-------------------------------------------------------------------------------
             *  更新已有记录时保持原ID不变
             ------------------------------------------------------------------------------*/
            template.id = oldData[0].id
            thaiEntityDao.update(template)
        } else {
            thaiEntityDao.insert(template)
        }
    }

    /*-----------------------------------------------------BabyFace操作-----------------------------------------*/
    fun update(face: THAIBabyFace) {
        // greenDAO finds the row to update by primary key, so face must carry the id of a stored
        // row.
        thaiBabyFaceDao.update(face)
    }

    fun hadData(babyId: Long?, path: String?): THAIBabyFace? {
        // Both conditions are joined with AND; the first matching row is returned, or null when
        // none match.
        val list = thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.BabyId.eq(babyId),
            THAIBabyFaceDao.Properties.MediaPath.eq(path)
        ).list()
        return if (list.isNotEmpty()) {
            list[0]
        } else {
            null
        }
    }

    fun hadSmartData(babyId: Long?, path: String?): Boolean {
        // The literal "smart" in AllScore marks rows created by insert(babyId, list), which sets
        // it on every row it adds.
        val list = thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.BabyId.eq(babyId),
            THAIBabyFaceDao.Properties.MediaPath.eq(path),
            THAIBabyFaceDao.Properties.AllScore.eq("smart")
        ).list()
        return list.isNotEmpty()
    }

    fun insert(face: THAIBabyFace) {
        // An existing row for the same baby and path blocks the insert whether or not it is a
        // "smart" row, and that existing row is not updated.
        val hadData = hadData(face.babyId, face.mediaPath)
        if (null == hadData) thaiBabyFaceDao.insert(face)
    }

    fun insert(babyId: Long, list: List<THAIEntity>) {
        // Only an existing "smart" row blocks an item, so a path that already has a scored row
        // still gets a second, smart row; with three items where one already has a smart row, two
        // rows are inserted.
        for (item in list) {
            if (!hadSmartData(babyId, item.mediaPath)) thaiBabyFaceDao.insert(
                THAIBabyFace(
                    item,
                    babyId,
                    1f,
                    1f,
                    1f,
                    "smart"
                )
            )
        }
    }

    fun getAllFace(babyId: Long): List<THAIBabyFace> {
        // A babyId of -1 turns off the baby filter and returns face rows for all babies.
        val queryBuilder = if (babyId != -1L) {
            thaiBabyFaceDao.queryBuilder()
                .where(THAIBabyFaceDao.Properties.BabyId.eq(babyId))
        } else {
            thaiBabyFaceDao.queryBuilder()
        }
        return queryBuilder.list()
    }

    fun getAllBaby(): List<THAIBabyFace> {
        // The raw condition puts "1 GROUP BY <babyId column>" into the WHERE clause, so the query
        // returns one row per distinct baby id, and SQLite chooses which row of each group is
        // returned.
        val queryBuilder = thaiBabyFaceDao.queryBuilder().where(
            WhereCondition.StringCondition(
                "1 GROUP BY " + THAIBabyFaceDao.Properties.BabyId.columnName
            )
        )
        return queryBuilder.list()
    }

    fun getSimilarFace(
        score: Float,
        babyId: Long,
        smart: Boolean
    ): List<THAIBabyFace> {
        val queryBuilder: QueryBuilder<THAIBabyFace> =
            if (babyId != -1L) thaiBabyFaceDao.queryBuilder() else thaiBabyFaceDao.queryBuilder()
        // Four filter sets follow from babyId and smart: for score 0.7, babyId 5 and smart false,
        // the result is baby 5's rows with MaxScore at least 0.7, without "smart" rows; babyId -1
        // drops the baby condition, and smart true keeps the "smart" rows.
        if (babyId != -1L) {
            if (!smart) {
                queryBuilder.where(
                    THAIBabyFaceDao.Properties.MaxScore.ge(score),
                    THAIBabyFaceDao.Properties.BabyId.eq(babyId),
                    THAIBabyFaceDao.Properties.AllScore.notEq("smart")
                )
            } else {
                queryBuilder.where(
                    THAIBabyFaceDao.Properties.MaxScore.ge(score),
                    THAIBabyFaceDao.Properties.BabyId.eq(babyId)
                )
            }
        } else {
            if (!smart) {
                queryBuilder.where(
                    THAIBabyFaceDao.Properties.MaxScore.ge(score),
                    THAIBabyFaceDao.Properties.AllScore.notEq("smart")
                )
            } else {
                queryBuilder.where(THAIBabyFaceDao.Properties.MaxScore.ge(score))
            }
        }
        return queryBuilder.list()
    }

    fun hadBabyFaceByPath(path: String?): Boolean {
        // True when any baby has a face row for this path, whatever its upload state.
        val list = thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.MediaPath.eq(path)
        ).list()
        return list.isNotEmpty()
    }

    fun getBabyFaceByPath(path: String?): THAIBabyFace? {
        // Only pending rows (uploadStatus 0) count here, so a path whose face row is already
        // uploaded returns null.
        val list = thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.MediaPath.eq(path),
            THAIBabyFaceDao.Properties.UploadStatus.eq(0)
        ).list()
        return if (list.isNotEmpty()) list[0] else null
    }

    fun deleteFaceData() {
        // Clears the face table only; media rows are kept.
        thaiBabyFaceDao.deleteAll()
    }

    fun getUnUploadFace(): List<THAIBabyFace> {
        // Pending faces whose MaxScore is at least 0.65, newest id first.
        return thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.UploadStatus.eq(0),
            THAIBabyFaceDao.Properties.MaxScore.ge(0.65f)
        ).orderDesc(THAIBabyFaceDao.Properties.Id).list()
    }

    /*-----------------------------------------------------End操作-----------------------------------------*/
    /*-----------------------------------------------------本地操作--------------------------------------------------*/
    val hadFacePhotoCount: Long
        get() = thaiEntityDao.queryBuilder()
            .where(
                THAIEntityDao.Properties.FaceCount.gt(0),
                THAIEntityDao.Properties.UploadStatus.eq(0)
            ).count()

    /**
     * A type of 1 matches MIME types that start with "image"; any other value matches those that
     * start with "video".
     */
    fun getHadFacePhotoCount(type: Int): Long {
        return thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.FaceCount.gt(0),
            THAIEntityDao.Properties.UploadStatus.eq(0),
            THAIEntityDao.Properties.MediaMimeType.like(if (type == 1) "image%" else "video%")
        ).count()
    }

    /**
     * The same filter as hadFacePhotoCount, returned as rows sorted with the newest media creation
     * time first.
     */
    val hadFacePhotoList: List<THAIEntity>
        get() = thaiEntityDao.queryBuilder()
            .where(
                THAIEntityDao.Properties.FaceCount.gt(0),
                THAIEntityDao.Properties.UploadStatus.eq(0)
            )
            .orderDesc(THAIEntityDao.Properties.MediaCreateTime).list()

    /**
     * endTime is used as a lower bound: only rows created at or after it are kept.
     */
    fun getHadFacePhotoList(endTime: Long): List<THAIEntity> {
        return thaiEntityDao.queryBuilder()
            .where(
                THAIEntityDao.Properties.FaceCount.gt(0),
                THAIEntityDao.Properties.UploadStatus.eq(0),
                THAIEntityDao.Properties.MediaCreateTime.ge(endTime)
            )
            .orderDesc(THAIEntityDao.Properties.MediaCreateTime).list()
    }

    /**
     * Uses the same filters as getHadFacePhotoList(endTime), so it returns that list's size
     * without loading the rows.
     */
    fun getHadFacePhotoCount(endTime: Long): Long {
        return thaiEntityDao.queryBuilder()
            .where(
                THAIEntityDao.Properties.FaceCount.gt(0),
                THAIEntityDao.Properties.UploadStatus.eq(0),
                THAIEntityDao.Properties.MediaCreateTime.ge(endTime)
            ).count()
    }

    /**
     * Counts every scanned row since endTime, with or without faces, uploaded or not.
     */
    fun getHadScanPhotoCount(endTime: Long): Long {
        return thaiEntityDao.queryBuilder()
            .where(THAIEntityDao.Properties.MediaCreateTime.ge(endTime)).count()
    }

    /**
     * Ignores upload status and loads all rows that have faces, newest first. For 10 rows,
     * startIndex 3 keeps rows 3 to 9 and startIndex 9 returns null. startIndex must lie between 0
     * and the list size, or subList throws.
     */
    fun getChooseFaceList(startIndex: Int): List<THAIEntity>? {
        val thaiEntities = thaiEntityDao.queryBuilder()
            .where(THAIEntityDao.Properties.FaceCount.gt(0))
            .orderDesc(THAIEntityDao.Properties.MediaCreateTime).list()
        if (startIndex == thaiEntities.size - 1) {
            return null
        }
        val temp = thaiEntities.subList(startIndex, thaiEntities.size)
        val returnList: MutableList<THAIEntity> = ArrayList()
        for (item in temp) {
            // Videos are dropped after slicing, so the result may hold fewer rows than size minus
            // startIndex.
            if (!THAIUtils.isVideoFilePath(item.mediaPath)) returnList.add(item)
        }
        return returnList
    }

    /*-------------------------------------------扫描缓存-------------------------------------------*/
    fun checkPhotoHasScaned(path: String, scanType: String): List<THAIEntity> {
        // Narrows the path lookup to a single scan type, so one path can have separate rows per
        // type.
        return thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.MediaPath.eq(path),
            THAIEntityDao.Properties.ScanType.eq(scanType)
        ).list()
    }

    fun getScanCacheList(scanType: String): List<THAIEntity> {
        // Every row for one scan type, in no set order.
        return thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.ScanType.eq(scanType)
        ).list()
    }

    fun checkPhotoHasScaned(path: String): List<THAIEntity> {
        // Path-only lookup used by insert(template) and getPersonByPath.
        return thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.MediaPath.eq(path)
        ).list()
    }

    fun getPersonByPath(path: String): THAIEntity? {
        val result = checkPhotoHasScaned(path)
        return if (result.isNotEmpty()) result[0] else null
    }

    fun savePhotoInfoToDB(list: List<THAIEntity>) {
        // Inserts the whole batch in one transaction without the path check that insert(template)
        // makes.
        thaiEntityDao.insertInTx(list)
    }

    fun getPhotoInfosByPath(filePath: String, scanType: THAI_ScanType): List<THAIEntity> {
        // Same filter as checkPhotoHasScaned(path, scanType), with the scan type given as
        // THAI_ScanType.
        return thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.MediaPath.eq(filePath),
            THAIEntityDao.Properties.ScanType.eq(scanType)
        ).list()
    }

    fun getPhotoInfosByDate(faceCount: Int, date: Long): List<THAIEntity> {
        val builder = thaiEntityDao.queryBuilder()
        // Int.MAX_VALUE stands for "any face" (FaceCount > 0); other values need at least that
        // many, so 2 keeps rows with two or more faces. The date bound is strict.
        builder.where(
            THAIEntityDao.Properties.MediaCreateTime.gt(date),
            if (faceCount == Int.MAX_VALUE) THAIEntityDao.Properties.FaceCount.gt(0) else THAIEntityDao.Properties.FaceCount.ge(
                faceCount
            ),
            THAIEntityDao.Properties.UploadStatus.eq(0)
        )
        builder.orderDesc(THAIEntityDao.Properties.MediaCreateTime)
        return builder.list()
    }

    fun getSamePathSize(path: String?) {
        // Sets uploadStatus to 1 on the first matching row in each table and writes only when the
        // flag changes; other rows with the same path are left as they are.
        val list = thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.MediaPath.eq(path)
        ).list()
        if (list.isNotEmpty()) {
            if (list[0].uploadStatus != 1) {
                list[0].uploadStatus = 1
                thaiEntityDao.update(list[0])
                THAIUtils.e("修改为已上传状态")
            }
        }
        val babyFaceList = thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.MediaPath.eq(path)
        ).list()
        if (babyFaceList.isNotEmpty()) {
            if (babyFaceList[0].uploadStatus != 1) {
                babyFaceList[0].uploadStatus = 1
                thaiBabyFaceDao.update(babyFaceList[0])
                THAIUtils.e("修改为已上传状态")
            }
        }
    }

    fun resetUploadStatus(path: String?) {
        // Flips only rows now marked 1 back to 0; rows holding other values are not touched.
        val list = thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.MediaPath.eq(path)
        ).list()
        if (list.isNotEmpty()) {
            if (list[0].uploadStatus == 1) {
                list[0].uploadStatus = 0
                thaiEntityDao.update(list[0])
                THAIUtils.e("修改为未上传状态")
            }
        }
        val list1 = thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.MediaPath.eq(path)
        ).list()
        if (list1.isNotEmpty()) {
            if (list1[0].uploadStatus == 1) {
                list1[0].uploadStatus = 0
                thaiBabyFaceDao.update(list1[0])
                THAIUtils.e("修改为未上传状态")
            }
        }
    }

    val isUpAsQ: Boolean
        get() = android.os.Build.VERSION.SDK_INT >= 29

    fun reset() {
        // Loads the whole media table into memory and writes it back in one transaction; face rows
        // keep their status.
        val all = thaiEntityDao.queryBuilder().list()
        for (item in all) {
            item.uploadStatus = 0
        }
        thaiEntityDao.updateInTx(all)
    }

    fun deleteNoExistPath(mediaPath: String?) {
        // 删除in库但不存在的路径
        val list = thaiEntityDao.queryBuilder().where(
            THAIEntityDao.Properties.MediaPath.eq(mediaPath)
        ).list()
        thaiEntityDao.deleteInTx(list)
        val list1 = thaiBabyFaceDao.queryBuilder().where(
            THAIBabyFaceDao.Properties.MediaPath.eq(mediaPath)
        ).list()
        thaiBabyFaceDao.deleteInTx(list1)
    }

    /*-------------------------------------------end缓存-------------------------------------------*/
    /*-----------------------------------------------------End操作--------------------------------------------------*/
    init {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so an upgrade clears stored rows.
        val helper = DaoMaster.DevOpenHelper(context, "th_ai_entities")
        // Opening the writable database here runs on whichever thread first touches the instance.
        val db = helper.writableDb
        val daoMaster = DaoMaster(db)
        val mDaoSession = daoMaster.newSession()
        thaiEntityDao = mDaoSession.thaiEntityDao
        thaiBabyFaceDao = mDaoSession.thaiBabyFaceDao
    }

    /**
     * The instance is built when the companion is first initialised, so THAI.getInstance().context
     * must be ready by then.
     */
    companion object {
        /*-----------------------------------------------------单例--------------------------------------------------*/
        val instance: THAIDBHelper = THAIDBHelperHolder.holder
    }

    /*-----------------------------------------------------ends单例--------------------------------------------------*/

    private object THAIDBHelperHolder {
        val holder = THAIDBHelper(THAI.getInstance().context)
    }
}
