/*
 * Holds one message record for a user: ids, a selection flag, picture, type, title, content, a
 * state code and send and read dates kept as strings. It is Serializable, so it can be passed
 * whole wherever Java serialization is used, and every field is nullable because all of them are
 * object types.
 */
package com.fennovo.entity;

import java.io.Serializable;

/**
 * 消息记录
 */
public class MsgRecord implements Serializable {
	private Integer id;
	private Integer msgId;
	/**
	 * Boolean wrapper rather than boolean, so an unset record reports null, not false, and callers
	 * must check for null before unboxing.
	 */
	private Boolean isSelect;
	private Integer userId;
	private String msgPicture;
	private String msgType;
	private String title;
	private String msgContent;
	private String key;

	/**
	 * Integer state code; its meaning is not fixed here, and it stays null until setState is
	 * called.
	 */
	private Integer state;
	/**
	 * Send and read dates are plain strings, so no format or ordering is enforced by this class.
	 */
	private String sendDate;
	private String readDate;

	public MsgRecord() {
		super();
	}

	/**
	 * Builds a record with only id set, as when a record is looked up or removed by id.
	 */
	public MsgRecord(Integer id) {
		super();
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public Boolean getIsSelect() {
		return isSelect;
	}

	/**
	 * Returns id, not the key field, so getKey and getId always agree.
	 */
	public Integer getKey() {
		return this.id;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public Integer getMsgId() {
		return msgId;
	}

	public String getMsgPicture() {
		return msgPicture;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getReadDate() {
		return readDate;
	}

	public String getSendDate() {
		return sendDate;
	}

	public Integer getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}

	public void setMsgPicture(String msgPicture) {
		this.msgPicture = msgPicture;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

}
