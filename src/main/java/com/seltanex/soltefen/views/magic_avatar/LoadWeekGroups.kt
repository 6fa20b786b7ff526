package com.seltanex.soltefen.views.magic_avatar

import app.db2.MagicAvatarCache
import com.seltanex.soltefen.repository.server.model.MagicAvatarListResponse

/** 从本地魔法头像缓存读取该宝宝的周分组。 */
internal fun loadWeekGroups(babyId: Long): List<MagicAvatarListResponse.WeekGroup> =
    MagicAvatarCache.getWeekGroups(babyId)
