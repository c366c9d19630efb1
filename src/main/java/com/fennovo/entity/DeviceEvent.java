/*
 * Records one event raised by a device: its id, creation time, device serial, type, and the names
 * of a picture and a video. Only the id can be set through a constructor; every other field starts
 * null and is filled through setters.
 */
package com.fennovo.entity;

import java.util.Date;

/**
 * 存储设备触发的事件
 *
 */
public class DeviceEvent {

	private Integer id;
	private Date createtime;
	private String deviceSn;
	private String type;
	private String pictureName;
	private String videoName;
	private String key;

	public DeviceEvent() {
		super();
	}

	/**
	 * Builds an event with just the id filled and every other field left null.
	 */
	public DeviceEvent(Integer id) {
		super();
		this.id = id;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public Integer getId() {
		return id;
	}

	/**
	 * Reads id rather than the key string, so getKey and getId always return the same value.
	 */
	public Integer getKey() {
		return this.id;
	}

	public String getPictureName() {
		return pictureName;
	}

	public String getType() {
		return type;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

}
