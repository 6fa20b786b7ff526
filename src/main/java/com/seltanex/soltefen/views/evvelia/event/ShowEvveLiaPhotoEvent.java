/*
 * Event payload carrying the EvveLiaDTO items to show, the baby id and the index to start at.
 */
package com.seltanex.soltefen.views.evvelia.event;

import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;

import java.util.List;

public class ShowEvveLiaPhotoEvent {
    public List<EvveLiaDTO> list;
    public long babyId;
    public int startIndex;

    public ShowEvveLiaPhotoEvent(List<EvveLiaDTO> l, long baby, int index) {
        list = l;
        babyId = baby;
        startIndex = index;
    }

    /**
     * With this constructor startIndex keeps its default of 0.
     */
    public ShowEvveLiaPhotoEvent(List<EvveLiaDTO> l, long baby) {
        list = l;
        babyId = baby;
    }
}
