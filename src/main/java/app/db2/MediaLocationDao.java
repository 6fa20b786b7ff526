/*
 * Caches reverse-geocoded locations in a local database, keyed by a rounded "lat,lng" string.
 * saveLocation stores a coordinate under that key, together with one-decimal prefixes used for
 * neighbour search. findLocation and findLocationWith look up the key, and searchLocations finds
 * other cached rows that share the same prefixes. A row whose bestPoi matches the server-supplied
 * blacklist is deleted when it is read. Most methods open a helper from getHelper() and close it
 * in finally, while findLocationWith works on the caller's helper and leaves it open.
 */
package app.db2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.repository.server.factory.ServerApi;

import app.offlinecache.MediaLocationDb;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.List;

public class MediaLocationDao extends BaseDao<MediaLocationDTO> {

    /**
     * Rounds to four decimals with RoundingMode.UP, which moves away from zero whenever any digit
     * is dropped: 0.12341 gives 0.1235 and -0.12341 gives -0.1235. new BigDecimal(double) works on
     * the exact binary value, so even a tiny leftover past the fourth place rounds the last digit
     * up.
     */
    public static double roundCoord(double value) {
        return new BigDecimal(value).setScale(4, RoundingMode.UP).doubleValue();
    }

    /**
     * Builds the lookup key, so (31.23451, 121.47) gives "31.2346,121.47". Two coordinates share a
     * row only when both parts round to the same values.
     */
    public static String formatLocation(double lat, double lng) {
        return roundCoord(lat) + "," + roundCoord(lng);
    }

    /**
     * Unrounded form of formatLocation, joining the Double.toString of each value.
     */
    public static String formatCoords(double lat, double lng) {
        return lat + "," + lng;
    }

    /**
     * Lower-cases the text and checks whether it contains any entry of the comma-separated
     * poi_black_list copywriting. Entries are used as given, without trimming or lower-casing.
     * With the list "mall,hotel", the text "City Mall" gives true. Null or empty text, or a
     * missing list, gives false.
     */
    public static boolean isBlackListed(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = text.toLowerCase();
            String copyRight = (String) ServerApi.getCopywritings().get("poi_black_list");
            if (!TextUtils.isEmpty(copyRight)) {
                String[] blackList = copyRight.split(",");
                if (blackList != null && blackList.length > 0) {
                    for (int i = 0; i < blackList.length; i++) {
                        if (text.contains(blackList[i])) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public static MediaLocationDao getInstance() {
        return Holder.getInstance();
    }

    /**
     * formatLat and formatLng keep one digit after the point of Double.toString, so 31.2678
     * becomes "31.2" (cut off, not rounded). Double.toString always prints a digit after the
     * point, so spot + 2 stays in range, and NaN or Infinity have no point and stay whole.
     */
    public void saveLocation(double lat, double lng) {
        String fLat = String.valueOf(lat);
        int spot = fLat.indexOf(".");
        if (spot > 0)
            fLat = fLat.substring(0, spot + 2);
        String fLng = String.valueOf(lng);
        spot = fLng.indexOf(".");
        if (spot > 0)
            fLng = fLng.substring(0, spot + 2);
        MediaLocationDTO location = new MediaLocationDTO();
        location.location = formatLocation(lat, lng);
        location.lat = roundCoord(lat);
        location.lng = roundCoord(lng);
        location.formatLat = fLat;
        location.formatLng = fLng;
        insertLocation(location);
    }

    /**
     * Returns the first cached row with this rounded key that has a country, or null. If that
     * row's bestPoi is blacklisted, the row is deleted and null is returned, so the caller has to
     * resolve the place again.
     */
    public MediaLocationDTO findLocation(double lat, double lng) {
        MediaLocationDb helper = null;
        try {
            helper = getHelper();
            List<MediaLocationDTO> list = helper.getMediaDao().queryBuilder().where()
                    .eq("location", formatLocation(lat, lng)).and().isNotNull("country").query();
            if (list != null && list.size() > 0) {
                MediaLocationDTO ldo = list.get(0);
                //  这里把之前的错误数据清除
                if (isBlackListed(ldo.bestPoi)) {
                    helper.getMediaDao().delete(ldo);
                    return null;
                }
                return ldo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        return null;
    }

    /**
     * Same lookup as findLocation, but on a helper the caller opened. It is not closed here, so
     * the caller owns it and can run several lookups on one connection.
     */
    public MediaLocationDTO findLocationWith(MediaLocationDb helper, double lat, double lng) {

        try {
            List<MediaLocationDTO> list = helper.getMediaDao().queryBuilder().where()
                    .eq("location", formatLocation(lat, lng)).and().isNotNull("country").query();
            if (list != null && list.size() > 0) {
                MediaLocationDTO ldo = list.get(0);
                //  这里把之前的错误数据清除
                if (isBlackListed(ldo.bestPoi)) {
                    helper.getMediaDao().delete(ldo);
                    return null;
                }
                return ldo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public MediaLocationDb getHelper() {
        return MediaLocationDb.getInstance();
    }

    @Override
    public Dao<MediaLocationDTO, MediaLocationDTO> getDao(OrmLiteSqliteOpenHelper helper) {
        return ((MediaLocationDb) helper).getMediaDao();
    }

    /**
     * createOrUpdate writes the row. A SQLException is printed and swallowed, so the caller gets
     * no signal that the save failed.
     */
    public void insertLocation(MediaLocationDTO data) {
        MediaLocationDb helper = null;
        try {
            helper = getHelper();
            helper.getMediaDao().createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Finds neighbours: rows whose formatLat and formatLng start with the given prefixes, without
     * the exact rounded key and without rows that lack a country. With the prefixes from
     * saveLocation, "31.2" covers latitudes from 31.2 up to just under 31.3. Returns null, not an
     * empty list, when the query throws.
     */
    public List<MediaLocationDTO> searchLocations(double lat, double lng, String formatLat, String formatLng) {
        List<MediaLocationDTO> list = null;
        MediaLocationDb helper = null;
        try {
            helper = getHelper();
            list = helper.getMediaDao().queryBuilder().where()
                    .like("formatLat", formatLat + "%").and()
                    .like("formatLng", formatLng + "%").and()
                    .ne("location", formatLocation(lat, lng)).and()
                    .isNotNull("country").query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        return list;
    }

    /**
     * Holds the eagerly created instance that getInstance returns.
     */
    public abstract static class Holder {
        public static final MediaLocationDao INSTANCE = new MediaLocationDao();

        public static MediaLocationDao getInstance() {
            return INSTANCE;
        }
    }
}
