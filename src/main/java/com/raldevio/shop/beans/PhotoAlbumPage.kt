/*
 * One album page, with its number, template, photos and three optional strings: h1, h2 and text.
 */
package com.raldevio.shop.beans

class PhotoAlbumPage {
    var page = 0
    var template: String? = null
    var photos: Array<PhotoAlbumPhoto>? = null
    var h1: String? = null
    var h2: String? = null
    var text: String? = null
}
