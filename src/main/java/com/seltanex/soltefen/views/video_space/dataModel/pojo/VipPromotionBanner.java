/*
 * One promotion banner: its title text, click url, background picture and refund payment id, all
 * read through CyteTroStateBean's getters.
 */
package com.seltanex.soltefen.views.video_space.dataModel.pojo;

public class VipPromotionBanner {
    public String title; //处于何种状态需要做什么（title，填写一段文字 提示用户当前状态，点击进入详情页面页面，没有动效，不可点击）
    public String url;
    public String picture;//（底图）

    //退款对应的支付ID
    public long payment_id;
}
