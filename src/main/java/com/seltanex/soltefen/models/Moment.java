/*
 * Moment keeps one baby moment as a JSONObject inherited from Model. Getters read keys with opt
 * defaults and setters write through jsonPut; the type and taken time are also cached in fields
 * that only setType and setTakenAt refresh. Static factories turn a file path, an IImage or a JSON
 * string of LocalEditImage entries into new moments, reading only the image bounds to fill width
 * and height, and formatImage then prepares the content file for upload and returns a STATUS_
 * code. The remaining static methods build NameValuePair lists and resource paths under "moments"
 * or "events" and pass them, with the caller's Handler, to invokeApi, list or destroy.
 */
package com.seltanex.soltefen.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.moment.UploadService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.garvanor.foundation.helper.LogHelper;
import com.seltanex.soltefen.helper.StringHelper;
import velvenor.freedom.os.io.FileUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * compareTo puts the later taken time first, so sorting a list of moments puts the newest ahead.
 */
public class Moment extends Model implements Comparable<Moment> {

	/**
	 * New moments start at STATUS_UNDONE; formatImage returns STATUS_FORMAT, STATUS_DONE or
	 * STATUS_FATAL without assigning status itself.
	 */
	public static final String STATUS_UNDONE = "N";
	public static final String STATUS_FORMAT = "G";
	public static final String STATUS_DONE = "D";
	public static final String STATUS_FATAL = "F";
	public static final String STATUS_UPLOADED_MOMENT = "U";

	/**
	 * status and clientId are set only by the no-argument and two-argument constructors;
	 * Moment(JSONObject) leaves both null.
	 */
	public String status;
	public String clientId;
	public String lastError;
	public String originalurl;

	public static final String RESOURCE_PATH = "moments";
	public static final String RESOURCE_DAILY_PATH = "events";
	public static final String TYPE_DEFAULT = "picture";
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_PICTURE = "picture";
	public static final String TYPE_MILESTONE = "milestone";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_EVENTS = "event";
	/**
	 * These fields mirror JSON keys: each getter overwrites its field with the JSON value before
	 * returning it, and the setters write only to the JSON, so the JSON holds the value that
	 * counts.
	 */
	private int months;
	private int days;
    private int width;
	private int height;
	private int orientation;
	private boolean like;
	private int likeCount;
	private int commentCount;

	public static final String STATE_WAIT_FOR_UPLOAD = "wait_for_upload";
	public static final String STATE_READY = "ready";
	public static final String STATE_UPLOADED = "uploaded";

	private String mType;
	private Date mTakenAt;
	public static final int MAX_DESCRIPTION_LENGTH = 255;
	/**
	 * 1024 * 64 is 65536.
	 */
	public static final int MAX_CONTENT_LENGTH = (1024 * 64);


	public void setProgress(String progress) {
		jsonPut("progress", progress);
	}
	public String getProgress() {
		return json.optString("progress");
	}

	public long getDuration() {
		return json.optLong("duration");
	}

	public void setDuration(long duration) {
		jsonPut("duration", duration);
	}

	public int getRotate(){
		return json.optInt("rotate");
	}
	public void setRotate(int rotate) {
		jsonPut("rotate", rotate);
	}
	public int getCommentCount(){
		commentCount = json.optInt("comment_count");
 		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		jsonPut("comment_count", commentCount);
	}
	public int getLikeCount(){
		likeCount = json.optInt("like_count");
		return likeCount;
	}
	public void setLikeCount(int likeCount) {
		jsonPut("like_count", likeCount);
	}

	public boolean isLike(){
		like = json.optBoolean("like");
		return  like;
	}
	public void setLike(boolean like) {
		jsonPut("like", like);
	}

	/**
	 * local_moment is true for moments built by createMomentFromImage, which also stores the local
	 * id; a missing key reads as false.
	 */
	public  boolean isLocal() {
		return json.optBoolean("local_moment");
	}
	public  void setLocal(boolean local_moment) {
		jsonPut("local_moment", local_moment);
	}
	public long getLocalId() {
		return json.optLong("local_moment_id");
	}
	public void setLocalId(long local_moment_id) {
		jsonPut("local_moment_id", local_moment_id);
	}

	public float getSize() {
		// The stored integer size is divided by 1024 as a float, so 3072 reads as 3.0 and a
		// missing key as 0.0.
		return json.optInt("size")/1024f;
	}

	public int getWidth(){
		width = json.optInt("width");
		return width;
	}
	public int getHeight(){
		height = json.optInt("height");
		return height;
	}
	public void setWidth(int width) {
		jsonPut("width", width);
	}
	public void setHeight(int height) {
		jsonPut("height", height);
	}
	public int getDays(){
		days = json.optInt("days");
		return days;
	}
	public void setDays(int days) {
		jsonPut("days", days);
	}
	public int getorientation(){
		orientation = json.optInt("orientation");
		return orientation;
	}
	public void setorientation(int orientation) {
		jsonPut("orientation", orientation);
	}
	public int getMonths(){
		months = json.optInt("months");
		return months;
	}
	public void setMonths(int months) {
		jsonPut("months", months);
	}
    public String getOriginalurl(){
        return json.optString("original");
    }
    public void setOriginalurl(String originalurl) {
        jsonPut("original", originalurl);
    }
	/**
	 * If the moment has been inited from a Server Response.
	 * No need to call this method!
	 */
	public Moment() {
		// A random UUID gives each new moment a client-side id while getId still reads 0.
		clientId = UUID.randomUUID().toString();
		status = STATUS_UNDONE;
	}

	/**
	 * A loaded moment takes everything from the given JSON and leaves clientId and status null.
	 */
	public Moment(JSONObject json) {
		super(json);
	}
	/**
	 * Whatever needUUID holds, this assigns a fresh clientId and STATUS_UNDONE and sets the type
	 * to picture, replacing any type the JSON carried.
	 */
	public Moment(JSONObject json, boolean needUUID) {
		super(json);
		clientId = UUID.randomUUID().toString();
		status = STATUS_UNDONE;
		setType(TYPE_DEFAULT);
	}

	/** The server id of the moment (0 while it is only local). */
	public int getId() {
		return json.optInt("id");
	}

	public int getBabyId() {
		return json.optInt("baby_id");
	}

	public void setBabyId(int bid) {
		jsonPut("baby_id", bid);
	}

	public long getUploadTime(){
		return json.optLong("upload_time");
	}

	public void setUploadTime(long ipload_time) {
		jsonPut("upload_time", ipload_time);
	}

	public String getType() {
		// The type is read from JSON once and then cached; a later change to the "type" key made
		// without setType is not seen here.
		if (mType == null) {
			mType = json.optString("type");
		}
		return mType;
	}

	public void setType(String type) {
		mType = type;
		jsonPut("type", type);
	}

	public String getContent() {
		return json.optString("content");
	}

	public String getVideoTranscode() {
		return json.optString("videoTranscode");
	}

	public void setVideoTranscode(String videoTranscode) {
		jsonPut("videoTranscode", videoTranscode);
	}

	public String getVideouRL() {
		return json.optString("video_url");
	}
	public String getVideoFormat() {
		return json.optString("video_format");
	}
	public String getVideoState() {
		return json.optString("state");
	}
	public void setVideoFormat(String video_format){
		jsonPut("video_format", video_format);
	}

	public String getOldContent() {
		return json.optString("old_content");
	}
	public void setOldContent(String content) {
		jsonPut("old_content", content);
	}
	public void setContent(String content) {
		jsonPut("content", content);
	}

	public String getDescription() {
		return json.optString("description");
	}

	public void setDescription(String description) {
		jsonPut("description", description);
	}

	public int getTakenAtWithSecond() {
		return json.optInt("taken_at_gmt" , 0);
	}
	public long getTakenAtWithMillSecond() {
		// taken_at_gmt holds whole seconds, so 1700 becomes 1,700,000 ms; a missing key gives 0,
		// the epoch.
		return json.optInt("taken_at_gmt" , 0) * 1000L;
	}

	public Date getTakenAt() {
		// Cached like the type: the first call builds the Date from the stored seconds, later
		// calls return that same Date until setTakenAt replaces it.
		if (mTakenAt == null) {
			mTakenAt = new Date(json.optInt("taken_at_gmt" , 0)*1000L);
		}
		return mTakenAt;
	}

	public void setTakenAt(Date takenAt) {
		mTakenAt = takenAt;
		// takenAt must not be null, or getTime throws NullPointerException; only whole seconds are
		// stored, so the milliseconds are dropped.
		jsonPut("taken_at_gmt", takenAt.getTime()/1000);
	}

	public void setTakenAt(long dateTime) {
		// The cache keeps the full millisecond value while the JSON keeps truncated seconds: 1500
		// ms is cached as 1500 but stored as 1, which reads back as 1000 ms once the moment is
		// rebuilt from its JSON.
		mTakenAt = new Date(dateTime);
		jsonPut("taken_at_gmt", dateTime/1000);
	}

	public long getUnique() {
		return json.optLong("unique");
	}

	public boolean isPrivate() {
		return json.optBoolean("is_private", false);
	}

	public void setIsPrivate(boolean isPrivate) {
		jsonPut("is_private", isPrivate);
	}

	/**
	 * Records the uploader's relation to the baby (e.g. "mom") under "relationship"; null is ignored.
	 */
	public void setRelationship(RelationshipModel relationship) {
		// Only the relation string is stored, not the whole model.
		if (relationship != null) {
			jsonPut("relationship", relationship.relation);
		}
	}

	/**
	 * The uploader as setRelationship stored it: a RelationshipModel holding only the relation;
	 * null when none is stored.
	 */
	public RelationshipModel getRelationship() {
		if (!json.has("relationship"))
			return null;
		RelationshipModel relationship = new RelationshipModel();
		relationship.relation = json.optString("relationship");
		return relationship;
	}

	public String getShare() {
		return json.optString("to");
	}

	public void setShare(String share) {
		jsonPut("to", share);
	}

	public boolean isVideo() {
		// Type checks ignore case, so "VIDEO" counts as video; a missing type reads as an empty
		// string and matches none of them.
		return TYPE_VIDEO.equalsIgnoreCase(getType());
	}

	public boolean isText() {
		return TYPE_TEXT.equalsIgnoreCase(getType());
	}

	public boolean isPicture() {
		return TYPE_PICTURE.equalsIgnoreCase(getType());
	}

	public boolean isMilestone() {
		return TYPE_MILESTONE.equalsIgnoreCase(getType());
	}

	public void destroy(Handler handler) {
		// Deletes through the inherited destroy, passing no id and no params of its own.
		destroy(RESOURCE_PATH, null, handler);
	}

	/**
	 * 在上传队列中删除moment
     */
	public static void destroyForUploadQueue(int id, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		// abort_mode=true is the only parameter that sets this apart from destroy(int, Handler).
		params.add(new BasicNameValuePair("abort_mode", Boolean.toString(true)));
		destroy(RESOURCE_PATH, id, params, handler);
	}

	public static void destroy(int id, Handler handler) {
		destroy(RESOURCE_PATH, id, null, handler);
	}

	public static Moment createMoment(
			int bid,
			String pathOrDescription,
			int degree,
			String descriptionOrNull,
			Date takenAt,
			boolean isPrivate,
			String share,
			RelationshipModel relationship,
			boolean isVideo,
			long duration) {
		// The no-argument constructor supplies clientId and STATUS_UNDONE.
		Moment moment = new Moment();

		String contentType = isVideo ? TYPE_VIDEO: TYPE_PICTURE;
		int orientation = degree;
		String contentOrDescription = pathOrDescription;
		String description = descriptionOrNull;

		moment.setBabyId(bid);

		// The first argument is stored as content for both types; for a picture it must be a
		// readable file path, since its bounds are read below.
		moment.setContent(contentOrDescription);
		moment.setDescription(description);
		// setTakenAt throws on a null takenAt, so callers must pass a date.
		moment.setTakenAt(takenAt);
		moment.setIsPrivate(isPrivate);
		moment.setRelationship(relationship);
		// Videos get only type and duration here; their width and height are filled later by
		// formatImage from an extracted frame.
		if(isVideo) {
			moment.setType(contentType);
			moment.setDuration(duration);
		} else {
			// inJustDecodeBounds makes decodeFile fill outWidth and outHeight without allocating
			// pixels; the recycle only covers a bitmap that comes back anyway.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Bitmap bmp = BitmapFactory.decodeFile(contentOrDescription, options);
            if (bmp != null && !bmp.isRecycled()) bmp.recycle();
			// Width and height are stored as the picture will look once turned: a 4000×3000 file
			// with degree 90, 270 or -90 gets width 3000 and height 4000, while 0 or 180 keeps
			// them.
			if (orientation % 180 == 0) {
				moment.setHeight(options.outHeight);
				moment.setWidth(options.outWidth);
			}else{
				moment.setHeight(options.outWidth);
				moment.setWidth(options.outHeight);
			}
			moment.setorientation(orientation);
			moment.setType(contentType);
		}

		return moment;
	}

	public static Moment createMoment(
			int bid,
			String content,
			Date taken_at,
			boolean is_private,
			String share,
			RelationshipModel relationship
	) {
		Moment moment = new Moment();

		moment.setBabyId(bid);
		moment.setType(TYPE_TEXT);
		moment.setContent(content);
		moment.setTakenAt(taken_at);
		moment.setIsPrivate(is_private);
		// share is kept only for public text moments; a private one stores no "to" key.
		if (!is_private) {
			moment.setShare(share);
		}
		moment.setRelationship(relationship);

		return moment;
	}
	/**
	 * Moments from the image picker are marked local with the given localId and public, with no
	 * baby id set; rotation and taken date come from the IImage.
	 */
	public static Moment createMomentFromImage(IImage image, long localId){
		Moment moment = new Moment();
		String contentType = image.isVideo() ? TYPE_VIDEO: TYPE_PICTURE;
		int orientation = image.getDegreesRotated();
		moment.setContent(image.getDataPath());
		moment.setTakenAt(image.getDateTaken());
		moment.setIsPrivate(false);
		moment.setLocalId(localId);
		moment.setLocal(true);
		moment.setorientation(orientation);
		moment.setType(contentType);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(image.getDataPath(), options);
        if (bmp != null && !bmp.isRecycled()) bmp.recycle();
		// Same swap as in createMoment: an image rotated by 90 or 270 degrees has its bounds
		// stored swapped.
		if (image.getDegreesRotated() % 180 == 0) {
			moment.setHeight(options.outHeight);
			moment.setWidth(options.outWidth);
		}else{
			moment.setHeight(options.outWidth);
			moment.setWidth(options.outHeight);
		}
		return moment;
	}

	public static void updateDiary(int id,
								   String description,
								   Date date,
								   boolean isPrivate,
								   Handler handler) {
		// Diary text goes under the "content" key, while photos and videos send theirs as
		// "description".
		update("content", id, description, date, 0, isPrivate, handler);
	}
    public static void updatePhotoCaption(int id,
                                   String description,
                                   Handler handler) {
        // Only description is sent, unlike update, which always also sends is_private.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("description", description));

        String resourcePath = StringHelper.joinUrl(RESOURCE_PATH, String.valueOf(id));
        invokeApi("PUT", resourcePath, null, params, handler);
    }
	public static void updatePhoto(int id,
								   String description,
								   Date date,
								   int degree,
								   boolean isPrivate,
								   Handler handler) {
		update("description", id, description, date, degree, isPrivate, handler);
	}

	public static void updateVideo(int id,
								   String description,
								   Date date,
								   boolean isPrivate,
								   Handler handler) {
		update("description", id, description, date, 0, isPrivate, handler);
	}

	private static void update(String key,
			int id,
			String description,
			Date date,
			int degree,
			boolean isPrivate,
			Handler handler) {
		// is_private is always sent; each other field only when given: a null date, a null
		// description or a zero degree adds nothing, so updateVideo and updateDiary never send
		// rotate.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("is_private", String.valueOf(isPrivate)));
		if (date != null) {
			// The date goes out in whole seconds, the same unit as taken_at_gmt in the JSON.
			params.add(new BasicNameValuePair("taken_at_gmt", String.valueOf(date.getTime() / 1000)));
		}
		if (description != null) {
			params.add(new BasicNameValuePair(key, description));
		}
		if (degree != 0) {
			params.add(new BasicNameValuePair("rotate", String.valueOf(degree)));
		}
		String resourcePath = StringHelper.joinUrl(RESOURCE_PATH, String.valueOf(id));
		invokeApi("PUT", resourcePath, null, params, handler);
	}

	// 获取单条moment
	public static void getMoment(int resId, Handler handler) {
		String resourcePath = StringHelper.joinUrl(RESOURCE_PATH, Integer.toString(resId));
		invokeApi("GET", resourcePath, null, null, handler);
	}

	// 获取BABY的MOMENT列表
	public static void list(int bid, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		// Version 2 and the screen width in pixels go with each request to the inherited list.
		params.add(new BasicNameValuePair("v", Integer.toString(2)));
		params.add(new BasicNameValuePair("baby_id", Integer.toString(bid)));
		params.add(new BasicNameValuePair("width",String.valueOf(Global.widthPixels)));
		list(RESOURCE_DAILY_PATH, params, handler);
	}
	public static void list(long bid,int bm,int bd,int am,int ad, boolean reverse, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("v", Integer.toString(2)));
		params.add(new BasicNameValuePair("baby_id", Long.toString(bid)));
		// Integer.MAX_VALUE in bm or bd, or Integer.MIN_VALUE in am or ad, leaves that pair out;
		// both members of a pair must be real for it to be sent, e.g. bm = MAX_VALUE, bd = 0, am =
		// 3, ad = 5 sends only am=3 and ad=5.
		if(bm != Integer.MAX_VALUE && bd != Integer.MAX_VALUE) {
			params.add(new BasicNameValuePair("bm", Integer.toString(bm)));
			params.add(new BasicNameValuePair("bd", Integer.toString(bd)));
		}
		if(am != Integer.MIN_VALUE && ad != Integer.MIN_VALUE) {
			params.add(new BasicNameValuePair("am", Integer.toString(am)));
			params.add(new BasicNameValuePair("ad", Integer.toString(ad)));
		}
		params.add(new BasicNameValuePair("reverse", Boolean.toString(reverse)));
		params.add(new BasicNameValuePair("width",String.valueOf(Global.widthPixels)));
		list(RESOURCE_DAILY_PATH, params, handler);
	}

	// 获取某天的列表
	public static void listDaily(int dayId, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("v", Integer.toString(2)));
		// Daily and update-list requests send Global.getThumbWidth() rather than the screen width,
		// and pass their params as invokeApi's third argument, where the PUT calls pass theirs as
		// the fourth.
		params.add(new BasicNameValuePair("width",String.valueOf(Global.getThumbWidth())));
		String resourcePath = StringHelper.joinUrl(RESOURCE_DAILY_PATH, Integer.toString(dayId));
		invokeApi("GET", resourcePath, params, null, handler);
	}

	// 获取指定时间范围内更新的moment列表
	public static void listNew(int bid,long from, long to, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("v", Integer.toString(2)));
		params.add(new BasicNameValuePair("baby_id", Integer.toString(bid)));
		params.add(new BasicNameValuePair("from", Long.toString(from)));
		params.add(new BasicNameValuePair("to", Long.toString(to)));
		params.add(new BasicNameValuePair("width",String.valueOf(Global.getThumbWidth())));
		// The path is moments/update_list; from and to are sent as given, so their unit is
		// whatever the caller uses.
		String resourcePath = StringHelper.joinUrl(RESOURCE_PATH, "update_list");
		invokeApi("GET", resourcePath, params, null, handler);
	}

    public static List<Moment> safelyGetListFromObj(Object obj)
    {
        List<Moment> list = new ArrayList<>();
        // Anything that is not a JSONArray, null included, yields an empty list; entries that are
        // not JSON objects are skipped, so the result can be shorter than the array.
        if (obj instanceof JSONArray)
        {
            JSONArray rawList = (JSONArray) obj;
            int length = rawList.length();
            for (int i = 0; i < length; i++)
            {
                JSONObject item = rawList.optJSONObject(i);
                if (item != null) list.add(new Moment(item));
            }
        }
        return list;
    }
	public static List<Moment> safelyGetListFromObjWithUUID(Object obj)
	{
		List<Moment> list = new ArrayList<>();
		if (obj instanceof JSONArray)
		{
			JSONArray rawList = (JSONArray) obj;
			int length = rawList.length();
			for (int i = 0; i < length; i++)
			{
				JSONObject item = rawList.optJSONObject(i);
				// Each item goes through the needUUID constructor, so each gets a fresh clientId,
				// STATUS_UNDONE and type picture.
				if (item != null) list.add(new Moment(item,true));
			}
		}
		return list;
	}

	/**
	 * 从图片列表的JSON字符串中获取 moment list
	 * @return
     */
	public static ArrayList<Moment> getMomentFromPath(Context context, final String storepath) throws OutOfMemoryError {
		// storepath is a JSON array string of LocalEditImage entries, each of which becomes a
		// picture or video moment for the current baby.
		List<LocalEditImage> selectedImage = LocalEditImage.safelyGetListFromObj(Model.stringToJsonArray(storepath));
		ArrayList<Moment> momentlists = new ArrayList<>();
		for (LocalEditImage image : selectedImage) {
			// Global.currentBaby is dereferenced for its id, so it must be set before this runs;
			// share is null and the taken time is built from the image's millisecond value.
			momentlists.add(createMoment((int) Global.currentBaby.getId(), image.getPath(),
					image.getOrientation(), image.getDescription(),
					new Date(image.getDateTaken()), image.getPrivateFlag(), null,
					relationshipOf(Global.currentBaby), image.isVideo(), image.getDuration()));
		}
		return momentlists;
	}

	/** The viewer's relation to the baby as the RelationshipModel createMoment records; null without a baby. */
	private static RelationshipModel relationshipOf(Baby baby) {
		if (baby == null) {
			return null;
		}
		RelationshipModel relationship = new RelationshipModel();
		relationship.relation = baby.relation;
		return relationship;
	}

	/** Longest side, in pixels, of a picture prepared for upload. */
	private static final int UPLOAD_MAX_SIDE = 1920;

	/**
	 * Decodes the picture at path scaled to at most UPLOAD_MAX_SIDE, turns it by degree clockwise
	 * and writes it as a temporary upload JPEG. Returns that file's path, or null on failure.
	 */
	private static String pressImage(String path, int degree) {
		// An undecodable file ends here with null, which formatImage treats as a failed
		// compression.
		Bitmap bmp = BitmapHelper2.decodeSampledBitmap(path, UPLOAD_MAX_SIDE);
		if (bmp == null) {
			return null;
		}
		// Rotation runs only when degree is not a multiple of 360: 90 or -270 rotate, while 0 or
		// 360 skip the copy.
		if (degree % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			// createBitmap may hand back the source itself, and recycling it then would free the
			// bitmap still in use, so the source is recycled only when a new one was made.
			if (rotated != bmp) {
				bmp.recycle();
			}
			bmp = rotated;
		}
		String out = ImageHelper.compressUploadBitmap(true, bmp, null);
		// The bitmap is freed once compressUploadBitmap has written it; only the returned path is
		// kept.
		bmp.recycle();
		return out;
	}

	/** True when the server id is a number above 0. */
	private static boolean isPositiveId(String id) {
		try {
			// trim allows surrounding spaces, so " 12 " is true; "0" and "-3" are false, and "abc"
			// or a number beyond the long range throws NumberFormatException and gives false.
			return !TextUtils.isEmpty(id) && Long.parseLong(id.trim()) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static ArrayList<Moment> getArrayListMomentFromString(final String JsonStringList) {
		ArrayList<Moment> imglist = new ArrayList<>();
		JSONArray jsonArray = Model.stringToJsonArray(JsonStringList);
		// A null array yields an empty list, never null.
		if (jsonArray != null) {
			List<Moment> objs = Moment.safelyGetListFromObj(jsonArray);
			if (objs != null && objs.size() > 0)
				imglist.addAll(objs);
		}
		return imglist;
	}

	public String formatImage(UploadService context) {
		// The result stays STATUS_FORMAT when no branch below matches.
		String newStatus = STATUS_FORMAT;
		try {
			// GIFs are checked first, by MIME type, so they are not recompressed: old_content
			// records the path and content stays unchanged.
			if(FileUtils.getMimeType(getContent()).startsWith("image/gif")) {
				setOldContent(getContent());
				newStatus = STATUS_DONE;
			} else if (isPicture()) {
				setOldContent(getContent());
				String tmp = pressImage(getContent(), getorientation());
				// A null, empty or unchanged path means no new file was made, so the moment is
				// fatal; on success content points to the compressed JPEG and old_content to the
				// source.
				if (!TextUtils.isEmpty(tmp) && !tmp.equalsIgnoreCase(getContent())) {
					setContent(tmp);
					newStatus = STATUS_DONE;
				} else {
					newStatus = STATUS_FATAL;
				}

			} else if (isVideo()) {
				String content = FileUtils.getMimeType(getContent());
				LogHelper.v("formatImage", "content = " + content);
				// When FileUtils gives no usable MIME type, the extension stands in:
				// "/sdcard/a.mp4" gives "video/mp4". A path ending in "." gives "video/", whose
				// split has no second element, so the catch below returns STATUS_FATAL.
				if (TextUtils.isEmpty(content) || (content.indexOf("/") < 0)) {
					String path = getContent();
					if (!TextUtils.isEmpty(path) && path.lastIndexOf(".") >= 0) {
						content = "video/" + path.substring(path.lastIndexOf(".") + 1);
					}
				}
				if (!TextUtils.isEmpty(content)) {
					// format is the subtype, "mp4" in the example above, and is stored as
					// video_format.
					String format = content.split("/")[1];

					setOldContent(getContent());
					// The extracted frame file becomes content, so from here on the video's own
					// path survives only in old_content.
					String tmp = ImageHelper.createVideoFrameFile(getContent());
					if (!TextUtils.isEmpty(format) && !TextUtils.isEmpty(tmp)) {
						setVideoFormat(format);
						setContent(tmp);

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						// The status is preset to fatal so that a decode exception, swallowed by
						// the empty catch, still ends as STATUS_FATAL.
						newStatus = STATUS_FATAL;
						try {
							Bitmap bmp = BitmapFactory.decodeFile(tmp, options);
                            if (bmp != null && !bmp.isRecycled()) bmp.recycle();
							// The frame's bounds are stored as they are, with no orientation swap.
							setHeight(options.outHeight);
							setWidth(options.outWidth);
							newStatus = STATUS_DONE;

						} catch (Exception e) {
						}
					} else {
						newStatus = STATUS_FATAL;
					}
				} else {
					newStatus = STATUS_FATAL;
				}
			}
		} catch (Exception | OutOfMemoryError e) {
			setOldContent(getContent());
			newStatus = STATUS_FATAL;
		}

		return newStatus;
	}

	@Override
	public int compareTo(Moment another) {
		// The later taken time sorts first: a moment at 10:00 against one at 9:00 gives -1, and
		// equal times give 0.
		return getTakenAt().after(another.getTakenAt()) ? -1 : (getTakenAt().before(another.getTakenAt()) ? 1 : 0);
	}

	public static void postVideoPlayData(final VideoPlayDataForServer mVideoPlayDataForServer) {
		final List<NameValuePair> params = new ArrayList<>();
		// Nothing is sent when the method is empty or the id is not a positive number.
		if (TextUtils.isEmpty(mVideoPlayDataForServer.mothod)
				|| !isPositiveId(mVideoPlayDataForServer.id)) {
			return;
		}

		String resourcePath = StringHelper.joinUrl(RESOURCE_PATH, String.valueOf(mVideoPlayDataForServer.id));
		resourcePath = StringHelper.joinUrl(resourcePath, "video_views");

		params.add(new BasicNameValuePair("method", mVideoPlayDataForServer.mothod));
		// Method "local", in any case, sends only the method; others add succeed, and only a
		// successful play adds wait_time, stop_times and finished.
		if (!"local".equalsIgnoreCase(mVideoPlayDataForServer.mothod)) {
			params.add(new BasicNameValuePair("succeed", String.valueOf(mVideoPlayDataForServer.succeed)));
			if (mVideoPlayDataForServer.succeed) {
				params.add(new BasicNameValuePair("wait_time", String.valueOf(mVideoPlayDataForServer.wait_time)));
				params.add(new BasicNameValuePair("stop_times", String.valueOf(mVideoPlayDataForServer.stop_times)));
				params.add(new BasicNameValuePair("finished", String.valueOf(mVideoPlayDataForServer.finished)));
			}
		}

		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one; the caller gets no callback for the response.
		invokeApi("POST", resourcePath, null, params, new Handler());
	}
	public static void postLike(int eventId, int isEventType, boolean likeFlag, Handler handler){
		// isEventType 2 targets events, and any other value targets moments.
		String basePath;
		// 2 表示 event 类型
		if (isEventType == 2) {
			basePath = RESOURCE_DAILY_PATH;
		}else{
			basePath = RESOURCE_PATH;
		}
		// false sends DELETE to <base>/<id>/dislike and true sends POST to <base>/<id>/likes, e.g.
		// eventId 7, isEventType 2 and likeFlag true post to events/7/likes.
		if(!likeFlag) {
			String resourcePath2 = StringHelper.joinUrl(basePath, Integer.toString(eventId));
			resourcePath2 = StringHelper.joinUrl(resourcePath2, "dislike");
			invokeApi("DELETE", resourcePath2, null, null, handler);
		}else {
			String resourcePath = StringHelper.joinUrl(basePath, Integer.toString(eventId));
			resourcePath = StringHelper.joinUrl(resourcePath, "likes");
			invokeApi("POST", resourcePath, null, null, handler);
		}
	}
	/**
	 * Does the same as postLike with likeFlag false.
	 */
	public static void cancelLike(int eventId, int isEventType, Handler handler){
		String basePath;
		if (isEventType == 2) {
			basePath = RESOURCE_DAILY_PATH;
		}else{
			basePath = RESOURCE_PATH;
		}
		String resourcePath = StringHelper.joinUrl(basePath, Integer.toString(eventId));
		resourcePath = StringHelper.joinUrl(resourcePath, "dislike");
		invokeApi("DELETE", resourcePath, null, null, handler);
	}
}
