/*
 * Holds a list of notifications, and processData() sums it up in a circle item: the unread count
 * is the list size, while the text, time, sender picture and cover image come from the last entry.
 * A null item or a null or empty list leaves the item unchanged.
 */
package com.seltanex.soltefen.repository.server.model;

import app.imageloader.ImageLoader2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.pig2019.circle.bean.Pig2019FriendCircleItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationV2ServerModel {
    public long next_since;
    public boolean next;
    public List<NotificationV2Model> list;

    public void processData(Pig2019FriendCircleItem item){
        if (item != null && list != null && !list.isEmpty()) {
            item.setUnReadCount(list.size());

            NotificationV2Model notificationV2Model = list.get(list.size() - 1);

            item.setRemark(notificationV2Model.msg);

            // time is in seconds, so it is multiplied by 1000 before the date and hour are
            // formatted in the default time zone.
            Date date = new Date(notificationV2Model.time * 1000);
            item.setYmdDate(new SimpleDateFormat("yyyy/MM/dd").format(date));
            item.setHourDate(new SimpleDateFormat("HH:mm").format(date));

            if(notificationV2Model.from_profile_picture != null){
                item.setBottomRightImgUrl(notificationV2Model.from_profile_picture);
            }

            // Only the first moment supplies the quarter-size picture and the video flag.
            if (notificationV2Model.moments != null && !notificationV2Model.moments.isEmpty()) {
                NMoment nMoment = notificationV2Model.moments.get(0);
                item.setBigImgUrl(nMoment.getPicture(ImageLoader2.QUARTER_SIZE));
                item.setVideo(nMoment.isVideo());
            }
        }
    }
}
