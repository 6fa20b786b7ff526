package com.raldevio.shop.events

/**
 * Posted by the shop web page for a link it cannot open itself (neither the shop's scheme nor
 * http); the host app routes the url.
 */
class PMUnknownSchemeEvent(val url: String?)
