/*
 * Request bean carrying one msgIds string with its getter and setter.
 */
package com.fennovo.request;

public class DeletClientMsgRequest extends ModelRequest {
	
	private String msgIds;

	public String getMsgIds() {
		return msgIds;
	}

	public void setMsgIds(String msgIds) {
		this.msgIds = msgIds;
	}
}
