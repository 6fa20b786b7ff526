package com.seltanex.soltefen.views.im.map.amap.infowindow;

/**
 * 地图marker的object接口类
 * Object接口类用于去判断加载何种布局的InfoWindow
 */
public interface IAMapMarkerObject {

}
