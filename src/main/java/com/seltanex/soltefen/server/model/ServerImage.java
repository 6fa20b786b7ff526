package com.seltanex.soltefen.server.model;

/**
 * Image source with its width and height. Holds data only.
 */
public class ServerImage
{
	public String src;
	public int width;
	public int height;
	/** Link opened when the image is tapped (VIP free-trial pages); may be absent. */
	public String open_url;
}
