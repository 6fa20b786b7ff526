/*
 * Plain holder pairing a chat member with an offset position and a time value.
 */
package com.seltanex.soltefen.views.im.map.model;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.im.map.THLatLng;

public class ChatLocation {
    public IMember member;
    public THLatLng offset;
    public long time;
}
