/*
 * Carries a batch of recommended photos, an end time and a softly held callback typed to this
 * event. The photos can be read as a list, as their picture paths, or grouped by day, and the
 * grouping is cached on first use.
 */
package com.seltanex.soltefen.models.event;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.repository.server.model.Photo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐上传照片的事件
 */
public class RecommendUploadEvent {

    private long endTime;
    private ArrayList<Photo> data;
    /**
     * Held through a SoftReference, so the callback may be collected under memory pressure and
     * get() can return null.
     */
    public SoftReference<DataCallback<RecommendUploadEvent>> callback;

    public RecommendUploadEvent(DataCallback<RecommendUploadEvent> callback){
        this.callback = new SoftReference<>(callback);
    }

    public void setData(ArrayList<Photo> data){
        this.data = data;
    }

    public void setEndTime(long time){
        this.endTime = time;
    }

    public long getEndTime(){
        return this.endTime;
    }

    public ArrayList<Photo> getData(){
        return this.data;
    }

    /**
     * Returns a new list each call, which is empty when data is null.
     */
    public List<String> getDataPath(){
        List<String> paths = new ArrayList<>();
        if(this.data != null){
            for(Photo event : data){
                paths.add(event.picture);
            }
        }
        return paths;
    }

    public boolean hasData(){
        // Needs at least four photos; three or fewer count as no data.
        return this.data != null && this.data.size() >= 4;
    }

    private List<List<Photo>> dataByDateCache;
    /**
     * Groups only consecutive photos with the same day value from DateHelper.getYYYYMMDD: days A,
     * A, B, A give [[p1, p2], [p3], [p4]]. Returns null when data is null or empty. The first
     * non-null result is cached and returned on later calls, even after setData or clear.
     */
    public List<List<Photo>> getDataByDate(){
        if(dataByDateCache != null){
            return dataByDateCache;
        }
        if(this.data != null && this.data.size() >= 1){
            dataByDateCache = new ArrayList<>();
            long date = 0;
            for(Photo event : this.data){
                long regionDay = DateHelper.getYYYYMMDD(event.taken_at_gmt);
                if(date != regionDay){
                    date = regionDay;
                    List<Photo> oneDayEventList = new ArrayList<>();
                    oneDayEventList.add(event);
                    dataByDateCache.add(oneDayEventList);
                }
                else{
                    // Guards the case where the first photo's day value equals the starting 0,
                    // when no group exists yet.
                    if(dataByDateCache.size() > 0){
                        dataByDateCache.get(dataByDateCache.size() - 1).add(event);
                    }
                }
            }
        }
        else{
            return null;
        }
        return dataByDateCache;
    }

    public void clear() {
        this.data = null;
    }
}
