/*
 * Footer row model for the rich editor list. The no-argument constructor runs the base defaults
 * and tags the row as footer. The three-argument constructor adds the ObmeTix and the baby's
 * identity. The like and comment fields start null until something assigns them.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.data;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;

import java.util.List;

public class RichFooterDataModel extends RichMetaDataModel {

    public CommentLikesFactory.LikeState mLikeModel = null;
    public List<CommentModel> cmtsModel = null;
    public ObmeTix mObmeTix;
    public long babyId;
    public String babyName;
    public long postAt;
    public String notificationEventId;

    public RichFooterDataModel() {
        super();
        this.type = "footer";
    }

    public RichFooterDataModel(ObmeTix obmeTix, long babyId, String babyName){
        this();
        this.mObmeTix = obmeTix;
        this.babyId = babyId;
        this.babyName = babyName;
    }
}
