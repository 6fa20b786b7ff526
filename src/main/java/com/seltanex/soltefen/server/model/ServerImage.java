package com.seltanex.soltefen.server.model;

/**
 * Image source with its width and height. Holds data only.
 */
public class ServerImage
{
	public String src;
	public int width;
	public int height;
}
