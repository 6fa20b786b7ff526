/*
 * Declares an empty class that has no fields and no members.
 */
package com.seltanex.soltefen.views.ai.event

class ClearMainAIRefreshCacheEvent
