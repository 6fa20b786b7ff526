/*
 * Lists four message types, each carrying a fixed lowercase string value.
 */
package com.seltanex.soltefen.views.notification.beans

enum  class MessageTypeNew(val value: String){
    All("system"),
    Upload("upload"),
    Like("like"),
    YearsYear("yearsyear")
}
