package com.seltanex.soltefen.views.im.map;

import com.seltanex.soltefen.models.IMember;

/**
 * Data for an ask-location pop, handed over through THAskLocPop.setData.
 */
public class AskLocMapViewModel {
    public String id;
    public THLatLng latLng;
    public IMember iMember;
    /** Title of the ask-location popup on the map. */
    public String askLocTitle;
    /** Text of the popup's button. */
    public String askLocBtnText;
    /** Called with this model when the popup's button is tapped; may be null. */
    public OnAskLocClickListener onAskLocClickListener;

    public interface OnAskLocClickListener {
        void onAskLocClick(AskLocMapViewModel model);
    }
}
