/*
 * Row model for a mixed list. itemType selects one of twelve row kinds, and each row holds either
 * an event or a single moment, depending on which constructor built it.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.data;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.LikesModel;

import java.util.List;

import app.babies.UserSession;

public class AlbumSocialItemBean {
    public static final int TYPE_ALBUM_LOCAL = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_ALBUM_EXPAND = 3;
    public static final int TYPE_TAG = 4;
    public static final int TYPE_DESC = 5;
    public static final int TYPE_SOCIAL_BAR = 6;
    public static final int TYPE_LIKE = 7;
    public static final int TYPE_CMT = 8;
    public static final int TYPE_INPUT = 9;
    public static final int TYPE_NO_COMMENTS = 10;
    public static final int TYPE_DIVIDER = 11;
    public static final int TYPE_ALBUM_DATE = 12;//显示日期

    public NEvents events;
    public NMoment moment;
    /**
     * Holds one of the TYPE_ constants above, ranging from 1 to 12.
     */
    public int itemType;
    public int cmtIndex;
    public int expandRow;
    public boolean isEnd;
    public boolean showShareBtn;

    /**
     * expandRow is fixed at -1 and moment stays null, so rows built here carry only the event.
     */
    public AlbumSocialItemBean(int itemType, NEvents events) {
        this.itemType = itemType;
        expandRow = -1;
        this.events = events;
    }

    public AlbumSocialItemBean(int itemType, int expandRow, NMoment moment) {
        this(itemType, expandRow, moment, false);
    }

    /**
     * events stays null here, and the three-argument form passes false for isEnd.
     */
    public AlbumSocialItemBean(int itemType, int expandRow, NMoment moment, boolean isEnd) {
        this.itemType = itemType;
        this.expandRow = expandRow;
        this.moment = moment;
        this.isEnd = isEnd;
    }

    /**
     * Reads events, so call it only on rows built by the event constructor. It returns the type of
     * the first like whose user_id matches the signed-in user. It returns an empty string when
     * there are no likes or none match. For example, likes from users 3 and 5 with current user 5
     * yield user 5's type.
     */
    public String getMeLikeType() {
        if(events.likes == null || events.likes.isEmpty())
            return "";
        for(LikesModel like : events.likes) {
            if(like.user_id == UserSession.getUserId())
                return like.type;
        }
        return "";
    }
}
