package com.raldevio.shop.events

import com.raldevio.shop.beans.UpdateTimelineBanner

/*
更新时间轴Banner
 */
data class PMUpdateTimelineBannerEvent(val banner: UpdateTimelineBanner?)
