/*
 * Carries the members chosen for upload together with the moments of that choice, as one event
 * object with public fields.
 */
package com.seltanex.soltefen.views.home.MainHome.event;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class ChoosePhotoUploadEvent {
    public List<IMember> uploadList;
    public List<NMoment> list;
    public ChoosePhotoUploadEvent(List<IMember> uploadList, List<NMoment> list){
        this.uploadList = uploadList;
        this.list = list;
    }
}
