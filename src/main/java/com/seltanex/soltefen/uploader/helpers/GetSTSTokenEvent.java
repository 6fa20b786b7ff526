package com.seltanex.soltefen.uploader.helpers;

/**
 * EventBus event posted by UploaderTokenManager when a fresh upload (STS) token has been fetched
 * and put in memory, so screens waiting to upload or to load private media can go on.
 */
public class GetSTSTokenEvent {
}
