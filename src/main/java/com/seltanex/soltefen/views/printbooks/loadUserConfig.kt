/*
 * Reads the stored user print-book config for the given baby from the repository. It may return
 * null.
 */
package com.seltanex.soltefen.views.printbooks

import com.seltanex.soltefen.repository.server.model.PrintBooksConfig
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository

/**
 * 加载用户级打印书配置。
 */
private suspend fun loadUserConfig(babyId: Long): PrintBooksConfig? {
    return PrintBooksUserConfigRepository.get(babyId)
}
