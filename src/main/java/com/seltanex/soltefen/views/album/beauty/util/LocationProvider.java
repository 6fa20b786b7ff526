/*
 * Looks up points of interest near a position and reports them as THPoi lists through a
 * DataCallback. Three lookups exist: the app's own server through MapServerFactory, AMap's POI
 * search limited to a radius around the point, and Mapbox search limited to a small box around the
 * point. In the Mapbox lookup every suggestion is resolved on its own, and the list is handed back
 * only after all of them have answered. query calls outOfChina on the location and always sends
 * the request to the Mapbox lookup.
 */
package com.seltanex.soltefen.views.album.beauty.util;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.MapServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.views.map.poi.model.THPoi;
import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.Point;
import com.mapbox.search.MapboxSearchSdk;
import com.mapbox.search.SearchEngine;
import com.mapbox.search.SearchOptions;
import com.mapbox.search.SearchSelectionCallback;
import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

public class LocationProvider {

    /**
     * The codes are joined with "|" into one string and passed as the type filter for the AMap
     * query in queryChina.
     */
    private static final String queryPoiTypes = "060100" +
            "|061000" +
            "|080101" +
            "|080103" +
            "|080104" +
            "|080105" +
            "|080110" +
            "|080400" +
            "|080600" +
            "|090101" +
            "|110100" +
            "|110202" +
            "|110205" +
            "|120201" +
            "|120302" +
            "|120303" +
            "|140100" +
            "|140400" +
            "|140500" +
            "|141200" +
            "|150500" +
            "|170100";

    /**
     * outOfChina is called on the caller's THLatLng before it is passed to queryOversea.
     */
    public static void query(String key, THLatLng location, DataCallback<List<THPoi>> callback) {
        location.outOfChina();
        queryOversea(key, location, callback);
    }

    /**
     * A successful response with a null list is reported as a failure, so callers never receive a
     * null list from this path.
     */
    public static void queryServer(String key, THLatLng location, DataCallback<List<THPoi>> callback){
        MapServerFactory.searchPoi(key, location, new THDataCallback<List<THPoi>>() {
            @Override
            public void dataLoadSuccess(int where, List<THPoi> apiModel) {
                if(apiModel!=null){
                    callback.dataLoadSuccess(apiModel);
                }else {
                    callback.dataLoadFail();
                }
            }

            @Override
            public void dataLoadFail(int where, ServerError error) {
                callback.dataLoadFail();
            }
        });
    }

    /**
     * Asks AMap for the first page of results, 20 entries per page, of the listed types that match
     * key near the point.
     */
    public static void queryChina(String key, THLatLng location, DataCallback<List<THPoi>> callback){
        LatLonPoint kk = new LatLonPoint(location.lat, location.lng);
        PoiSearch.Query query = new PoiSearch.Query(key, queryPoiTypes);
        query.setLocation(kk);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(SolteFenApplication.getInstance(), query);
        } catch (com.amap.api.services.core.AMapException e) {
            // The AMap SDK refuses to search (e.g. privacy consent not given): report a failure.
            callback.dataLoadFail();
            return;
        }
        // Search is limited to a circle with a radius of 500 around the same point the query is
        // centred on.
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(kk, 500);
        poiSearch.setBound(bound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                // The list always starts with an entry named after the device's current city at
                // its current position, so even a failed or empty search returns one item and
                // never reaches dataLoadFail.
                List<THPoi> tt = new ArrayList<>();
                THPoi ff = new THPoi();
                ff.latLng = new THLatLng(THLocation.curLocation.lat, THLocation.curLocation.lng);
                ff.city = THLocation.curLocation.city;
                ff.name = THLocation.curLocation.city;
                tt.add(ff);

                if(result!=null && result.getPois()!=null && !result.getPois().isEmpty()){
                    for(PoiItem pp : result.getPois()){
                        THPoi poi = new THPoi();
                        poi.latLng = new THLatLng(pp.getLatLonPoint().getLatitude(), pp.getLatLonPoint().getLongitude());
                        poi.name = pp.getTitle();
                        poi.city = pp.getCityName();
                        poi.id = pp.getPoiId();
                        tt.add(poi);
                    }
                }
                callback.dataLoadSuccess(tt);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    public static void queryOversea(String keyword, THLatLng location, DataCallback<List<THPoi>> callback){
        // An empty or null keyword is answered with a null list rather than an empty one, without
        // starting a search.
        if (TextUtils.isEmpty(keyword)) {
            callback.dataLoadSuccess(null);
            return;
        }

        SearchEngine searchEngine = MapboxSearchSdk.createSearchEngine();
        // The box runs 0.01 degrees each way from the point; for lat 31.20 and lng 121.40 it spans
        // 121.39 to 121.41 longitude and 31.19 to 31.21 latitude, with at most 10 suggestions.
        Point l1 = Point.fromLngLat(location.lng-0.01, location.lat-0.01);
        Point l2 = Point.fromLngLat(location.lng+0.01, location.lat+0.01);
        SearchOptions searchOptions = new SearchOptions.Builder()
                .boundingBox(BoundingBox.fromPoints(l1, l2))
                .limit(10)
                .build();

        SearchSelectionCallback searchCallback = new SearchSelectionCallback() {

            @Override
            public void onSuggestions(List<? extends SearchSuggestion> suggestions) {
                // No suggestions also gives the caller null, the same as an empty keyword.
                if (suggestions.isEmpty()) {
                    callback.dataLoadSuccess(null);
                } else {
                    List<THPoi> tt = new ArrayList<>();
                    // A one-slot array serves as a mutable counter that the anonymous callbacks
                    // can change; with 3 suggestions it starts at 3 and each answer lowers it by
                    // one.
                    final int[] pending = {suggestions.size()};
                    for(SearchSuggestion suggestion : suggestions){
                        // Each suggestion is resolved into a SearchResult before it is added.
                        searchEngine.select(suggestion, new SearchSelectionCallback() {
                            @Override
                            public void onSuggestions(List<? extends SearchSuggestion> nested) {
                                finishOne();
                            }

                            @Override
                            public void onResult(SearchResult searchResult) {
                                THPoi poi = new THPoi();
                                poi.latLng = new THLatLng(searchResult.getCoordinate().latitude(), searchResult.getCoordinate().longitude());
                                poi.name = searchResult.getName();
                                if(searchResult.getAddress()!=null){
                                    poi.city = searchResult.getAddress().getLocality();
                                }
                                poi.id = searchResult.getId();
                                // Locks on tt because several select callbacks add to the same
                                // list.
                                synchronized (tt) {
                                    tt.add(poi);
                                }
                                finishOne();
                            }

                            @Override
                            public void onError(Exception e) {
                                finishOne();
                            }

                            private void finishOne() {
                                // Every outcome, whether a result, further suggestions or an
                                // error, counts down once, so the callback fires exactly once when
                                // the last answer arrives; the list follows arrival order and
                                // leaves out suggestions that failed.
                                synchronized (tt) {
                                    if (--pending[0] == 0) {
                                        callback.dataLoadSuccess(tt);
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onResult(SearchResult result) {
                Log.i("SearchApiExample", "Search result: " + result);
            }

            @Override
            public void onError(Exception e) {
                // A failure of the search itself is reported as dataLoadFail, unlike an empty
                // keyword or no suggestions, which report success with null.
                callback.dataLoadFail();
                e.printStackTrace();
            }
        };
        searchEngine.search(keyword, searchOptions, searchCallback);
    }
}
