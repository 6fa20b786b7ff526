/*
 * Requests only the snippet part of a video's metadata for the given id through the shared YouTube
 * service, delivering the parsed result asynchronously to the callback.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.models.YouTubeVideo;

import retrofit.Callback;

public class YouTubeServerFactory {

    public static void getVideoSnippet(String id, Callback<YouTubeVideo> callback) {
        ServerServiceFactory.getYouTubeService().getVideoInformation(id, "snippet", "YOUR_YOUTUBE_API_KEY", callback);
    }
}
