/*
 * Holds, per CDN provider field, an array of entries with url, keys, auth flag and expiry. getHost
 * parses the url's host on the first call and caches it in l_host, returning null while url is
 * null.
 */
package com.seltanex.soltefen.repository.server.model;

import android.net.Uri;

public class CDNUrls {

	public CDNBean[] qiniu;
	public CDNBean[] aliyun_cn;
	public CDNBean[] aliyun_hk;
	public CDNBean[] aliyun_sv;

	public CDNBean[] aliyun_au;
	public CDNBean[] aliyun_jp;
	public CDNBean[] aliyun_sg;
	public CDNBean[] upyun;
	public CDNBean[] s3;

	public static class CDNBean {

		public boolean auth;
		public String type;
		public String backup_key;
		public String master_key;
		public String url;
		public long expire;
		private String l_host;

		public String getHost()
		{
			if (l_host == null && url != null) {
				l_host = Uri.parse(url).getHost();
			}
			return l_host;
		}
	}

}
