/*
 * Response shape that carries a single auth_token string.
 */
package com.seltanex.soltefen.server.model;

// 获取用户自己的auth_token
public class AuthTokenModel {
    public String auth_token;
}
