/*
 * One page of red-envelope records with display flags, gift money and buttons. show_tips defaults
 * to true and show_button to false when they are not set. A button can hold a dialog whose own
 * buttons are RedEnvelopeButton again, so the structure can nest to any depth.
 */
package com.seltanex.soltefen.views.video_space.models;

import java.math.BigDecimal;
import java.util.List;

public class RedEnvelopeList {
    public boolean show_tips = true;
    public boolean show_button = false; //是否显示按钮
    public String description; //描述 如已为以下5位家庭成员开启VIP可获得125分钟云视频空间
    public int next_page;
    public List<RedEnvelopeModel> list;

    public BigDecimal gift_money;
    public boolean share_icon;
    public String gift_vip_description;
    public RedEnvelopeButton[] buttons;

    public static class RedEnvelopeButton {
        public String icon;
        public String button_description;
        public String open_url;
        public CustomDialog alert_dialog;
    }

    public static class CustomDialog {
        public String description;
        public String thumb;//小图片
        public RedEnvelopeButton[] buttons;
    }
}
