/*
 * Holds the result part of an address reply as four strings, code, eth0, uid and wlan0, each with
 * a getter and setter; GetIPNCAddr carries one of these as its result.
 */
package com.fennovo.entity;

/**
 * 获取IP地址信息实例---------获取IPNC的IP地址信息时的实例传递
 */
public class AddrResultInfo {
	private String code;
	private String eth0;
	private String uid;
	private String wlan0;
	
	public String getCode() {
		return code;
	}
	public String getEth0() {
		return eth0;
	}
	public String getUid() {
		return uid;
	}
	public String getWlan0() {
		return wlan0;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setEth0(String eth0) {
		this.eth0 = eth0;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setWlan0(String wlan0) {
		this.wlan0 = wlan0;
	}

}
