/*
 * Describes one CDN entry, with its type, url, auth settings and keys. getHost lazily parses the
 * host out of the url and caches it.
 */
package com.seltanex.soltefen.repository.server.model;

import android.net.Uri;

public class CDNBean {
    public String type;
    public String url;

    public boolean auth;/*true 表示是否需要鉴权流程*/
    public long expire;/*token过期时间*/
    public String master_key;/*主key*/
    public String backup_key;/*备选key*/

    private String l_host;

    /**
     * from {@link #url}
     */
    public String getHost() {
        // The host is computed once and cached. While url is null, nothing is cached and the next
        // call tries again. A url changed after a successful parse does not update the cached
        // host.
        if (l_host == null) {
            if (url != null) {
                Uri uri = Uri.parse(url);
                l_host = uri.getHost();
            }
        }
        return l_host;
    }
}
