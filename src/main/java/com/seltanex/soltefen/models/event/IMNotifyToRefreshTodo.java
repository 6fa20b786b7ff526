/*
 * Empty class with no fields or methods.
 */
package com.seltanex.soltefen.models.event;

public class IMNotifyToRefreshTodo {
}
