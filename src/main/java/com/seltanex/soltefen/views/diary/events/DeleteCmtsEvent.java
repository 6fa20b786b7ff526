package com.seltanex.soltefen.views.diary.events;

/**
 * Posted after a comment of a diary was deleted, so the diary screen reloads its comments.
 */
public class DeleteCmtsEvent {
}
