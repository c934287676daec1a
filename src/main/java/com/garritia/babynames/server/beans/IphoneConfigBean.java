package com.garritia.babynames.server.beans;

/**
 * One config entry of the server, such as fb_picture or fb_android_link.
 */
public class IphoneConfigBean {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
