package com.seltanex.soltefen.views.im.map;

import com.seltanex.soltefen.models.IMember;

/**
 * Data for an ask-location pop, handed over through THAskLocPop.setData.
 */
public class AskLocMapViewModel {
    public String id;
    public THLatLng latLng;
    public IMember iMember;
}
