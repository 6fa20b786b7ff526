/*
 * Pairs an id with untyped result data, both nullable and mutable.
 */
package com.raldevio.shop.beans

class InvokeResult(var id: String?, var data: Any?)
