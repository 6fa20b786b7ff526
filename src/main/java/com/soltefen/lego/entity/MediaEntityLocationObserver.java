/*
 * Single-method callback interface; the argument is the affected MediaEntity itself.
 */
package com.soltefen.lego.entity;

/**
 * 媒体实体位置信息变化的回调。
 */
public interface MediaEntityLocationObserver {
    void locationChanged(MediaEntity entity);
}
