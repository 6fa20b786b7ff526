package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A day of photos on the phone recommended for upload to a member's timeline: the member, the
 * day (taken time of its first photo) and the photos' paths. Every path given to any such row is
 * also kept in {@link #allRecommendPhotos}, the selection the upload screen starts with.
 */
public class TimelineItemWithRecommendPhotos {
    /** Paths of all recommended photos, in the order they were found, without repeats. */
    public static final List<String> allRecommendPhotos = new ArrayList<>();

    public String memberId;
    public long takenTime;
    public List<String> recommendCover = new ArrayList<>();

    public TimelineItemWithRecommendPhotos(String memberId, long takenTime, String coverPath) {
        this.memberId = memberId;
        this.takenTime = takenTime;
        addCover(coverPath);
    }

    public void addCover(String path) {
        if (path == null) {
            return;
        }
        recommendCover.add(path);
        if (!allRecommendPhotos.contains(path)) {
            allRecommendPhotos.add(path);
        }
    }

    /** The member's age on that day, or an empty string when the birthday is unknown. */
    public String getBirthdayAgeStr() {
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if (member == null || member.getMBirthday() == null || takenTime == 0) {
            return "";
        }
        return DateHelper.ymddayFromBirthday(new Date(member.getMBirthday()), new Date(takenTime));
    }

    public String getPhotoDateStr() {
        return takenTime != 0 ? DateHelper.prettifyDate(new Date(takenTime)) : null;
    }
}
