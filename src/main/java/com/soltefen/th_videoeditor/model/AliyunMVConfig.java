package com.soltefen.th_videoeditor.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config.json of a "last the day" MV template, read with Gson from the unzipped template and
 * written back (after the frames and music are adjusted) for the editor's applyMV. Field names are
 * the JSON keys.
 */
public class AliyunMVConfig {
    private Extra extra;
    private String music;
    private boolean disableFit;
    /** Duration of each clip slot, in milliseconds. */
    private List<Integer> durations;
    private List<Animation> animations;
    private List<Paster> mvPaster;
    /** Clip slots with special content, by clip index ("0", "1", ...). */
    private Map<String, FramePicture> specialClipsConfig;

    public Extra getExtra() {
        return extra;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public boolean isDisableFit() {
        return disableFit;
    }

    public List<Integer> getDurations() {
        return durations != null ? durations : new ArrayList<Integer>();
    }

    public List<Animation> getAnimations() {
        return animations != null ? animations : new ArrayList<Animation>();
    }

    public List<Paster> getMvPaster() {
        return mvPaster != null ? mvPaster : new ArrayList<Paster>();
    }

    public Map<String, FramePicture> getSpecialClipsConfig() {
        return specialClipsConfig != null ? specialClipsConfig : new HashMap<String, FramePicture>();
    }

    /** The template's "extra" block; the app reads none of its settings. */
    public static class Extra {
    }

    /** The picture-in-frame animation: the position of the photo in each key frame. */
    public static class Animation {
        private List<Frame> frames;

        public List<Frame> getFrames() {
            return frames;
        }

        public void setFrames(List<Frame> frames) {
            this.frames = frames;
        }

        /**
         * One key frame on the 720x1280 canvas: photo size (w, h) and position (x, y), centre
         * (cx, cy), frame size (fw, fh), angle a and alpha in percent.
         */
        public static class Frame {
            private float a;
            private int alpha;
            private float cx;
            private float cy;
            private float x;
            private float y;
            private float w;
            private float h;
            private float fw;
            private float fh;

            public float getA() { return a; }
            public void setA(float a) { this.a = a; }
            public int getAlpha() { return alpha; }
            public void setAlpha(int alpha) { this.alpha = alpha; }
            public float getCx() { return cx; }
            public void setCx(float cx) { this.cx = cx; }
            public float getCy() { return cy; }
            public void setCy(float cy) { this.cy = cy; }
            public float getX() { return x; }
            public void setX(float x) { this.x = x; }
            public float getY() { return y; }
            public void setY(float y) { this.y = y; }
            public float getW() { return w; }
            public void setW(float w) { this.w = w; }
            public float getH() { return h; }
            public void setH(float h) { this.h = h; }
            public float getFw() { return fw; }
            public void setFw(float fw) { this.fw = fw; }
            public float getFh() { return fh; }
            public void setFh(float fh) { this.fh = fh; }
        }
    }

    /**
     * A sticker shown from startT to endT (milliseconds) centred at (centerX, centerY) as canvas
     * fractions and turned by angle. Its PNG is paster/&lt;name&gt; ("[lang]" replaced by the
     * language), or, when it has items, the items combined into one PNG.
     */
    public static class Paster {
        private String name;
        private long startT;
        private long endT;
        private float centerX;
        private float centerY;
        private float angle;
        private List<Item> items;

        public String getName() { return name; }
        public long getStartT() { return startT; }
        public long getEndT() { return endT; }
        public float getCenterX() { return centerX; }
        public float getCenterY() { return centerY; }
        public float getAngle() { return angle; }
        public List<Item> getItems() { return items; }

        /** One piece of a combined paster, named like the views of its PNG layout. */
        public static class Item {
            private String name;

            public String getName() { return name; }
        }
    }

    /**
     * A clip slot filled with a generated picture: for type "avatar" the baby's avatar scaled to
     * fillToSize ("width,height"); clipSourceId names the generated file.
     */
    public static class FramePicture {
        private String type;
        private String clipSourceId;
        private String fillToSize;

        public String getType() { return type; }
        public String getClipSourceId() { return clipSourceId; }
        public String getFillToSize() { return fillToSize; }
    }
}
