/*
 * Share text templates. Gson's SerializedName maps each dotted JSON key, split by own versus
 * others' media and by channel, onto a plain field name, since Java field names cannot contain
 * dots.
 */
package com.seltanex.soltefen.server.model;

import com.google.gson.annotations.SerializedName;

public class ShareCopywritingsBean {
    @SerializedName("media.share.mine.default.content")
    public String share_mine_default;
    @SerializedName("media.share.mine.wechat.content")
    public String share_mine_wechat;
    @SerializedName("media.share.mine.weibo.content")
    public String share_mine_weibo;
    @SerializedName("media.share.others.default.content")
    public String share_other_default;
    @SerializedName("media.share.others.wechat.content")
    public String share_other_wechat;
    @SerializedName("media.share.others.weibo.content")
    public String share_other_weibo;
}
