package com.seltanex.soltefen.baby.events;

/**
 * Description：加载更多朋友事件
 */
public class LoadNextFriendEvent {
}
