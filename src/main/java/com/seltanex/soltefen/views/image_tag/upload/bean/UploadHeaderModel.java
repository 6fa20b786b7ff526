/*
 * Groups one day's moments into rows of three UploadAlbumModel lines, which can be collapsed to
 * the first two rows. addMoment fills tmp and emits a row each time it reaches three. checkTmp
 * flushes a shorter final row, and resetDatas rebuilds every row from dayMoments. Every row shares
 * the same dayMoments reference, not a copy.
 */
package com.seltanex.soltefen.views.image_tag.upload.bean;

import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.List;

public class UploadHeaderModel extends UploadBaseModel{

    public boolean isExpend;//是否已经展开
    public List<UploadAlbumModel> lineDatas;
    public List<NMoment> tmp; //临时存在，当tmp里面放满一排，则新建UploadAlbumModel

    public UploadHeaderModel(){
        super();
        lineDatas = new ArrayList<>();
        tmp = new ArrayList<>();
        this.type = TYPE_HEADER;
    }

    private void checkTmp(){//把tmp里面剩余的放进去
        if(tmp.size() > 0){
            // The copy of tmp is needed because tmp is cleared right after, and the row must keep
            // its own moments.
            lineDatas.add(new UploadAlbumModel(dayMoments, new ArrayList<>(tmp)));
            tmp.clear();
        }
    }

    public void addMoment(NMoment moment){
        if(dayMoments == null)
            dayMoments = new ArrayList<>();
        dayMoments.add(moment);

        tmp.add(moment);
        // Example: after seven moments, lineDatas holds two full rows and tmp holds one moment
        // until checkTmp runs.
        if(tmp.size() == 3) {
            lineDatas.add(new UploadAlbumModel(dayMoments, new ArrayList<>(tmp)));
            tmp.clear();
        }
    }

    /**
     * Requires dayMoments to exist already, since it is not created here. All rows are rebuilt so
     * the new moment lands in place.
     */
    public void addToDay(NMoment nMoment){
        dayMoments.add(nMoment);
        resetDatas();
    }

    public List<UploadAlbumModel> getLines(){
        checkTmp();
        // Collapsed with three or more rows: only the first two are returned. subList is a view
        // backed by lineDatas, not a copy.
        if(lineDatas.size() > 2 && !isExpend){
            return lineDatas.subList(0, 2);
        }else
            return lineDatas;
    }

    /**
     * Returns the rows from index 2 on, or null with two or fewer rows. It does not flush tmp, so
     * a partial last row appears only after getLines or resetDatas has run.
     */
    public List<UploadAlbumModel> getUnExpandLines() {
        if(lineDatas.size() > 2){
            return lineDatas.subList(2, lineDatas.size());
        }
        return null;
    }

    public void resetDatas(){
        lineDatas.clear();
        tmp.clear();
        for (NMoment nMoment : dayMoments) {
            tmp.add(nMoment);
            if(tmp.size() == 3) {
                lineDatas.add(new UploadAlbumModel(dayMoments, new ArrayList<>(tmp)));
                tmp.clear();
            }
        }
        checkTmp();
    }
}
