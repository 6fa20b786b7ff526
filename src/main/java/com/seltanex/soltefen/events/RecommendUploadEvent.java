/*
 * Carries a list of recommended photos along with a callback held through a soft reference. It
 * offers three views of the photos: their paths, the matching local images, and the photos grouped
 * into consecutive runs by day. The grouping is computed once and then cached.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;
import com.seltanex.soltefen.ImageGaldaRex.Model.IImageList;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.repository.server.model.Photo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RecommendUploadEvent {

    public SoftReference<DataCallback<RecommendUploadEvent>> callback;
    private ArrayList<Photo> data;
    private List<List<Photo>> dataByDateCache;

    public RecommendUploadEvent(DataCallback<RecommendUploadEvent> _callback){
        this.callback = new SoftReference<>(_callback);
    }

    public void setData(ArrayList<Photo> data) {
        this.data = data;
    }

    public ArrayList<Photo> getData() {
        return data;
    }

    public List<String> getDataPath(){
        List<String> list = new ArrayList<>();
        if(data != null){
            for(Photo p : data){
                list.add(p.picture);
            }
        }
        return list;
    }

    /**
     * Adds to cropDatas each local image whose path equals some photo's picture. A working copy
     * lets each photo match at most once, and scanning stops once every photo has been matched.
     */
    public void checkSelectPhotos(IImageList allImages, HashSet<IImage> cropDatas) {
        if(allImages == null || cropDatas == null)
            return;

        if(data != null && data.size() >= 1) {
            ArrayList<Photo> tmpPhoto = new ArrayList<>(data);
            int count = allImages.getCount();

            for (int i = 0; i < count; i++) {
                IImage image = allImages.getImageAt(i);
                String path = image.getDataPath();
                for (int j = 0; j < tmpPhoto.size();j++) {
                    if (tmpPhoto.get(j).picture.equals(path)) {
                        cropDatas.add(image);
                        tmpPhoto.remove(j);
                        break;
                    }
                }
                if (tmpPhoto.size() < 1)
                    break;
            }
            tmpPhoto.clear();
        }
    }

    /**
     * Groups photos into runs of consecutive items that share the same day from DateHelper, so
     * photos must already be ordered by date for each day to form one group. For days A, A, B, A
     * the result is [[A, A], [B], [A]]. Returns null when there is no data, and later setData or
     * clear calls do not reset the cache.
     */
    public List<List<Photo>> getDataByDate() {
        if (dataByDateCache != null) {
            return dataByDateCache;
        }
        long theDate = 0;
        if(data != null && data.size() >= 1){
            dataByDateCache = new ArrayList<>();
            for(Photo old : data) {
                long day = DateHelper.getYYYYMMDD(old.taken_at_gmt);
                if (theDate != day) {
                    theDate = day;
                    List<Photo> list = new ArrayList<>();
                    list.add(old);
                    dataByDateCache.add(list);
                } else {
                    if (dataByDateCache.size() > 0) {
                        dataByDateCache.get(dataByDateCache.size() - 1).add(old);
                    }
                }
            }
        }else{
            return null;
        }
        return dataByDateCache;
    }

    public void clear(){
        data = null;
    }
}
