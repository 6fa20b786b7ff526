/*
 * Carries a list of THAIBabyFace records as an event, and builds one NMoment from a single face
 * for upload. getMoment reads the user's saved privacy and falls back to "private" when the value
 * is blank or the text "null". It copies GPS coordinates found in the media file onto the face,
 * then creates the moment and applies that privacy.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.belvitro.db.entities.THAIBabyFace;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.List;

public class UploadAIEvent {
    public List<THAIBabyFace> babyFaceList;

    public UploadAIEvent(List<THAIBabyFace> babyFaceList) {
        this.babyFaceList = babyFaceList;
    }


    /**
     * Returns null for a null face; otherwise it modifies the passed face's coordinates before
     * building from it.
     */
    public static NMoment getMoment(THAIBabyFace babyFace) {
        if (null == babyFace) return null;
        List<NMoment> uploadList = new ArrayList<>();

        String privacy = SoltefenKVProvider.getInstance().getUserKVString("PrivacySpinner_privacy", "private");
        if (TextUtils.isEmpty(privacy) || "null".equalsIgnoreCase(privacy)) {
            privacy = "private";
        }
        Lnglat lnglat = ViewHelper.getGPSInfoByFilePath(babyFace.getMediaPath());

        // Without location data the face keeps its existing lat and lng.
        if (null != lnglat) {
            babyFace.lat = lnglat.lat;
            babyFace.lng = lnglat.lng;
        }
        NMoment moment1 = NMoment.createByBabyFace(babyFace);
        moment1.setPrivacy(privacy);
        uploadList.add(moment1);

        return moment1;
    }


}
