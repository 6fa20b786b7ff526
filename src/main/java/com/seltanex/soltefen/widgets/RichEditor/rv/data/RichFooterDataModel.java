/*
 * Footer row model for the rich editor list. The no-arg constructor tags the row "footer". The
 * other constructor chains to it and also attaches an ObmeTix and a baby id and name. The likes
 * and comments fields start null for callers to set.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.data;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;

import java.util.List;

public class RichFooterDataModel extends RichMetaDataModel {

    public BravavanHomeService.BravavanLikesModel mLikeModel = null;
    public List<CommentModel> cmtsModel = null;
    public long babyId;
    public String babyName;
    public String notificationEventId;
    public long postAt;
    public ObmeTix mObmeTix;

    public RichFooterDataModel() {
        super();
        type = "footer";
    }

    public RichFooterDataModel(ObmeTix tc, long bId, String bName) {
        this();
        mObmeTix = tc;
        babyId = bId;
        babyName = bName;
    }

}
