/*
 * Holds one local image read from a media cursor row, together with its detected face count for a
 * baby. The constructor copies the position, total count and image columns from the cursor's
 * current row. process then takes the face count from a DTO row keyed by the image path, or runs
 * detection and stores the result.
 */
package com.seltanex.soltefen.baby.facedetection;

import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.db.models.FaceDetectionDTO;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.sql.SQLException;

/**
 * Description：人脸识别Bean对象
 */
public class FaceDetectionBean {
    public long babyId;
    public int faceInIt;// 图片中人脸数量
    public long taken_time;
    public int width;
    public int height;
    public int orientation;
    public String path;
    public boolean isSelected = true;

    public int index;// Cursor中图片索引，从0开始
    public int totalCount;// 本地相册cursor中图片总数

    public boolean isUseOurselvesAI;
    public FaceDetectionBean(Cursor cursor) {
        index = cursor.getPosition();
        totalCount = cursor.getCount(); //图片总数
        path = cursor.getString(1); //图片path
        width = cursor.getInt(2);   //图片实体的宽度
        height = cursor.getInt(3);  //图片实体的高度
        orientation = cursor.getInt(4);   //图片的方向
        // The cursor column holds seconds; multiplying by 1000 gives milliseconds, for example
        // 1,500,000,000 becomes 1,500,000,000,000.
        taken_time = cursor.getLong(5);   //10位时间戳
        taken_time *= 1000; // 转为13位时间戳
    }
    // 处理当前图片的人脸数量是否为0
    public FaceDetectionBean process(long babyId, Long timeStampServer/*服务器时间戳*/, Dao<FaceDetectionDTO, String> dao) throws SQLException {
        this.babyId = babyId;
        //判断当前图片走哪种人脸识别 false:走Google人脸识别, true:走自身人脸识别
        isUseOurselvesAI = taken_time < timeStampServer /1000;
        //查询当前图片是否进行过人脸识别,并获取人脸数量
        FaceDetectionDTO detectionDTO = dao.queryForId(path);
        if(detectionDTO != null){//若不为空,则取出当前图片的人脸数量
            faceInIt = detectionDTO.faceCount;
        }else{
            boolean isCrashed = SharedPreferenceProvider.getInstance().getAppSPBoolean("GOOGLE_API_WILL_CRASH", false);
            // While the scan flag is set, a row with the current count (0 on a fresh bean) is
            // written before detection. If detection never returns, the next scan reads that row
            // and skips the image.
            if(isCrashed) {//true默认赋值为0
                FaceDetectionDTO dto = new FaceDetectionDTO(path, faceInIt);
                dao.createOrUpdate(dto);
            }
            faceInIt = isUseOurselvesAI ? ImageLoaderHelper.getInstance().getFaceCountByNCNN(path) : ImageLoaderHelper.getInstance().getFaceCount(path);
            FaceDetectionDTO dto = new FaceDetectionDTO(path, faceInIt);
            dao.createOrUpdate(dto);
        }
        return this;
    }
}
