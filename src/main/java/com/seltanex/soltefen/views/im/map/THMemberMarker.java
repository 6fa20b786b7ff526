/*
 * Keeps one chat member's marker on the map as two engine markers of the generic type Marker, an
 * arrow and an avatar, which every shown method moves, hides and removes together; subclasses
 * supply the engine calls through the abstract methods. init must run first: it stores the markers
 * and z-index, builds a MemberMarkerView whose rendered bitmaps become the avatar icon, and places
 * the marker at the member's last known location. center is the reported position, while showAt is
 * where the markers are drawn. adjustPosition draws them elsewhere, and resetPosition or the next
 * updateLocation brings them back to center.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.model.CustomLocation;
import com.seltanex.soltefen.views.im.map.widget.symbol.MemberMarkerView;

public abstract class THMemberMarker<Marker> extends THMapSymbol {

    static final String KEY = "member";

    public IMember member;
    public boolean myself;
    /**
     * Equals center after init's location, resetPosition or updateLocation; it differs only after
     * adjustPosition.
     */
    private THLatLng showAt;
    /**
     * While false, setVisible and updateLocation show only the avatar, but hiding still hides both
     * markers.
     */
    private boolean showArrow;
    private boolean showTime;

    private MemberMarkerView mmv;

    public boolean ignoreCamera;
    protected Marker arrow;
    protected Marker avatar;
    protected Context context;

    public THLatLng getPosition() {
        return center;
    }

    public THLatLng getShowPosition() {
        return showAt;
    }

    public void init(Context context, IMember member, @NonNull Marker arrow, @NonNull Marker avatar, int zIndex) {
        this.context = context;
        this.member = member;
        this.arrow = arrow;
        this.avatar = avatar;
        this.zIndex = zIndex;

        mmv = new MemberMarkerView(context);
        // Set before setMember, because setMember renders at once and again after the avatar
        // loads; each render replaces the avatar icon.
        mmv.setOnReadyListener(bitmap -> setMarkerIcon(avatar, bitmap));
        mmv.setMember(member);

        myself = member.isMyself();
        showTime = true;
        showArrow = false;
        // The marker starts where the member was last known to be (the user's own place for the user).
        updateLocation(myself ? THLocation.curLocation : THLocation.getMap(member.getIMAccount()));
    }

    public void resetPosition() {
        moveMarker(arrow, center);
        moveMarker(avatar, center);
        showAt = center;
    }

    public void adjustPosition(THLatLng showAt) {
        moveMarker(arrow, showAt);
        moveMarker(avatar, showAt);
        this.showAt = showAt;
    }

    /**
     * Fixed z-indexes 99.5 and 100, keeping the arrow half a step above the avatar, as
     * cancelStickTop does.
     */
    public void stickTop() {
        setMarkerZIndex(avatar, 99.5f);
        setMarkerZIndex(arrow, 100.0f);
    }

    public void cancelStickTop() {
        // Restores the z-index from init; for example, zIndex 3 gives the avatar 3 and the arrow
        // 3.5.
        setMarkerZIndex(avatar, zIndex);
        setMarkerZIndex(arrow, zIndex + 0.5f);
    }

    @Override
    public void remove() {
        removeMarker(avatar);
        removeMarker(arrow);
        context = null;
        mmv = null;
    }

    @Override
    public void setVisible(boolean visible) {
        // Acts only on a change, so repeated calls neither re-show nor re-hide the markers.
        if (visible != this.visible) {
            if (visible) {
                // Without a position nothing is shown yet; visible still becomes true, so the next
                // valid updateLocation shows the markers.
                if (null != center) {
                    showMarker(avatar);
                    if (showArrow) showMarker(arrow);
                }
            } else {
                hideMarker(avatar);
                hideMarker(arrow);
            }
            this.visible = visible;
        }
    }

    /**
     * Moves both markers to a newly reported location (ignored when it has no valid coordinates)
     * and turns the arrow to its bearing. A marker meant to be visible is shown once it has a
     * position.
     */
    public void updateLocation(CustomLocation cl) {
        if (cl == null || !cl.isLocationValid()) {
            return;
        }
        center = new THLatLng(cl.lat, cl.lng);
        moveMarker(arrow, center);
        moveMarker(avatar, center);
        showAt = center;
        // The arrow takes the reported bearing; updateOrientation can turn it between location
        // updates.
        rotateMarker(arrow, cl.bearing);
        if (visible) {
            showMarker(avatar);
            if (showArrow) showMarker(arrow);
        }
    }

    public void updateOrientation(float angle) {
        rotateMarker(arrow, angle);
    }

    public abstract void removeMarker(Marker marker);
    public abstract void showMarker(Marker marker);
    public abstract void hideMarker(Marker marker);
    public abstract void moveMarker(Marker marker, THLatLng latLng);
    public abstract void rotateMarker(Marker marker, float angle);
    public abstract void setMarkerIcon(Marker marker, Bitmap bitmap);
    public abstract void setMarkerZIndex(Marker marker, float zIndex);
}
