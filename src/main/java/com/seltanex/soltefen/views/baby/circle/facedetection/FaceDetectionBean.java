/*
 * Holds one media item's metadata and its face count for a baby's circle face-detection flow.
 * Items come either from a media Cursor row or from a path with a known face count. A process
 * overload then fills faceInIt by first looking up a stored THAIEntity by path and, when none
 * exists, asking THAI to count faces with the device's scan type. In Android Q storage mode the
 * item also keeps a content Uri resolved from the path, and getFitPath and the no-argument process
 * prefer it over the raw path.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.database.Cursor;
import android.net.Uri;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.belvitro.THAI;
import com.belvitro.db.THAIDBHelper;
import com.belvitro.db.entities.THAIEntity;

public class FaceDetectionBean {
    public boolean isSelected = true;
    public boolean isChoice = false;
    public boolean isUseOurselvesAI;
    public long babyId;

    public int index;
    public int totalCount;
    public String path;
    public int width;
    public int height;
    public int orientation;
    public long taken_time;
    public String mimeType;
    public long fileSize;
    public long duration;
    public int faceInIt;

    /**
     * Uri resolved from path in Q storage mode; it stays null otherwise or when resolution returns
     * null, and getFitPath then falls back to path.
     */
    private Uri qUri;

    /**
     * Stamps the baby id, flags the item by time, then fills faceInIt from the stored entity for
     * path or from a live count. A throwing count is printed and leaves faceInIt at its previous
     * value.
     */
    public FaceDetectionBean process(long babyId, Long startTime){
        this.babyId = babyId;
        // True when taken_time (milliseconds, as the Cursor constructor stores it) is below
        // startTime divided by 1000; startTime is unboxed here, so a null argument throws.
        isUseOurselvesAI = taken_time < startTime/1000;
        THAIEntity person = THAIDBHelper.Companion.getInstance().getPersonByPath(path);
        if(person != null)
            faceInIt = person.getFaceCount();
        else{
            try{
                faceInIt = THAI.getInstance().getFaceCount(path, DeviceUtils.getAIScanType());
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return this;
    }

    public FaceDetectionBean(Cursor cursor){
        // Reads columns 1 to 8 by position, so the query's projection must list them in exactly
        // this order; column 0 is not read.
        index = cursor.getPosition();
        totalCount = cursor.getCount();
        path = cursor.getString(1);
        width = cursor.getInt(2);
        height = cursor.getInt(3);
        orientation = cursor.getInt(4);
        // Stored value is the column times 1000, e.g. 1600 becomes 1600000.
        taken_time = cursor.getLong(5) * 1000;
        mimeType = cursor.getString(6);
        fileSize = cursor.getLong(7);
        duration = cursor.getLong(8);
    }

    public FaceDetectionBean(String path, int face){
        this.path = path;
        faceInIt = face;
        if (DeviceUtils.isAndroidQStorageMode()) {
            qUri = ImageHelper.getUriByFilePath(path);
        }
    }

    public String getFitPath(){
        if (qUri != null) {
            return qUri.toString();
        }
        return path;
    }

    /**
     * Only paths that THAI treats as scan-core directories are counted, and other items return
     * unchanged. The lookup key is the Uri string when one resolves, else the plain path.
     */
    public FaceDetectionBean process(){
        if (!THAI.isScanCoreDir(path)) {
            return this;
        }
        String scanImagePath = path;
        if (DeviceUtils.isAndroidQStorageMode()) {
            qUri = ImageHelper.getUriByFilePath(path);
            if (qUri != null) {
                scanImagePath = qUri.toString();
            }
        }
        THAIEntity person = THAIDBHelper.Companion.getInstance().getPersonByPath(scanImagePath);
        if(person != null)
            faceInIt = person.getFaceCount();
        else{
            try{
                faceInIt = THAI.getInstance().getFaceCount(scanImagePath, DeviceUtils.getAIScanType());
            }catch (Throwable ex){
                ex.printStackTrace();
            }
        }
        return this;
    }
}
