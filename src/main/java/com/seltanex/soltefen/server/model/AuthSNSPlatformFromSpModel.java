/*
 * Holds one linked-account model per platform: facebook, qq_connect, wechat and weibo.
 */
package com.seltanex.soltefen.server.model;

//用于从sp中读取数据的
public class AuthSNSPlatformFromSpModel {
    public AuthSNSPlatformModel facebook;
    public AuthSNSPlatformModel qq_connect;
    public AuthSNSPlatformModel wechat;
    public AuthSNSPlatformModel weibo;
}
