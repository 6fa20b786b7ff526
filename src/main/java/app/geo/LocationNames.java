/*
 * Fills the place name and the region label of a moment or a media entity from a MediaLocationDTO.
 * Both setters follow the same steps. They pick a point name from the most specific non-empty
 * field, then build a region label whose form depends on whether the coordinates fall inside China
 * and on the locale. Then they let the point name fall back to the label, and last they convert
 * both to traditional characters for Chinese locales outside the mainland. regionName joins
 * province and city for the in-China branch.
 */
package app.geo;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.soltefen.lego.entity.MediaEntity;

public abstract class LocationNames {
	/**
	 * Province and city as one region name: "provincecity" in Chinese, "city,province" otherwise.
	 * An empty one is left out, so a missing part never shows as "null".
	 */
	public static String regionName(String province, String city, boolean chinese) {
		if(TextUtils.isEmpty(city))
			return province;
		if(TextUtils.isEmpty(province))
			return city;
		return chinese ? province + city : city + "," + province;
	}

	/**
	 * Does nothing when either argument is null. It writes only latLngPoiName and
	 * latLngProvinceName, and a branch that finds no non-empty field leaves the old value of its
	 * field in place.
	 */
	public static void setMomentLocation(MapMoment moment, MediaLocationDTO dto) {
		if(dto==null || moment==null)
			return;

		// Point name priority is bestPoi, then bestPoi2, then township, district and city, and the
		// first non-empty one wins. When all five are empty the name is left for the fallback
		// below.
		if(!TextUtils.isEmpty(dto.bestPoi) || !TextUtils.isEmpty(dto.bestPoi2)) {
			moment.latLngPoiName = !TextUtils.isEmpty(dto.bestPoi) ? dto.bestPoi : dto.bestPoi2;
		}
		else if(!TextUtils.isEmpty(dto.township)) {
			moment.latLngPoiName = dto.township;
		}
		else if(!TextUtils.isEmpty(dto.district)) {
			moment.latLngPoiName = dto.district;
		}
		else if(!TextUtils.isEmpty(dto.city)) {
			moment.latLngPoiName = dto.city;
		}

		// The test uses the coordinates already on the moment, so they must be set before this
		// call. Inside China, when province equals city, only the city is shown, so a province and
		// city both named "X" give "X" rather than "XX".
		if(!THLatLng.outOfChina(moment.latitude, moment.longitude)) {
			if(Global.isChineseLocale()) {
				//省+市
				if(!TextUtils.equals(dto.province, dto.city)) {
					moment.latLngProvinceName = regionName(dto.province, dto.city, true);
				}
				else {
					moment.latLngProvinceName = dto.city;
				}
			}
			else {
				//市,省
				if(!TextUtils.equals(dto.province, dto.city)) {
					moment.latLngProvinceName = regionName(dto.province, dto.city, false);
				}
				else {
					moment.latLngProvinceName = dto.city;
				}
			}
		}
		else if(!TextUtils.isEmpty(dto.country)) {
			if(MediaLocationDTO.isContainChinese(dto.country)) {
				//国家+城市
				if (!TextUtils.isEmpty(dto.city)) {
					moment.latLngProvinceName = dto.country + dto.city;
				}
				else if (!TextUtils.isEmpty(dto.province)) {
					moment.latLngProvinceName = dto.country + dto.province;
				}
				else if (!TextUtils.isEmpty(dto.district)) {
					moment.latLngProvinceName = dto.country + dto.district;
				}
				else {
					moment.latLngProvinceName = dto.country;
				}
			}
			else {
				//Phoenix,USA
				if (!TextUtils.isEmpty(dto.city)) {
					moment.latLngProvinceName = dto.city + "," + dto.country;
				}
				else if (!TextUtils.isEmpty(dto.province)) {
					moment.latLngProvinceName = dto.province + "," + dto.country;
				}
				else if (!TextUtils.isEmpty(dto.district)) {
					moment.latLngProvinceName = dto.district + "," + dto.country;
				}
				else {
					moment.latLngProvinceName = dto.country;
				}
			}
		}
		else {
			// With no country outside China, the broadest non-empty of province, city, district
			// and township is used. If all four are empty, the label keeps its previous value.
			if(!TextUtils.isEmpty(dto.province)) {
				moment.latLngProvinceName = dto.province;
			}
			else if(!TextUtils.isEmpty(dto.city)) {
				moment.latLngProvinceName = dto.city;
			}
			else if(!TextUtils.isEmpty(dto.district)) {
				moment.latLngProvinceName = dto.district;
			}
			else if(!TextUtils.isEmpty(dto.township)) {
				moment.latLngProvinceName = dto.township;
			}
		}

		// When no point name was found, the region label doubles as the point name, so a view that
		// shows only the point name still has text.
		if (TextUtils.isEmpty(moment.latLngPoiName)) {
			moment.latLngPoiName = moment.latLngProvinceName;
		}

		// Conversion runs after both names are final, so a point name copied from the label is
		// converted too.
		if (Global.isChineseLocale() && !Global.isChineseMainlandLocale()) {
			if(!TextUtils.isEmpty(moment.latLngPoiName)) {
				moment.latLngPoiName = Global.convertToTraditional(moment.latLngPoiName);
			}
			if(!TextUtils.isEmpty(moment.latLngProvinceName)) {
				moment.latLngProvinceName = Global.convertToTraditional(moment.latLngProvinceName);
			}
		}
	}

	/**
	 * Same steps and priorities as setMomentLocation, applied to a MediaEntity, so a rule changed
	 * in one method needs the same change in the other.
	 */
	public static void setEntityLocation(MediaEntity entity, MediaLocationDTO dto) {
		if(dto==null || entity==null)
			return;

		if(!TextUtils.isEmpty(dto.bestPoi) || !TextUtils.isEmpty(dto.bestPoi2)) {
			entity.latLngPoiName = !TextUtils.isEmpty(dto.bestPoi) ? dto.bestPoi : dto.bestPoi2;
		}
		else if(!TextUtils.isEmpty(dto.township)) {
			entity.latLngPoiName = dto.township;
		}
		else if(!TextUtils.isEmpty(dto.district)) {
			entity.latLngPoiName = dto.district;
		}
		else if(!TextUtils.isEmpty(dto.city)) {
			entity.latLngPoiName = dto.city;
		}

		// Coordinates come from the entity getters and must be set before this call.
		if(!THLatLng.outOfChina(entity.getLatitude(), entity.getLongitude())) {
			if(Global.isChineseLocale()) {
				//省+市
				if(!TextUtils.equals(dto.province, dto.city)) {
					entity.latLngProvinceName = regionName(dto.province, dto.city, true);
				}
				else {
					entity.latLngProvinceName = dto.city;
				}
			}
			else {
				//市,省
				if(!TextUtils.equals(dto.province, dto.city)) {
					entity.latLngProvinceName = regionName(dto.province, dto.city, false);
				}
				else {
					entity.latLngProvinceName = dto.city;
				}
			}
		}
		else if(!TextUtils.isEmpty(dto.country)) {
			if(MediaLocationDTO.isContainChinese(dto.country)) {
				//国家+城市
				if (!TextUtils.isEmpty(dto.city)) {
					entity.latLngProvinceName = dto.country + dto.city;
				}
				else if (!TextUtils.isEmpty(dto.province)) {
					entity.latLngProvinceName = dto.country + dto.province;
				}
				else if (!TextUtils.isEmpty(dto.district)) {
					entity.latLngProvinceName = dto.country + dto.district;
				}
				else {
					entity.latLngProvinceName = dto.country;
				}
			}
			else {
				//Phoenix,USA
				if (!TextUtils.isEmpty(dto.city)) {
					entity.latLngProvinceName = dto.city + "," + dto.country;
				}
				else if (!TextUtils.isEmpty(dto.province)) {
					entity.latLngProvinceName = dto.province + "," + dto.country;
				}
				else if (!TextUtils.isEmpty(dto.district)) {
					entity.latLngProvinceName = dto.district + "," + dto.country;
				}
				else {
					entity.latLngProvinceName = dto.country;
				}
			}
		}
		else {
			if (!TextUtils.isEmpty(dto.province)) {
				entity.latLngProvinceName = dto.province;
			}
			else if (!TextUtils.isEmpty(dto.city)) {
				entity.latLngProvinceName = dto.city;
			}
			else if (!TextUtils.isEmpty(dto.district)) {
				entity.latLngProvinceName = dto.district;
			}
			else if (!TextUtils.isEmpty(dto.township)) {
				entity.latLngProvinceName = dto.township;
			}
		}

		if (TextUtils.isEmpty(entity.latLngPoiName)) {
			entity.latLngPoiName = entity.latLngProvinceName;
		}

		if (Global.isChineseLocale() && !Global.isChineseMainlandLocale()) {
			if(!TextUtils.isEmpty(entity.latLngPoiName)) {
				entity.latLngPoiName = Global.convertToTraditional(entity.latLngPoiName);
			}
			if(!TextUtils.isEmpty(entity.latLngProvinceName)) {
				entity.latLngProvinceName = Global.convertToTraditional(entity.latLngProvinceName);
			}
		}
	}
}
