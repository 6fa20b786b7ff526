/*
 * Stand-in for the Tencent Cloud player SDK's HlsRendererBuilder (qcload playersdk, closed): sets
 * up an HLS (m3u8) stream on a TencentExoPlayer.
 */
package com.tencent.qcload.playersdk.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer2.util.MimeTypes;

public class HlsRendererBuilder implements TencentExoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;
    private final AudioCapabilities audioCapabilities;

    public HlsRendererBuilder(Context context, String userAgent, String url, AudioCapabilities audioCapabilities) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
        this.audioCapabilities = audioCapabilities;
    }

    @Override
    public void buildRenderers(TencentExoPlayer player) {
        player.onSourceReady(context, userAgent, Uri.parse(url), MimeTypes.APPLICATION_M3U8);
    }

    @Override
    public void cancel() {
    }
}
