package com.seltanex.soltefen.baby.events;

/**
 * Description：加载更多推荐事件
 */
public class LoadNextRecommendEvent {
}
