/*
 * Plain data holder for a market entry shown on a map, whose category string three switch methods
 * turn into Android resource ids for a label string, a category icon and a map marker drawable.
 * All three map the same four category values and send any other value to the daily resources.
 */
package com.seltanex.soltefen.views.im.views.market.model;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.map.THLatLng;

public class MapMarket {
	public static final String CATEGORY_BOOK = "book";
	public static final String CATEGORY_TOY = "toy";
	public static final String CATEGORY_CLOTHES = "clothes";
	public static final String CATEGORY_DAILY = "daily";

	public String id;
	public String poi;
	public String category;
	public String content;
	public THLatLng latLng;

	public int getCategoryNameRes() {
		// A switch on a String throws NullPointerException when category is null, so category must
		// be set before any getter is called; an unlisted value such as "food" falls to default
		// and gets the daily resource.
		switch (category) {
			case "book":
				return R.string.map_market_category_book;
			case CATEGORY_TOY:
				return R.string.map_market_category_toy;
			case CATEGORY_CLOTHES:
				return R.string.map_market_category_clothes;
			case CATEGORY_DAILY:
			default:
				return R.string.map_market_category_daily;
		}
	}

	public int getCategoryIconRes() {
		switch (category) {
			case "book":
				return R.drawable.ic_map_market_category_book;
			case CATEGORY_TOY:
				return R.drawable.ic_map_market_category_toy;
			case CATEGORY_CLOTHES:
				return R.drawable.ic_map_market_category_clothes;
			case CATEGORY_DAILY:
			default:
				return R.drawable.ic_map_market_category_daily;
		}
	}

	public int getMarkerRes() {
		switch (category) {
			case "book":
				return R.drawable.ic_map_market_marker_book;
			case CATEGORY_TOY:
				return R.drawable.ic_map_market_marker_toy;
			case CATEGORY_CLOTHES:
				return R.drawable.ic_map_market_marker_clothes;
			case CATEGORY_DAILY:
			default:
				return R.drawable.ic_map_market_marker_daily;
		}
	}


}
