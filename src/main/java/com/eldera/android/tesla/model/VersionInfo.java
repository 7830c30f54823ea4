/*
 * Latest-version details read by NineYaoApi.getUpdateInfo: version name, APK URL and description.
 */
package com.eldera.android.tesla.model;

public class VersionInfo {
	private String version;
	private String url;
	private String description;

	public VersionInfo(String version, String url, String description) {
		this.version = version;
		this.url = url;
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
