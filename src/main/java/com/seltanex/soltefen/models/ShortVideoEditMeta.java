/*
 * Holds a serializable record of the edits applied to a short video: size, rotation, flip, crop,
 * filter, stickers and beauty template. Sticker geometry is converted from on-screen pixels into a
 * server coordinate space scaled by SERVER_DIMEN, and getInitWidth and getInitHeight fit the video
 * to the screen. The copy constructor deep-copies only the crop; the filter, sticker array and
 * template are shared, so recycle on either copy calls recycle on the same template.
 */
package com.seltanex.soltefen.models;

import android.util.Size;

import androidx.annotation.NonNull;

import app.beauty.ResourcePaths;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.views.album.beauty.bean.BBResInterface;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor;
import com.seltanex.soltefen.views.camera.sticker.BBStickerView;

import java.io.File;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ShortVideoEditMeta implements Serializable {
    public int width;
    public int height;
    public int rotate;
    public boolean flip;
    public Crop crop;
    public Filter filter;
    public Sticker[] stickers;
	public BeautyTemplate template;

    /**
     * Screen width over 375, so dividing pixels by it maps them into a space 375 units wide. On a
     * 1080-pixel screen it is 2.88, and 288 px becomes 100. It is computed once, when the class
     * initializes.
     */
    public static final float SERVER_DIMEN = DensityUtils.screenWidth / 375F;

    public ShortVideoEditMeta(long duration, int width, int height, int rotate, boolean flip, Filter filter, Crop crop, Sticker[] stickers, BeautyTemplate template) {
        this.width = width;
        this.height = height;
        this.rotate = rotate;
        this.flip = flip;
        this.crop = crop;
        this.filter = filter;
        this.stickers = stickers;
        this.template = template;
    }

    public static class Filter implements BBResInterface, Serializable {
        public int eid; // Filter's id
        public String name;
        public String groupName;
        public String resource_url;

        public Filter(BBResServerBean filter) {
            eid = filter.getFId();
            name = filter.getName();
            groupName = filter.getGroupName();
            resource_url = filter.getResource_url();
        }

        @Override
        public int getFId() {
            return eid;
        }

        @Override
        public String getFilePathUrl() {
            return resource_url;
        }

        @Override
        public String getLocalZipFilePath() {
            return ResourcePaths.getOthersPath(SolteFenApplication.getInstance2(), getFilePathUrl());
        }

        @NotNull
        @Override
        public String getFinalLocalFilePath() {
            String filePath = getLocalZipFilePath();
            File file = new File(filePath);
            // Only the part of the zip name before its first dot is used. Id 7, name warm and zip
            // x.zip give the hash of "7_warm_x", placed in the zip's own directory.
            String newName = getFId() + "_" + name + "_" + file.getName().split("\\.")[0];
            String md5Name = StringFormatUtils.md5(newName);
            String newFilePath = file.getParent() + "/" + md5Name;
            return newFilePath;
        }

        @Override
        public boolean isDynamicSticker() {
            return false;
        }

        @Override
        public void setDynamicSticker(boolean isDynamicSticker) {

        }

        @Override
        public String getCover() {
            return null;
        }

        @NotNull
        @Override
        public android.util.Size getSize() {
            return null;
        }
    }

    public static class Crop implements Serializable {
        public Float x;
        public Float y;
        public Float width;
        public Float height;
        public Boolean fit;
        /**
         * Copies the boxed values into a new Crop, so later changes to one crop do not reach the
         * other.
         */
        public Crop(Crop crop) {
            this.x = crop.x;
            this.y = crop.y;
            this.width = crop.width;
            this.height = crop.height;
            this.fit = crop.fit;
        }

        public void fitToDevice() {
        }

        public Crop() {
        }
    }

    public Crop getCrop() {
        if (crop != null) {
            crop.fitToDevice();
        }
        return crop;
    }

    public static class Sticker implements Serializable {
        public Integer id;
        public String name;
        public String category;
        public String render_url;
        public String type;
        public boolean can_change_color;
        public boolean can_cache;
        public Long duration;
        public String render_type;
        public Crop size;
        public Crop position;

        public float rotate;
        public String count_num;
        public StickerColor color;

        /**
         * Converts the view's rectangle into server units: size is scaled, and position is the
         * rectangle's center. With SERVER_DIMEN 2.88, left 288 and width 144 give a width of 50
         * and an x of 100 + 25 = 125.
         */
        public Sticker(BBStickerView stickerView) {
            id = stickerView.getSticker().getId();
            name = stickerView.getSticker().getName();
            category = stickerView.getSticker().getL_category();
            render_url = stickerView.getSticker().getRender_url();
            type = stickerView.getSticker().getType();
            duration = stickerView.getSticker().getDuration();
            // A null Boolean counts as false.
            can_change_color = stickerView.getSticker().getCan_change_color() != null && stickerView.getSticker().getCan_change_color();
            can_cache = stickerView.getSticker().getCan_cache() != null && stickerView.getSticker().getCan_cache();
            // "png" only when isPng is true; otherwise null.
            render_type = stickerView.getSticker().isPng() != null && stickerView.getSticker().isPng() ? "png" : null;

            size = new Crop();
            size.width = stickerView.getPositionRect().width() / SERVER_DIMEN;
            size.height = stickerView.getPositionRect().height() / SERVER_DIMEN;

            position = new Crop();
            position.x = stickerView.getPositionRect().left / SERVER_DIMEN + size.width / 2;
            position.y = stickerView.getPositionRect().top / SERVER_DIMEN + size.height / 2;

            // Degrees to radians: 90 becomes π/2.
            rotate = (float) (stickerView.getRotate() / 180f * Math.PI);

            count_num = stickerView.getCountNum();
            color = stickerView.getColor();
        }
    }

    public int getInitWidth() {
        // Landscape or square video fills the screen width; portrait video scales its width to the
        // screen height. For example, 1080x1920 on a screen 2000 px tall gives 2000/1920*1080 =
        // 1125.
        if (width >= height) {
            return DensityUtils.screenWidth;
        } else {
            //noinspection SuspiciousNameCombination
            return (int) (DensityUtils.screenHeight / (height * 1F) * width);
        }
    }

    public int getInitHeight() {
        // 1920x1080 on a screen 1080 px wide gives 1080/1920*1080 = 607.5, truncated to 607.
        if (width >= height) {
            return (int) (DensityUtils.screenWidth / (width * 1F) * height);
        } else {
            //noinspection SuspiciousNameCombination
            return DensityUtils.screenHeight;
        }
    }
	
	public void recycle() {
		// Recycles the template and drops the template and sticker references; the crop and filter
		// are kept.
		if (template != null) {
			template.recycle();
			template = null;
		}
		stickers = null;
	}
	
	@Override
	@NonNull
	public String toString() {
		// Serializes the whole object to JSON with the app's shared Gson.
		return Global.getGson().toJson(this);
	}

    public ShortVideoEditMeta(ShortVideoEditMeta meta) {
        this.width = meta.width;
        this.height = meta.height;
        this.rotate = meta.rotate;
        this.flip = meta.flip;
        // Only the crop is copied deeply; the other references are shared with meta.
        this.crop = meta.crop != null ? new Crop(meta.crop) : null;
        this.filter = meta.filter;
        this.stickers = meta.stickers;
        this.template = meta.template;
    }
}
