// Stand-in for Baidu location SDK's LocationClientOption: only the scan span is used
package com.baidu.location;

public class LocationClientOption {
	int span;
	public void setOpenGps(boolean b) {}
	public void setCoorType(String s) {}
	public void setScanSpan(int ms) { span = ms; }
}
