/*
 * Collects media entities or map moments that share one place, taking its date and coordinates
 * from the first element appended. Each append overload adds to its own list and fills formatDate,
 * createDate, lat and lng only while they still hold their unset markers (empty or -1), so later
 * elements do not overwrite them. cloneCluster and append(Cluster) deep-copy entities through
 * cloneEntity but share moment objects.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model;

import android.text.TextUtils;

import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class Cluster  {
    public String formatDate = null;
    public long createDate = -1;
    public List<MediaEntity> entityList;
    public List<MapMoment> momentList;
    public double lat = -1;
    public double lng = -1;

    /**
     * The key is built from the raw doubles: lat 31.2 and lng 121.5 give "31.2,121.5", and an
     * unset cluster gives "-1.0,-1.0".
     */
    public String getKey(){
        return lat+","+lng;
    }

    /**
     * Tags the coordinates as WGS84.
     */
    public THLatLng getLatLng(){
        THLatLng l = new THLatLng(lat,lng);
        l.type = "WGS84";
        return l;
    }

    public void append(MediaEntity e){
        if (entityList == null){
            entityList = new ArrayList<>();
        }
        entityList.add(e);

        if (TextUtils.isEmpty(formatDate)){
            formatDate = e.getFormatDate();
        }

        if (createDate == -1){
            createDate = e.getCreateTime();
        }

        // -1 marks unset, so a real coordinate of exactly -1 is replaced by the next element's.
        if (lat == -1 || lng == -1){
            lat = e.getLatitude();
            lng = e.getLongitude();
        }
    }

    public void append(MapMoment e){
        if (momentList == null){
            momentList = new ArrayList<>();
        }

        momentList.add(e);

        if (TextUtils.isEmpty(formatDate)){
            formatDate = e.formatDate;
        }

        if (createDate == -1){
            createDate = e.taken_at_gmt;
        }

        if (lat == -1 || lng == -1){
            lat = e.latitude;
            lng = e.longitude;
        }
    }

    /**
     * Only one list is copied: entities win when present, and the other cluster's moments are then
     * ignored.
     */
    public void append(Cluster c){
        if (c.entityList != null){
            if (entityList == null){
                entityList = new ArrayList<>();
            }
            for (MediaEntity e : c.entityList) {
                entityList.add(e.cloneEntity());
            }
        }else if (c.momentList != null){
            if (momentList == null){
                momentList = new ArrayList<>();
            }
            // Moments are added by reference, unlike entities, which are cloned.
            momentList.addAll(c.momentList);
        }

        if (TextUtils.isEmpty(formatDate)){
            formatDate = c.formatDate;
        }

        if (createDate == -1){
            createDate = c.createDate;
        }

        if (lat == -1 || lng == -1){
            lat = c.lat;
            lng = c.lng;
        }
    }

    public Cluster cloneCluster(){
        Cluster cluster = new Cluster();
        cluster.createDate = createDate;
        cluster.formatDate = formatDate;
        cluster.lat = lat;
        cluster.lng = lng;
        if (entityList != null){
            cluster.entityList = new ArrayList<>();
            for (MediaEntity e : entityList) {
                cluster.entityList.add(e.cloneEntity());
            }
        }else if (momentList != null){
            cluster.momentList = new ArrayList<>();
            cluster.momentList.addAll(momentList);
        }
        return cluster;
    }
}
