/*
 * An empty class with no members, so only its type carries meaning.
 */
package com.seltanex.soltefen.views.upload.autosync.dialog

class AutoSyncTipsEvent
