package com.seltanex.soltefen.views.ImageEdit.bean;

/**
 * Layout of a photo frame ("border") picture, read with Gson from the frame's "info" JSON: for
 * each side, the rectangle of the frame picture (in its pixels) that is cut out and stretched
 * along that edge of the photo.
 */
public class BorderCoord {
    private TopBean top;
    private BottomBean bottom;
    private LeftBean left;
    private RightBean right;

    public TopBean getTop() { return top; }
    public BottomBean getBottom() { return bottom; }
    public LeftBean getLeft() { return left; }
    public RightBean getRight() { return right; }

    /** A rectangle of the frame picture: position x, y and size w, h in pixels. */
    public static class SideRect {
        private int x;
        private int y;
        private int w;
        private int h;

        public int getX() { return x; }
        public int getY() { return y; }
        public int getW() { return w; }
        public int getH() { return h; }
    }

    public static class TopBean {
        private RectBean rect;

        public RectBean getRect() { return rect; }

        public static class RectBean extends SideRect {
        }
    }

    public static class BottomBean {
        private RectBean rect;

        public RectBean getRect() { return rect; }

        public static class RectBean extends SideRect {
        }
    }

    public static class LeftBean {
        private RectBean rect;

        public RectBean getRect() { return rect; }

        public static class RectBean extends SideRect {
        }
    }

    public static class RightBean {
        private RectBean rect;

        public RectBean getRect() { return rect; }

        public static class RectBean extends SideRect {
        }
    }
}
