/*
 * Caches address data per coordinate in a local table, keyed by a string of latitude and longitude
 * rounded to four decimals, through one shared instance. A row counts as resolved only when its
 * country column is set. The getGeoAddress overloads delete a cached row on read when its best
 * point of interest matches the server blacklist, so the next lookup misses. Methods without an
 * orm parameter open the helper and close it in finally, while the overloads that take one leave
 * closing to the caller.
 */
package com.seltanex.soltefen.repository.db.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.MediaLocationOrm;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.List;

public class MediaLocationDBA extends BaseDBA<MediaLocationDTO, String, MediaLocationOrm> {
    /**
     * Lazy holder: INSTANCE is built on the first getInstance call, and class initialisation makes
     * that happen once.
     */
    private static final class HolderClass
    {
        private static final MediaLocationDBA INSTANCE = new MediaLocationDBA();
    }
    public static MediaLocationDBA getInstance() {
        return MediaLocationDBA.HolderClass.INSTANCE;
    }

    @Override
    public MediaLocationOrm getOrm() {
        return MediaLocationOrm.getHelper();
    }

    @Override
    public Dao<MediaLocationDTO, String> getDao(MediaLocationOrm orm) throws Exception {
        return orm.getDao();
    }

    /**
     * createOrUpdate replaces a row with the same id instead of failing, and SQL errors are
     * printed and swallowed, so the caller gets no signal.
     */
    public void insert(MediaLocationDTO mediaLocationDTO) {
        MediaLocationOrm orm = null;
        try {
            orm = getOrm();
            Dao<MediaLocationDTO, String> dao = orm.getDao();
            dao.createOrUpdate(mediaLocationDTO);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(orm != null) {
                orm.close();
            }
        }
    }

    /**
     * The key must already be formatted, because it is matched exactly. The blacklist is not
     * checked here, so this can return true for a row that getGeoAddress later deletes.
     */
    public boolean hadGeoAddress(String location) {
        MediaLocationOrm orm = null;
        try {
            orm = getOrm();
            Dao<MediaLocationDTO, String> dao = orm.getDao();
            List<MediaLocationDTO> list = dao.queryBuilder().where().eq("location", location).and().isNotNull("country").query();
            return list.size() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(orm != null) {
                orm.close();
            }
        }

        return false;
    }

    public MediaLocationDTO getGeoAddress(double lat, double lng) {
        MediaLocationOrm orm = null;
        try {
            orm = getOrm();
            return getGeoAddress(orm, lat, lng);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(orm != null) {
                orm.close();
            }
        }
    }

    /**
     * Never closes the caller's orm. Only the first match is inspected, and any exception,
     * including one from the delete, is printed and ends in null.
     */
    public MediaLocationDTO getGeoAddress(MediaLocationOrm orm, double lat, double lng) {
        try {
            Dao<MediaLocationDTO, String> dao = orm.getDao();
            List<MediaLocationDTO> list = dao.queryBuilder().where().eq("location", getFormatLocation(lat, lng)).and().isNotNull("country").query();
            if(list.size() > 0) {
                MediaLocationDTO dto = list.get(0);
                if(isBlack(dto.bestPoi)) {
                    dao.delete(dto);
                    return null;
                }
                else {
                    return dto;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public MediaLocationDTO getGeoAddress(String location) {
        MediaLocationOrm orm = null;
        try {
            orm = getOrm();
            return getGeoAddress(orm, location);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(orm != null) {
                orm.close();
            }
        }
    }

    /**
     * Same lookup as the coordinate overload, but with a ready-made key that must equal the stored
     * location string.
     */
    public MediaLocationDTO getGeoAddress(MediaLocationOrm orm, String location) {
        try {
            Dao<MediaLocationDTO, String> dao = orm.getDao();
            List<MediaLocationDTO> list = dao.queryBuilder().where().eq("location", location).and().isNotNull("country").query();
            if(list.size() > 0) {
                MediaLocationDTO dto = list.get(0);
                if(isBlack(dto.bestPoi)) {
                    dao.delete(dto);
                    return null;
                }
                else {
                    return dto;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * formatLat and formatLng keep one digit after the point, cut rather than rounded, so 31.2399
     * gives "31.2". index > 0 leaves a string without a point, such as NaN, as it is.
     */
    public void saveRoughGeoData(double lat, double lng) {
        String roughLat = String.valueOf(lat);
        int index = roughLat.indexOf(".");
        if(index > 0)
            roughLat = roughLat.substring(0, index + 2);
        String roughLng = String.valueOf(lng);
        index = roughLng.indexOf(".");
        if(index > 0)
            roughLng = roughLng.substring(0, index + 2);
        MediaLocationDTO locationDTO = new MediaLocationDTO();
        locationDTO.location = getFormatLocation(lat, lng);
        locationDTO.lat = getFourDouble(lat);
        locationDTO.lng = getFourDouble(lng);
        locationDTO.formatLat = roughLat;
        locationDTO.formatLng = roughLng;
        insert(locationDTO);
    }

    /**
     * LIKE prefix matching on the rough strings, so "31.2" matches "31.2" and any longer value
     * starting with it. The exact point itself is excluded, and on failure this returns null, not
     * an empty list.
     */
    public List<MediaLocationDTO> roughSelectSameLatLng(double lat, double lng, String roughLat, String roughLng) {
        MediaLocationOrm orm = null;
        try {
            orm = getOrm();
            Dao<MediaLocationDTO, String> dao = orm.getDao();
            return dao.queryBuilder().where().like("formatLat", roughLat + "%").and().like("formatLng", roughLng + "%").and().ne("location", getFormatLocation(lat, lng)).and().isNotNull("country").query();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(orm != null) {
                orm.close();
            }
        }
        return null;
    }

    /**
     * 31.23451 and 121.47382 give "31.2346,121.4739".
     */
    public static String getFormatLocation(double lat, double lng) {
        return getFourDouble(lat) + "," + getFourDouble(lng);
    }

    public static String getFormatFullLocation(double lat, double lng) {
        return lat + "," + lng;
    }

    /**
     * RoundingMode.UP rounds away from zero, so -121.47381 becomes -121.4739. new
     * BigDecimal(double) takes the exact binary value, so 0.1, stored slightly above one tenth,
     * becomes 0.1001.
     */
    public static double getFourDouble(double d) {
        BigDecimal b = new BigDecimal(d);
        return b.setScale(4, RoundingMode.UP).doubleValue();
    }

    /**
     * Only the poi is lowercased. Entries of "poi_black_list" are split on commas and used as
     * given, so a match needs lowercase entries without spaces. A substring hit on any entry
     * counts, and an empty poi or an empty list gives false.
     */
    private static boolean isBlack(String poi) {
        if (!TextUtils.isEmpty(poi)) {
            poi = (poi.toLowerCase());
            String black = (String) NormalServerFactory.getSharCopywritings().get("poi_black_list");
            if(!TextUtils.isEmpty(black)) {
                String[] list = black.split(",");
                for(int i = 0; i < list.length; i++) {
                    if(poi.contains(list[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
