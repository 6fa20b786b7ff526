/*
 * Turns a coordinate into a display place name from locally stored geocoding records, and copies
 * stored address parts onto media and map-moment objects. queryNearby first looks up a clustered
 * nearby key through MediaLocationClusterHelper and then falls back to an exact coordinate lookup
 * in MediaLocationDBA. A hit is formatted through getAddressPoi or getFeedsAddressPoi. Both
 * formatters build a throwaway MediaEntity and let setAddressToMedia fill its POI and region
 * names, so the naming rules live in the two setAddressToMedia overloads, which share Global's
 * locale checks and Global.s2t conversion.
 */
package com.seltanex.soltefen.views.im.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.db.dba.MediaLocationDBA;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.upload.GaldaRex.helper.MediaLocationClusterHelper;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

import app.geo.LocationNames;

public class PoiSearchHelper {

    /**
     * Selects the plain POI-name format in queryNearby; any addressType other than FEEDS behaves
     * the same way.
     */
    public static final int NORMAL = 0;
    /**
     * Selects the "region•POI" format built by getFeedsAddressPoi.
     */
    public static final int FEEDS = 1;

    /**
     * Calls dataLoadCallback directly on the calling thread, and only with a non-empty string; a
     * null callback just skips the report.
     */
    public static void queryNearby(THLatLng latLng, int addressType, DataCallback<String> dataLoadCallback){
        // Snaps the point to a nearby clustered key so a record stored for close-by coordinates
        // can be reused; an empty key goes straight to the exact lookup.
        String _latKey = MediaLocationClusterHelper.getNearbyPoint(latLng.lat, latLng.lng);
        if(!TextUtils.isEmpty(_latKey)) {
            MediaLocationDTO mediaLocationDTO = MediaLocationDBA.getInstance().getGeoAddress(_latKey);
            if(mediaLocationDTO != null){
                String address = "";
                if(addressType==FEEDS)
                    address = getFeedsAddressPoi(mediaLocationDTO);
                else
                    address = getAddressPoi(mediaLocationDTO);
                // An empty formatted name counts as a miss and falls through to the exact lookup
                // instead of being reported.
                if(!TextUtils.isEmpty(address)){
                    if(dataLoadCallback != null)
                        dataLoadCallback.dataLoadSuccess(address);
                    // Returning here keeps the exact-coordinate lookup below from running once a
                    // clustered record has produced a name.
                    return;
                }
            }
        }

        // Second chance: a record stored for exactly these coordinates.
        MediaLocationDTO mediaLocationDTO = MediaLocationDBA.getInstance().getGeoAddress(latLng.lat, latLng.lng);
        if(mediaLocationDTO != null){
            String address = "";
            if(addressType==FEEDS)
                address = getFeedsAddressPoi(mediaLocationDTO);
            else
                address = getAddressPoi(mediaLocationDTO);
            if(!TextUtils.isEmpty(address)){
                if(dataLoadCallback != null)
                    dataLoadCallback.dataLoadSuccess(address);
                return;
            }
        }

        List<String> unknowKeys = new ArrayList<>();
        unknowKeys.add(latLng.lat + "," + latLng.lng);
    }

    /**
     * Returns only the POI name chosen by setAddressToMedia, or the region name when no POI-level
     * field is set; it can be null or empty when the record has no usable parts.
     */
    private static String getAddressPoi(MediaLocationDTO mediaLocationDTO){
        if(mediaLocationDTO == null)
            return "";
        MediaEntity entity = MediaEntity.newBuilder().build();
        setAddressToMedia(entity, mediaLocationDTO);

        return entity.latLngPoiName;
    }

    /**
     * Builds "region•POI", where region is the first non-empty of city, district, township,
     * province and country, in that order; e.g. city "Hangzhou" and bestPoi "West Lake" give
     * "Hangzhou•West Lake". With no region part it returns the POI name alone.
     */
    private static String getFeedsAddressPoi(MediaLocationDTO mediaLocationDTO){
        if(mediaLocationDTO == null)
            return "";
        MediaEntity entity = MediaEntity.newBuilder().build();
        // Runs first so entity.latLngPoiName is ready for every return below.
        setAddressToMedia(entity, mediaLocationDTO);

        //可能为null的情况
        String address = mediaLocationDTO.city;
        if(TextUtils.isEmpty(address))
            address = mediaLocationDTO.district;
        if(TextUtils.isEmpty(address))
            address = mediaLocationDTO.township;
        if(TextUtils.isEmpty(address))
            address = mediaLocationDTO.province;
        if(TextUtils.isEmpty(address))
            address = mediaLocationDTO.country;
        if(TextUtils.isEmpty(address))
            return entity.latLngPoiName;

        // Only the region part is converted here, because setAddressToMedia has already passed the
        // POI name through Global.s2t under the same locale condition.
        if(Global.isChinese() && !Global.isMainland()){
            return Global.s2t(address) + "•" +entity.latLngPoiName;
        }
        return address + "•" + entity.latLngPoiName;
    }

    /**
     * Fills entity.latLngPoiName and entity.latLngProvinceName from the stored record, assigning
     * only in branches that find a value, so a field can keep an earlier value when every part a
     * branch checks is empty. POI precedence is bestPoi, then bestPoi2, then the first non-empty
     * of township, district and city.
     */
    public static void setAddressToMedia(MediaEntity entity, MediaLocationDTO addressDTO){
        // A null on either side leaves the entity untouched.
        if(addressDTO == null || entity == null)
            return;
        //POI
        if(TextUtils.isEmpty(addressDTO.bestPoi) && TextUtils.isEmpty(addressDTO.bestPoi2)){
            // With no named POI stored, the finest administrative level available stands in for
            // it.
            if(!TextUtils.isEmpty(addressDTO.township)){
                entity.latLngPoiName = addressDTO.township;
            }else if(!TextUtils.isEmpty(addressDTO.district)){
                entity.latLngPoiName = addressDTO.district;
            }else if(!TextUtils.isEmpty(addressDTO.city)){
                entity.latLngPoiName = addressDTO.city;
            }
        }else
            entity.latLngPoiName = TextUtils.isEmpty(addressDTO.bestPoi) ? addressDTO.bestPoi2 : addressDTO.bestPoi;

        //地址
        if(!THLatLng.outOfChina(entity.getLatitude(), entity.getLongitude())) {
            // The China test uses the entity's own coordinates, not the record's. Inside China the
            // region comes from LocationNames.regionName, whose last argument follows
            // Global.isChinese(). When province and city are equal (both null included, since
            // TextUtils.equals handles null), the city alone is used instead of both.
            if(Global.isChinese()){
                if(!TextUtils.equals(addressDTO.province, addressDTO.city)) {
                    entity.latLngProvinceName = LocationNames.regionName(addressDTO.province, addressDTO.city, true);
                }else{
                    entity.latLngProvinceName = addressDTO.city;
                }
            }else{
                if(!TextUtils.equals(addressDTO.province, addressDTO.city)) {
                    entity.latLngProvinceName = LocationNames.regionName(addressDTO.province, addressDTO.city, false);
                }else{
                    entity.latLngProvinceName = addressDTO.city;
                }
            }
        }else{
            // Outside China a present country is paired with the first set value among city,
            // province and district.
            if(!TextUtils.isEmpty(addressDTO.country)){
                // Country names containing Chinese characters are joined with no separator, e.g.
                // country "日本" and city "东京" give "日本东京".
                if(MediaLocationDTO.isContainChinese(addressDTO.country)){
                    if(!TextUtils.isEmpty(addressDTO.city)){
                        entity.latLngProvinceName = addressDTO.country + addressDTO.city;
                    }else if(!TextUtils.isEmpty(addressDTO.province)){
                        entity.latLngProvinceName = addressDTO.country + addressDTO.province;
                    }else if(!TextUtils.isEmpty(addressDTO.district)){
                        entity.latLngProvinceName = addressDTO.country + addressDTO.district;
                    }else{
                        entity.latLngProvinceName = addressDTO.country;
                    }
                }else{
                    // Other country names come after the place, joined by a comma and no space,
                    // e.g. "Paris,France".
                    if(!TextUtils.isEmpty(addressDTO.city)){
                        entity.latLngProvinceName = addressDTO.city + "," + addressDTO.country;
                    }else if(!TextUtils.isEmpty(addressDTO.province)){
                        entity.latLngProvinceName = addressDTO.province + "," + addressDTO.country;
                    }else if(!TextUtils.isEmpty(addressDTO.district)){
                        entity.latLngProvinceName = addressDTO.district + "," + addressDTO.country;
                    }else{
                        entity.latLngProvinceName = addressDTO.country;
                    }
                }
            }else if(!TextUtils.isEmpty(addressDTO.province)){
                // With no country, this falls back to the first non-empty of province, city,
                // district and township, and leaves the field unchanged if all are empty.
                entity.latLngProvinceName = addressDTO.province;
            }else if(!TextUtils.isEmpty(addressDTO.city)){
                entity.latLngProvinceName = addressDTO.city;
            }else if(!TextUtils.isEmpty(addressDTO.district)){
                entity.latLngProvinceName = addressDTO.district;
            }else if(!TextUtils.isEmpty(addressDTO.township)){
                entity.latLngProvinceName = addressDTO.township;
            }
        }

        // A POI name still empty after the steps above borrows the region name, so callers that
        // read only the POI field still get some place text.
        if(TextUtils.isEmpty(entity.latLngPoiName))
            entity.latLngPoiName = entity.latLngProvinceName;
        // For Chinese-language users outside the mainland, both names pass through Global.s2t;
        // empty ones are skipped.
        if(Global.isChinese() && !Global.isMainland()){
            if(!TextUtils.isEmpty(entity.latLngPoiName))
                entity.latLngPoiName = Global.s2t(entity.latLngPoiName);
            if(!TextUtils.isEmpty(entity.latLngProvinceName))
                entity.latLngProvinceName = Global.s2t(entity.latLngProvinceName);
        }
    }
    /**
     * Applies the same rules as the MediaEntity overload to a MapMoment, testing China by its
     * latitude and longitude fields. The two bodies match step for step, so a change to one naming
     * rule needs the same change here.
     */
    public static void setAddressToMedia(MapMoment entity, MediaLocationDTO addressDTO){
        if(addressDTO == null || entity == null)
            return;
        //POI
        if(TextUtils.isEmpty(addressDTO.bestPoi) && TextUtils.isEmpty(addressDTO.bestPoi2)){
            if(!TextUtils.isEmpty(addressDTO.township)){
                entity.latLngPoiName = addressDTO.township;
            }else if(!TextUtils.isEmpty(addressDTO.district)){
                entity.latLngPoiName = addressDTO.district;
            }else if(!TextUtils.isEmpty(addressDTO.city)){
                entity.latLngPoiName = addressDTO.city;
            }
        }else
            entity.latLngPoiName = TextUtils.isEmpty(addressDTO.bestPoi) ? addressDTO.bestPoi2 : addressDTO.bestPoi;

        //地址
        if(!THLatLng.outOfChina(entity.latitude, entity.longitude)) {
            if(Global.isChinese()){
                if(!TextUtils.equals(addressDTO.province, addressDTO.city)) {
                    entity.latLngProvinceName = LocationNames.regionName(addressDTO.province, addressDTO.city, true);
                }else{
                    entity.latLngProvinceName = addressDTO.city;
                }
            }else{
                if(!TextUtils.equals(addressDTO.province, addressDTO.city)) {
                    entity.latLngProvinceName = LocationNames.regionName(addressDTO.province, addressDTO.city, false);
                }else{
                    entity.latLngProvinceName = addressDTO.city;
                }
            }
        }else{
            if(!TextUtils.isEmpty(addressDTO.country)){
                if(MediaLocationDTO.isContainChinese(addressDTO.country)){
                    if(!TextUtils.isEmpty(addressDTO.city)){
                        entity.latLngProvinceName = addressDTO.country + addressDTO.city;
                    }else if(!TextUtils.isEmpty(addressDTO.province)){
                        entity.latLngProvinceName = addressDTO.country + addressDTO.province;
                    }else if(!TextUtils.isEmpty(addressDTO.district)){
                        entity.latLngProvinceName = addressDTO.country + addressDTO.district;
                    }else{
                        entity.latLngProvinceName = addressDTO.country;
                    }
                }else{
                    if(!TextUtils.isEmpty(addressDTO.city)){
                        entity.latLngProvinceName = addressDTO.city + "," + addressDTO.country;
                    }else if(!TextUtils.isEmpty(addressDTO.province)){
                        entity.latLngProvinceName = addressDTO.province + "," + addressDTO.country;
                    }else if(!TextUtils.isEmpty(addressDTO.district)){
                        entity.latLngProvinceName = addressDTO.district + "," + addressDTO.country;
                    }else{
                        entity.latLngProvinceName = addressDTO.country;
                    }
                }
            }else if(!TextUtils.isEmpty(addressDTO.province)){
                entity.latLngProvinceName = addressDTO.province;
            }else if(!TextUtils.isEmpty(addressDTO.city)){
                entity.latLngProvinceName = addressDTO.city;
            }else if(!TextUtils.isEmpty(addressDTO.district)){
                entity.latLngProvinceName = addressDTO.district;
            }else if(!TextUtils.isEmpty(addressDTO.township)){
                entity.latLngProvinceName = addressDTO.township;
            }
        }

        // As above, the POI falls back to the region name before the locale conversion.
        if(TextUtils.isEmpty(entity.latLngPoiName))
            entity.latLngPoiName = entity.latLngProvinceName;
        if(Global.isChinese() && !Global.isMainland()){
            if(!TextUtils.isEmpty(entity.latLngPoiName))
                entity.latLngPoiName = Global.s2t(entity.latLngPoiName);
            if(!TextUtils.isEmpty(entity.latLngProvinceName))
                entity.latLngProvinceName = Global.s2t(entity.latLngProvinceName);
        }
    }
}
