package com.seltanex.soltefen.views.notification;

/**
 * 访问 {@link RedPointManager} 私有构造函数时使用的标记类
 */
public abstract class ConstructorMarker {
}
