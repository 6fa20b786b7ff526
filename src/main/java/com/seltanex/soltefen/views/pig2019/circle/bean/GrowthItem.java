/*
 * Turns one growth entry into display fields on a Pig2019FriendCircleItem: processData copies the
 * unread count, then, only when growth_record is present, the message, a date string, a time
 * string, the baby's avatar and the first moment's picture and video flag.
 */
package com.seltanex.soltefen.views.pig2019.circle.bean;

import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GrowthItem {

    public int count;
    public GrowthRecord growth_record;

    public class GrowthRecord {

        public String message;
        public Date created_at;
        public Baby baby;
        public List<NMoment> moments;
    }

    /**
     * A null item is ignored. count is copied even when growth_record is missing, so the item
     * still gets its unread count.
     */
    public void processData(Pig2019FriendCircleItem item) {
        if(item == null)    return;
        item.setUnReadCount(count);
        if(growth_record != null){

            item.setRemark(growth_record.message);

            // Both strings come from the same instant in the device's default time zone: the day
            // as yyyy/MM/dd and the time in 24-hour HH:mm.
            item.setYmdDate(new SimpleDateFormat("yyyy/MM/dd").format(growth_record.created_at));
            item.setHourDate(new SimpleDateFormat("HH:mm").format(growth_record.created_at));

            if (growth_record.baby != null) {
                item.setBottomRightImgUrl(growth_record.baby.getAvatar());
            }

            // Only the first moment is used, at the small image width; a null or empty list leaves
            // the picture and video flag untouched.
            if (growth_record.moments != null && !growth_record.moments.isEmpty()) {
                NMoment nMoment = growth_record.moments.get(0);
                item.setBigImgUrl(nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL));
                item.setVideo(nMoment.isVideo());
            }
        }
    }
}
