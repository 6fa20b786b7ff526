package com.seltanex.soltefen.repository.server.factory;

import app.network.ServerCallback;

import rx.Observable;

/**
 * Tag record calls of the milestone/tag detail screens, done through TagFactory.
 */
public final class GallaLinServerRepository {

    private GallaLinServerRepository() {
    }

    /** The detail of one tag record, to refresh the local copy. */
    public static Observable fetchTagDetail(String tagId) {
        return TagFactory.fetchTagDetail(tagId);
    }

    /** Removes the tag's text for a photo; desc is the JSON of the descriptions to set. */
    public static void removeTagFromPhoto(long babyId, String tagId, String desc, ServerCallback callback) {
        TagFactory.removeTagFromPhoto(babyId, tagId, desc, callback);
    }
}
