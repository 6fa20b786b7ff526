package com.seltanex.soltefen.views.im.expression.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One chat sticker of an expression group as the server lists it: its pictures, size, style
 * ("common" shows the picture alone, "bubble" inside a coloured bubble) and the keywords that
 * suggest it while typing. Also kept in the recent-use history and sent in expression messages.
 */
public class ExpressionItemModel implements Serializable {
    public long id;
    public String thumbnailUrl;
    public String pictureWebpUrl;
    public int picture_width;
    public int picture_height;
    public boolean isAnimated;
    /** "common" or "bubble". */
    public String style_type;
    /** Bubble colour, such as "#FFE5E5"; empty for none. */
    public String background_color;
    public List<String> keywords;
}
