/*
 * Event carrying a diary moment and its rich-editor content list. The second constructor also
 * carries the post's taken-at time and privacy value. With the first constructor, mPostTakenAt and
 * mPrivacy stay null.
 */
package com.seltanex.soltefen.diary.events;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class DiaryPostEvent {
    public DiaryPostEvent(NMoment moment, List<RichMetaDataModel> data){
        this.moment = moment;
        this.data = data;
    }

    public DiaryPostEvent(NMoment moment, List<RichMetaDataModel> data, Long postTakenAt, String privacy){
        this.moment = moment;
        this.data = data;
        this.mPostTakenAt = postTakenAt;
        this.mPrivacy = privacy;
    }

    public NMoment moment;
    public List<RichMetaDataModel> data;
    public Long mPostTakenAt;
    public String mPrivacy;
}
