/*
 * Banner data whose four properties have private setters, so outside code can read but not assign
 * them; config is untyped.
 */
package com.raldevio.shop.beans

class ShopBanner {
    var title: String? = null
        private set
    var category: String? = null
        private set
    var banner: String? = null
        private set
    var config: Any? = null
        private set
}
