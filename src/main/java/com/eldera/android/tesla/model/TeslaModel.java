/*
 * Holds one charging-station record as 18 String fields, each with a getter and a setter. The full
 * constructor takes them in declaration order with phone last, and the empty one leaves all fields
 * null so they can be filled one by one through setters.
 */
package com.eldera.android.tesla.model;

public class TeslaModel {
	private String id;
	private String title;
	private String sheng;
	private String city;
	private String area;
	private String dizhi;
	private String pinpaiid;
	private String pic;
	private String zuobiao;
	private String time;
	private String num;
	private String fangwei;
	private String ggchongdian;
	private String wifi;
	private String sheshi;
	private String classid;
	/**
	 * ischeck is a String, not a boolean, so any test on it must compare string values.
	 */
	private String ischeck;
	private String phone;
	/**
	 * Getters return the stored reference as is, which is null for any field that was never set.
	 */
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSheng() {
		return sheng;
	}
	public void setSheng(String sheng) {
		this.sheng = sheng;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDizhi() {
		return dizhi;
	}
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public String getPinpaiid() {
		return pinpaiid;
	}
	public void setPinpaiid(String pinpaiid) {
		this.pinpaiid = pinpaiid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getZuobiao() {
		return zuobiao;
	}
	public void setZuobiao(String zuobiao) {
		this.zuobiao = zuobiao;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getFangwei() {
		return fangwei;
	}
	public void setFangwei(String fangwei) {
		this.fangwei = fangwei;
	}
	public String getGgchongdian() {
		return ggchongdian;
	}
	public void setGgchongdian(String ggchongdian) {
		this.ggchongdian = ggchongdian;
	}
	public String getWifi() {
		return wifi;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	public String getSheshi() {
		return sheshi;
	}
	public void setSheshi(String sheshi) {
		this.sheshi = sheshi;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getIscheck() {
		return ischeck;
	}
	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}
	
	/**
	 * Every parameter is a String, so two swapped arguments still compile and quietly land in the
	 * wrong fields; callers must keep this exact order.
	 */
	public TeslaModel(String id, String title, String sheng, String city,
			String area, String dizhi, String pinpaiid, String pic,
			String zuobiao, String time, String num, String fangwei,
			String ggchongdian, String wifi, String sheshi, String classid,
			String ischeck,String phone) {
		this.id = id;
		this.title = title;
		this.sheng = sheng;
		this.city = city;
		this.area = area;
		this.dizhi = dizhi;
		this.pinpaiid = pinpaiid;
		this.pic = pic;
		this.zuobiao = zuobiao;
		this.time = time;
		this.num = num;
		this.fangwei = fangwei;
		this.ggchongdian = ggchongdian;
		this.wifi = wifi;
		this.sheshi = sheshi;
		this.classid = classid;
		this.ischeck = ischeck;
		this.phone = phone;
	}
	public TeslaModel() {
	}
	
	
	
	
}
