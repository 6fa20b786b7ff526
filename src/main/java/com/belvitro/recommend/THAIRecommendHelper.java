/*
 * Builds the photo list for a recommendation request by fetching photo records no older than
 * minDate from the shared database helper, then logs the tag with the number of records found.
 */
package com.belvitro.recommend;

import com.belvitro.db.THAIDBHelper;
import com.belvitro.db.entities.THAIEntity;
import com.belvitro.scan.THAI_ScanType;
import com.belvitro.utils.THAIUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class THAIRecommendHelper {

    public static List<THAIEntity> getSBPhotos(String tag, int count, String memo, boolean limit, long minDate, THAI_ScanType scanType) {
        List<THAIEntity> photos = new ArrayList();
        HashSet<String> pathes = new HashSet<>();

        // When limit is true at most one record is requested; otherwise Integer.MAX_VALUE is the
        // cap. A null or empty result leaves the returned list empty, never null.
        List<THAIEntity> entities = THAIDBHelper.Companion.getInstance().getPhotoInfosByDate(limit ? 1 : Integer.MAX_VALUE, minDate);
        if (entities != null && !entities.isEmpty()) {
            photos.addAll(entities);
        }

        THAIUtils.e("人脸推荐:" + tag + "," + photos.size());
        return photos;
    }

}
