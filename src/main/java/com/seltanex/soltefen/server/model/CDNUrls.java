/*
 * Lists of URL strings grouped by delivery network and region, one array per field.
 */
package com.seltanex.soltefen.server.model;

public class CDNUrls {
    public String[] aliyun_cn;
    public String[] aliyun_hk;
    public String[] aliyun_au;
    public String[] aliyun_jp;
    public String[] aliyun_sv;
    public String[] aliyun_sg;
    public String[] qiniu;
    public String[] upyun;
    public String[] s3;
}
