package com.seltanex.soltefen.views.video_space.models;

import com.seltanex.soltefen.models.User;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One gift credit record. credits uses BigDecimal to keep money amounts exact.
 */
public class RedEnvelopeModel {
    public long id;
    public User user;
    public Date created_at; //分享 时间
    public String description; //分享 成功与否
    public String show;
    public BigDecimal credits; //赠送金额
    public String consumption_description; //"consumption": "boughtVIPActivity"
    public boolean active; //true 送出的，false 收到的。
}
