/*
 * Holds an error's type, code and message, and toString joins all three into one labelled line.
 */
package com.seltanex.soltefen.server.model;

public class ServerError {
	public String type;
	public int code;
	public String error;

	@Override
	public String toString() {
		return "type:" + type + " code:" + code + " error:" + error;
	}
}
