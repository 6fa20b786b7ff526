/*
 * Plain data holder for one media upload: the outer object wraps a single medium whose public
 * fields carry its type, description, file name or address, pixel size, coordinates as strings,
 * tagged baby IDs and tags.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;

import java.util.List;

public class BigCircleMediaBean4UploadBean {
    public BigCircleMediaBean4UploadBeanSub medium;

    public class BigCircleMediaBean4UploadBeanSub{
        public String type;                 //String  媒体类型
        public String content;              //String  大圈描述
        public String picture;              //String  大圈媒体文件名字或地址
        public int picture_width;          //大图宽度
        public int picture_height;         //大图高度
        public String lat;                  //String  纬度

        public String lng;                  //String  经度

        public List<Long> babies_in_photo;  //宝宝ID

        public List<BigCircleTagInfoBean> tags;
    }
}
