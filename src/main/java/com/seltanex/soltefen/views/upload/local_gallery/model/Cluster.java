/*
 * Collects MediaEntity or MapMoment items and takes its date, time and position from the first
 * item that supplies them. Each append fills formatDate, createDate, lat and lng only while they
 * still hold the empty or -1 default, so later items leave them alone once set. append(Cluster)
 * and cloneCluster copy just one of the two lists, media taking precedence over moments.
 */
package com.seltanex.soltefen.views.upload.local_gallery.model;

import android.text.TextUtils;

import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class Cluster {
    public String formatDate = null;
    public long createDate = -1L;
    public double lat = -1;
    public double lng = -1;
    public List<MediaEntity> entityList;
    public List<MapMoment> momentList;

    public void append(MediaEntity media) {
        if(entityList == null) { entityList = new ArrayList<>(); }
        entityList.add(media);

        if(TextUtils.isEmpty(formatDate)) { formatDate = media.getFormatDate(); }
        if(createDate == -1) { createDate = media.getCreateTime(); }

        // Both coordinates are replaced together when either is still -1; a real coordinate of
        // exactly -1 is treated as unset.
        if(lat == -1 || lng == -1) {
            lat = media.getLatitude();
            lng = media.getLongitude();
        }
    }

    public void append(MapMoment moment) {
        if(momentList == null) { momentList = new ArrayList<>(); }
        momentList.add(moment);

        if(TextUtils.isEmpty(formatDate)) { formatDate = moment.formatDate; }
        if(createDate == -1) { createDate = moment.taken_at_gmt;}
        if(lat == -1 || lng == -1) {
            lat = moment.latitude;
            lng = moment.longitude;
        }
    }

    /**
     * Only one list is merged: the other cluster's media when it has any, its moments otherwise.
     */
    public void append(Cluster cluster) {
        if(cluster.entityList != null) {
            if(entityList == null) {
                entityList = new ArrayList<>();
            }
            for(MediaEntity e : cluster.entityList) {
                entityList.add(e.cloneEntity());
            }
        } else if(cluster.momentList != null) {
            if(momentList == null) { momentList = new ArrayList<>(); }
            momentList.addAll(cluster.momentList);
        }

        if(TextUtils.isEmpty(formatDate)) { formatDate = cluster.formatDate; }
        if(createDate == -1) { createDate = cluster.createDate;}
        if(lat == -1 || lng == -1) {
            lat = cluster.lat;
            lng = cluster.lng;
        }
    }

    /**
     * Coordinates joined by a comma: lat 1.5 and lng 2.0 give "1.5,2.0".
     */
    public String getKey() {
        return lat + "," + lng;
    }

    public THLatLng getLatLng() {
        THLatLng latLng = new THLatLng(lat, lng);
        latLng.type = "WGS84";
        return latLng;
    }

    /**
     * Media entities are copied through cloneEntity; moments go into a new list but the MapMoment
     * objects themselves are shared.
     */
    public Cluster cloneCluster() {
        Cluster target = new Cluster();
        target.createDate = this.createDate;
        target.formatDate = this.formatDate;
        target.lat = this.lat;
        target.lng = this.lng;
        if(this.entityList != null) {
            target.entityList = new ArrayList<>();
            for(MediaEntity e : this.entityList) {
                target.entityList.add(e.cloneEntity());
            }
        } else if(this.momentList != null) {
            target.momentList = new ArrayList<>();
            target.momentList.addAll(this.momentList);
        }
        return target;
    }
}
