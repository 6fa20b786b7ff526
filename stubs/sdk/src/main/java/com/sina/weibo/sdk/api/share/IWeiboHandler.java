/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x): IWeiboHandler,
 * receivers of the Weibo app's answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    /** Gets the answer to a share request. */
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
