/*
 * Holds one photo or video item for the big photo viewers and turns its stored fields into what
 * they show: a picture address, a video address, a title, a privacy description, a caption and a
 * download file name. It is built either from a moment, which also derives a title from the baby's
 * age or the capture date and keeps the moment for later reads, or from plain values. Picture and
 * video addresses prefer an existing local file and otherwise build a url from the stored server
 * and path. Edit data is parsed lazily from its JSON text, and a missing title is filled from a
 * stored geo address on first read.
 */
package com.seltanex.soltefen.views.album.albumPreview;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.repository.db.dba.MediaLocationDBA;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.views.im.helper.PoiSearchHelper;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import java.util.Date;

import velvenor.freedom.os.io.FileUtils;

public class ImageSource implements ImageSourceImpl, IBigPhotoShower,
		com.seltanex.soltefen.views.ImageShow.beans.IBigPhotoShower {
	public String bundleKey;
	public long babyId;
	public String localResPath;
	public String server;
	public String picture;
	public String beauty_picture;
	public ShortVideoEditMeta edits;
	public String edits_str;
	public int pictureWidth;
	public int pictureHeight;
	public long pictureSize;
	public boolean isVideo;
	public String videoPath;
	public String originalVideoPath;
	public String desc;
	public String title;
	public long duration;
	public double lat, lng;
	public long taken_at_gmt;
	public int rotation;
	public String tagAttrId;
	public NMoment moment;

	/**
	 * isVideo comes from a positive duration, so 0 gives a photo. The title is the baby's age at
	 * capture when the member has a birthday, else the capture date; with no member it stays unset
	 * for getTitle to fill from location. Only the first tag's record id is kept.
	 */
	public ImageSource(NMoment m) {
		this(m.getId(), m.baby_id, m.local_res_path, m.service,
				m.getRealPicture(), m.beauty_picture, m.getEdits(), m.edits_str,
				m.picture_width, m.picture_height,
				m.getVideoUrl(), m.getOriginalVideoPath(), m.getDduration() > 0);
		this.moment = m;

		IMember  mb = MemberProvider.getInstance().getMemberByBabyId(m.baby_id);
		if(mb != null) {
			String s = null;
			if (mb.getMBirthday() == null) {
				s = DateHelper.formatYMDDate(new Date(m.getTaken_at_gmt()));
			} else{
				s = DateHelper.ymddayFromBirthday(new Date(mb.getMBirthday()), new Date(m.getTaken_at_gmt()));
			}
			setTitle(s);
		}
		setDesc(PrivacyAdapter.getPrivacyName(m.getPrivacy()));
		this.pictureSize = m.picture_file_size;
		this.lat = m.latitude;
		this.lng = m.longitude;
		this.taken_at_gmt = m.taken_at_gmt;
		this.duration = (long) m.getDduration();

		if(m.tags != null && !m.tags.isEmpty()) {
			TagEntity tagEntity = m.tags.get(0);
			if(tagEntity != null) {
				this.tagAttrId = tagEntity.tag_record_id;
			}
		}
	}

	/**
	 * A bare item for the plain photo viewers: key, picture url and, for a video, its path. Every
	 * other field stays unset.
	 */
	public ImageSource(String bundleKey, String picture, String videoPath, boolean isVideo) {
		this(bundleKey, 0, null, null, picture, null, null, null, 0, 0, videoPath, null, isVideo);
	}

	/**
	 * Only copies fields; size, location, capture time, duration, title and desc keep their
	 * defaults until set.
	 */
	public ImageSource(String bundleKey, long babyId, String localResPath, String server, String picture, String beauty_picture,
	                   ShortVideoEditMeta edits, String edits_str,
	                   int picture_width, int picture_height,
	                   String videoPath,
	                   String originalVideoPath,
	                   boolean isVideo) {
		this.bundleKey = bundleKey;
		this.babyId = babyId;
		this.localResPath = localResPath;
		this.server = server;
		this.picture = picture;
		this.beauty_picture = beauty_picture;
		this.edits = edits;
		this.edits_str = edits_str;
		pictureWidth = picture_width;
		pictureHeight = picture_height;
		this.videoPath = videoPath;
		this.originalVideoPath = originalVideoPath;
		this.isVideo = isVideo;
	}

	public ImageSource setTitle(String title) {
		this.title = title;
		return this;
	}

	public ImageSource setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	public ImageSource setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public String getState() {
		return null;
	}

	@Override
	public String getPicture() {
		return getPicture(false);
	}

	@Override
	public String getPicture(boolean preferOriginal) {
		return getPicture(preferOriginal, 0);
	}

	@Override
	public String getPicture(boolean preferOriginal, int videoFrameCompressWidth) {
		String returnPicture;
		if (!preferOriginal && hadBeautyPicture()) {
			if(FileUtils.isFileExists(beauty_picture)) {
				returnPicture = beauty_picture;
			} else {
				returnPicture = ImageLoaderHelper.getPictureWithService(server, beauty_picture, videoFrameCompressWidth);
			}
		} else if(isVideo()) {
			if (!TextUtils.isEmpty(localResPath) && FileUtils.isFileExists(localResPath)) {
				returnPicture = localResPath;
			} else if(!TextUtils.isEmpty(picture)) {
				String firstFrameImgPath = null;
				if (!TextUtils.isEmpty(picture)) {
					firstFrameImgPath = ImageLoaderHelper.getPictureWithService(server, picture, videoFrameCompressWidth);
				}
				// If the url builder gives nothing for the stored picture, the frame url is built
				// from the video path instead.
				if (!TextUtils.isEmpty(firstFrameImgPath)) {
					returnPicture = firstFrameImgPath;
				} else {
					String videoPlayPath = null;
					if (TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(originalVideoPath)) {
						videoPlayPath = originalVideoPath;
					} else {
						videoPlayPath = videoPath;
					}

					if (!TextUtils.isEmpty(videoPlayPath)) {
						videoPlayPath = Global.getTHVideoFirstFrameUrl(videoPlayPath, videoFrameCompressWidth);
					}
					returnPicture = videoPlayPath;
				}
			} else {
				// No picture is stored, so the thumbnail can only come from the video path.
				String videoPlayPath = null;
				if (TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(originalVideoPath)) {
					videoPlayPath = originalVideoPath;
				} else {
					videoPlayPath = videoPath;
				}

				if (!TextUtils.isEmpty(videoPlayPath)) {
					videoPlayPath = Global.getTHVideoFirstFrameUrl(videoPlayPath, videoFrameCompressWidth);
				}
				returnPicture = videoPlayPath;
			}
		}else {
			if(!TextUtils.isEmpty(picture) && picture.startsWith("content://")) {
				returnPicture = picture;
			}
			else if(!TextUtils.isEmpty(localResPath) && FileUtils.isFileExists(localResPath)) {
				returnPicture = localResPath;
			}
			else {
				returnPicture = ImageLoaderHelper.getPictureWithService(server, picture, videoFrameCompressWidth);
			}
		}

		return returnPicture;
	}

	@Override
	public String getPicture(int videoFrameCompressWidth) {
		return getPicture(false, videoFrameCompressWidth);
	}

	/**
	 * Edits are what mark a beautified picture, so this may parse edits_str.
	 */
	@Override
	public boolean hadBeautyPicture() {
		return getEdits() != null;
	}

	@Override
	public long getPictureSize() {
		return pictureSize;
	}

	@Override
	public String getBundleKey() {
		return bundleKey;
	}

	@Override
	public int getPictureWidth() {
		return pictureWidth;
	}

	@Override
	public int getPictureHeight() {
		return pictureHeight;
	}

	/**
	 * An existing local file that looks like a video wins; otherwise videoPath, or
	 * originalVideoPath when videoPath is empty, is turned into a resource url, and null is
	 * returned when the chosen path is null.
	 */
	@Override
	public String getVideoPath() {
		if(FileUtils.isFileExists(localResPath) && THVideoUploadTask.isVideoFilePath(localResPath)) {
			return localResPath;
		}

		String returnVideoPath;
		if (TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(originalVideoPath)) {
			returnVideoPath = originalVideoPath;
		} else {
			returnVideoPath = videoPath;
		}

		if (returnVideoPath != null) {
			returnVideoPath = Global.getTHResourceUrl(returnVideoPath);
		}
		return returnVideoPath;
	}

	@Override
	public int getRotation() {
		return rotation;
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * Parses edits_str on first use and caches the result in edits; a parse failure is printed and
	 * leaves edits null, so the next call tries to parse again.
	 */
	public ShortVideoEditMeta getEdits() {
		if(edits == null && !TextUtils.isEmpty(edits_str)) {
			try {
				edits = Global.getGson().fromJson(edits_str, ShortVideoEditMeta.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return edits;
	}

	@Override
	public double getLat() {
		return lat;
	}

	@Override
	public double getLng() {
		return lng;
	}

	@Override
	public long getTakenAtGmt() {
		return taken_at_gmt;
	}

	/**
	 * When no title is set and both coordinates are non-zero, looks up a stored address for them
	 * and keeps its place name as the title; a latitude or longitude of exactly 0 skips the
	 * lookup.
	 */
	@Override
	public String getTitle() {
		if (TextUtils.isEmpty(title) && lat != 0 && lng != 0) {
			MediaLocationDTO geo = MediaLocationDBA.getInstance().getGeoAddress(lat, lng);
			if (geo != null) {
				MapMoment mapPhoto = new MapMoment();
				PoiSearchHelper.setAddressToMedia(mapPhoto, geo);
				title = mapPhoto.latLngPoiName;
			}
		}

		return title;
	}

	/**
	 * For moment-based items the privacy name is read from the moment on every call, so desc only
	 * applies to items built from plain values.
	 */
	@Override
	public String getDesc() {
		if(moment != null) {
			return PrivacyAdapter.getPrivacyName(moment.getPrivacy());
		}
		return desc;
	}

	@Override
	public String getCaption() {
		if(moment != null) {
			return moment.content;
		}
		return null;
	}

	@Override
	public String getLocalResPath() {
		return null;
	}

	@Override
	public String getServer() {
		return null;
	}

	/**
	 * Builds folder, age, an underscore and the capture date, the underscore only when text
	 * precedes the date. A member with a birthday gives name/age_date; a member without one gives
	 * name/_date; no member and a capture time of 0 give an empty string.
	 */
	@Override
	public String getDownloadFileName() {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(getDownloadFolder());

		Date birthday = null;
		IMember  m = MemberProvider.getInstance().getMemberByBabyId(babyId);
		if (m != null && m.getMBirthday() != null) {
			birthday = new Date(m.getMBirthday());
		}
		if (birthday != null) {
			stringBuilder.append(DateHelper.ymddayFromBirthday(birthday, new Date(getTakenAtGmt())));
		}

		if (getTakenAtGmt() != 0) {
			if (stringBuilder.length() != 0) {
				stringBuilder.append("_");
			}
			stringBuilder.append(DateHelper.formatDownloadYMDDate(new Date(getTakenAtGmt())));
		}

		return stringBuilder.toString();
	}

	/**
	 * The member's display name filtered for use in a file name, plus a slash; empty when no
	 * member matches babyId.
	 */
	@Override
	public String getDownloadFolder() {
		IMember  m = MemberProvider.getInstance().getMemberByBabyId(babyId);
		return m != null ? StringHelper.filterFileName(m.getMDisplayName()) + "/" : "";
	}

	/**
	 * Only moment-based items have an unedited original, requested at the big image width.
	 */
	@Override
	public String getNoEffectFilePath() {
		return moment != null ? moment.getOriginalPhoto(ImageLoaderHelper.IMG_WIDTH_BIG) : null;
	}

	@Override
	public boolean isVideo() {
		return isVideo;
	}

}
