/*
 * Lists the four status values a yearbook item can carry.
 */
package com.seltanex.soltefen.views.printbooks.model

enum class PrintBooksYearbookStatus {
    RECORDING,
    NOT_ENOUGH,
    CAN_PRINT,
    PRINTED,
}
