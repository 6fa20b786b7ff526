/*
 * Server response pairing a recommendation id with an optional list of resources.
 */
package com.seltanex.soltefen.views.album.beauty.bean

class BBResServerAPI(val recommendation_id: String, val list: List<BBResServerBean>?) {
}
