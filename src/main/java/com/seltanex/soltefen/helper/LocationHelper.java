/*
 * Resolves the device's last network location into an address and caches it in preferences.
 * requestAddress stores a one-shot listener in a static slot and, for non-domestic builds, runs
 * updateLocation on a background scheduler. updateLocation reads the last network fix and saves
 * its coordinates. It then reverse-geocodes them through the Google web service, falls back to the
 * platform Geocoder, and saves each address part under its own key. On success the listener gets
 * the values read back from preferences and is cleared; on failure onLocationEmpty runs instead.
 * The getters read only the cache, so they return the last stored result, not a fresh lookup.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.IOException;
import java.util.List;

import app.network.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PreferenceStore;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import app.support.SimpleSubscriber;

import schedulers.ThreadPools;

/**
 * All state is static and shared by every caller; there is one listener slot, so a second
 * requestAddress replaces the first listener.
 */
public abstract class LocationHelper
{
	/**
	 * Written by updateLocation on the background thread with the last network fix, or null when
	 * none is available.
	 */
	public static Location location;
	/**
	 * Set to "network" on every getLastNetworkLocation call, even when the lookup fails.
	 */
	public static String provider;
	
	/**
	 * The pending one-shot listener; while it is null, any result is dropped.
	 */
	public static AddressListener callback;
	public static AddressListener getCallback() {
		return callback;
	}
	/**
	 * Street, zone, city, region and country from the latest geocode; reset to null at the start
	 * of each updateLocation.
	 */
	public static String[] addressParts;

	public static void notifyLocationUnavailable()
	{
		onLocationEmpty();
	}

	public static void clearCallback()
	{
		callback = null;
	}
	
	/**
	 * 清除位置信息缓存
	 */
	public static void clearLocationCache() {
		// Removes only the five address keys; gps_lat and gps_lng are kept.
		PreferenceStore.getInstance().remove("location_country");
		PreferenceStore.getInstance().remove("location_caption");
		PreferenceStore.getInstance().remove("location_city");
		PreferenceStore.getInstance().remove("location_zone");
		PreferenceStore.getInstance().remove("location_street");
	}

	/**
	 * 获取地址信息
	 *
	 * @param context 上下文
	 */
	public static void requestAddress(Context context,AddressListener cb) {
		// Stored before any work starts, so it replaces the listener of an earlier call that is
		// still running.
		callback = cb;
		if(Global.isDomesticVersion()) {
			onLocationEmpty();
		}else{
			// updateLocation waits on the network and the Geocoder, so it runs on
			// ThreadPools.otherScheduler(); only its Boolean result comes back on the Android main
			// thread.
			Single.just(context).map(new Func1<Context, Boolean>() {
				@Override
				public Boolean call(Context context) {
					return updateLocation(context);
				}
			}).subscribeOn(ThreadPools.otherScheduler()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
				public void handleResult(Boolean result) {
					// A successful run has already posted the listener call, so only false needs
					// handling here.
					if(!result){
						LocationHelper.notifyLocationUnavailable();
					}
				}

				@Override
				public void onNext(Object o) {
					handleResult((Boolean) o);
				}
			});
		}
	}
	
	/**
	 * 获得上次获取到的位置
	 */
	public static Location getLastNetworkLocation(LocationManager manager) {
		Location result = null;
		provider = "network";
		try {
			// Any Throwable, such as a SecurityException when location permission is missing,
			// yields null; null also comes back when no network fix is cached.
			result = manager.getLastKnownLocation("network");
		} catch (Throwable e) {}
		return result;
	}

	/**
	 * 返回地区和城市信息
	 */
	public static String getLocationName() {
		// Joined without a separator: caption "A" and city "B" give "AB", and both unset give "".
		return getLocationCaption() + getLocationCity();
	}

	/**
	 * 返回地区信息
	 */
	public static String getLocationCaption() {
		return PreferenceStore.getInstance().getPrefs().getString("location_caption", "");
	}

	/**
	 * 返回城市信息
	 */
	public static String getLocationCity() {
		return PreferenceStore.getInstance().getPrefs().getString("location_city", "");
	}

	/**
	 * 返回国家信息
	 */
	public static String getLocationCountry() {
		return PreferenceStore.getInstance().getPrefs().getString("location_country", "");
	}

	/**
	 * 获得当前位置的经纬度，并加以保存
	 */
	public static double[] saveCoordinates(Location location) {
		// A null location stores nothing and returns null, which makes updateLocation skip
		// geocoding.
		if (location != null) {
			double[] coordinates = new double[2];
			coordinates[0] = location.getLatitude();
			coordinates[1] = location.getLongitude();
			// Stored as text by string concatenation, e.g. 23.1 becomes "23.1"; getSavedLat and
			// getSavedLng return that text as is.
			PreferenceStore.getInstance().putString("gps_lat", "" + coordinates[0]);
			PreferenceStore.getInstance().putString("gps_lng", "" + coordinates[1]);
			return coordinates;
		}
		return null;
	}

	/**
	 * 获得最后保存的纬度
	 */
	public static String getSavedLat() {
		return PreferenceStore.getInstance().getPrefs().getString("gps_lat", null);
	}

	/**
	 * 获得最后保存的经度
	 */
	public static String getSavedLng() {
		return PreferenceStore.getInstance().getPrefs().getString("gps_lng", null);
	}
	public static String getLocationStreet() {
		return PreferenceStore.getInstance().getPrefs().getString("location_street", "");
	}

	/**
	 * 返回子区域信息（e.g.天河区）
	 */
	public static String getLocationZone() {
		return PreferenceStore.getInstance().getPrefs().getString("location_zone", "");
	}

	/**
	 * 通过谷歌的逆地址解析获取详细地址
	 *
	 * @param lat 纬度
	 * @param lng 经度
	 * @return 地址信息String[]，按照街道、区、城市、省、国家的顺序存放在数组中，如果获取失败则返回null
	 */
	public static String[] reverseGeocodeGoogle(double lat, double lng) {
		// Slots follow the order street, zone, city, region, country; a slot with no matching
		// component stays null.
		String[] outArr = new String[5];
		// Both strings come from resources and go into the query as the language and key
		// parameters.
		String lang = Global.getResString(2131953343);
		String key = Global.getResString(2131952796);
		String url =
				"https://maps.googleapis.com/maps/api/geocode/json?latlng="+lat+","+lng+"&sensor=false&language="+lang+"&key="+key;
		try {
			String result = ServerConfig.executeSync(url).body().string();
			JSONObject obj = new JSONObject(result);
			JSONArray results = obj.getJSONArray("results");
			// Only the first result is used; no results or no components fall through to return
			// null.
			if(results.length()>0) {
				JSONArray typeArr = results.getJSONObject(0).getJSONArray("address_components");
				if(typeArr.length()>0) {
					for(int idx=0;idx<typeArr.length();idx++) {
						JSONObject typeObj = typeArr.getJSONObject(idx);
						String longName = typeObj.getString("long_name");
						// Only the first entry of each component's types is compared, so
						// {types:[locality, political], long_name:X} sets slot 2 to X; if two
						// components share a first type, the later one wins.
						if("route".equals(typeObj.getJSONArray("types").getString(0))) {
							outArr[0] = longName;
						}else if("administrative_area_level_3".equals(typeObj.getJSONArray("types").getString(0))) {
							outArr[1] = longName;
						}else if("locality".equals(typeObj.getJSONArray("types").getString(0))) {
							outArr[2] = longName;
						}else if("administrative_area_level_1".equals(typeObj.getJSONArray("types").getString(0))) {
							outArr[3] = longName;
						}else if("country".equals(typeObj.getJSONArray("types").getString(0))) {
							outArr[4] = longName;
						}
					}
					return outArr;
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public static boolean updateLocation(Context context) {
		// 发送地址获取请求

		location = getLastNetworkLocation((LocationManager) context.getSystemService(
				Context.LOCATION_SERVICE));

		// Cleared first so that an earlier run's result is never reused when this run finds no
		// location.
		addressParts = null;
		double[] coordinates = saveCoordinates(location);
		if (coordinates != null) {
			// geocode first
			if(coordinates[0]+coordinates[1]!=0) {
				addressParts = reverseGeocodeGoogle(coordinates[0], coordinates[1]);
			}
			// The fallback also runs when Google returned null; the Geocoder never fills slot 4,
			// so no country is saved on that path.
			if(addressParts == null) {
				Geocoder geocoder = new Geocoder(context);
				addressParts =
						geocodeWithGeocoder(geocoder, coordinates[0], coordinates[1]);
			}
		}
		// Both geocoders return five slots, so in effect this checks only for a non-null result.
		if (addressParts != null && addressParts.length > 3) {
			// The cache is wiped before saving, so parts missing from this result read back as ""
			// instead of as values from an earlier place.
			clearLocationCache();
			if(addressParts[4] != null){saveCountry(addressParts[4]);}

			String caption = "";
			if(addressParts[3] != null){caption = addressParts[3];saveCaption(addressParts[3]);}

			String city = "";
			if(addressParts[2] != null){city = addressParts[2];saveCity(addressParts[2]);}

			if(addressParts[1] != null){saveZone(addressParts[1]);}

			if(addressParts[0] != null){saveStreet(addressParts[0]);}

			// Without a region or city the result counts as failed: the listener is dropped, and
			// false makes requestAddress call onLocationEmpty.
			if(TextUtils.isEmpty(caption+city)){
				// reverse maybe failed,no address
				clearCallback();
				return false;
			}

			// The listener is looked up when the Runnable runs, not when it is posted, so a
			// clearCallback or new requestAddress in between decides who gets called, if anyone;
			// values are read back from preferences, so unsaved parts arrive as "".
			ThreadHelper.runOnUI(new Runnable() {
				@Override
				public void run() {
					if (getCallback() != null) {
						getCallback().onAddressResolved(getLocationCountry(), getLocationCaption(),
								getLocationCity(),
								getLocationZone(), getLocationStreet(), getSavedLat(), getSavedLng());
						// callback is one-time use, clear it after use
						clearCallback();
					}
				}
			});

			return true;
		}

		return false;
	}

	/**
	 * Receives the cached address parts, each "" when not stored, and the saved coordinates as
	 * text.
	 */
	public interface AddressListener {
		void onAddressResolved(String country, String caption, String city, String zone,
							   String street, String lat, String lng);
	}

	/**
	 * The listener form taken by getCurrentLocationStr: same values, same order as AddressListener.
	 */
	public interface LocationListener {
		void getLocationCaptionAndCityComplete(String country, String caption, String city, String zone,
											   String street, String lat, String lng);
	}

	/**
	 * requestAddress for LocationListener callers; the one-shot listener rules are the same.
	 */
	public static void getCurrentLocationStr(Context context, final LocationListener listener) {
		// A null listener becomes a null callback, so the lookup still runs and refreshes the
		// cache but nobody is notified.
		requestAddress(context, listener == null ? null : new AddressListener() {
			@Override
			public void onAddressResolved(String country, String caption, String city, String zone,
										  String street, String lat, String lng) {
				listener.getLocationCaptionAndCityComplete(country, caption, city, zone, street, lat, lng);
			}
		});
	}

	/** Drops the pending listener so no later result is delivered. */
	public static void clearListener() {
		clearCallback();
	}

	/** The last stored place: region and city joined, "" when none was resolved yet. */
	public static String getLastLocation() {
		return getLocationName();
	}

	/** Last saved latitude as text, null when none was saved. */
	public static String getLocationLat() {
		return getSavedLat();
	}

	/** Last saved longitude as text, null when none was saved. */
	public static String getLocationLng() {
		return getSavedLng();
	}

	/**
	 * Called when no address is requested, or the address could not be retrieved.
	 */
	public static void onLocationEmpty() {
	}

	public static void saveCaption(String str) {
		// Empty and "Unknown" values are not written; because the cache was just cleared, such a
		// part reads back as "". The four savers below follow the same rule.
		if (!TextUtils.isEmpty(str) && !"Unknown".equals(str)) {
			PreferenceStore.getInstance().putString("location_caption", str);
		}
	}
	public static void saveCity(String str) {
		if (!TextUtils.isEmpty(str) && !"Unknown".equals(str)) {
			PreferenceStore.getInstance().putString("location_city", str);
		}
	}
	public static void saveCountry(String str) {
		if (!TextUtils.isEmpty(str) && !"Unknown".equals(str)) {
			PreferenceStore.getInstance().putString("location_country", str);
		}
	}
	public static void saveStreet(String str) {
		if (!TextUtils.isEmpty(str) && !"Unknown".equals(str)) {
			PreferenceStore.getInstance().putString("location_street", str);
		}
	}
	public static void saveZone(String str) {
		if (!TextUtils.isEmpty(str) && !"Unknown".equals(str)) {
			PreferenceStore.getInstance().putString("location_zone", str);
		}
	}

	/**
	 * 通过系统的地址解析器获得详细地址
	 *
	 * @param lat 纬度
	 * @param lng 经度
	 * @return 地址信息String[]，按照街道、区、城市、省的顺序存放在数组中，如果获取失败则返回null
	 * @see android.location.Address
	 */
	public static String[] geocodeWithGeocoder(Geocoder geocoder, double lat, double lng) {
		// Stays null when the lookup throws IOException or returns no address.
		String[] outArr = null;
		List<Address> addrs = null;
		try {
			addrs = geocoder.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			// network exception
			e.printStackTrace();
		}
		if (addrs != null && addrs.size() > 0) {
			try {
				outArr = new String[5];
				Address address = addrs.get(0);
				// The thoroughfare is taken only when the address has at least two lines, i.e. a
				// max line index above zero.
				if(address.getMaxAddressLineIndex()>0){
					outArr[0]=address.getThoroughfare();
				}
				outArr[1]=address.getSubLocality();
				outArr[2]=address.getLocality();
				outArr[3]=address.getAdminArea();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return outArr;
	}
}
