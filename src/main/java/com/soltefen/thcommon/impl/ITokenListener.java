/*
 * Receives the push token and supplies push topics.
 */
package com.soltefen.thcommon.impl;

import java.util.Set;

@Deprecated
public interface ITokenListener {
  /** 注册推送 token */
  void registerToken(String token);

  /** 获取推送主题 */
  Set<String> getPushTopics();
}
