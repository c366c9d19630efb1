/*
 * Request bean with two int ids, msgRecordId and msgId, both 0 until their setters run.
 */
package com.fennovo.request;

public class MsgRequest extends ModelRequest {

	private int msgRecordId;

	private int msgId;

	public int getMsgId() {
		return msgId;
	}

	public int getMsgRecordId() {
		return msgRecordId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setMsgRecordId(int msgRecordId) {
		this.msgRecordId = msgRecordId;
	}

}
