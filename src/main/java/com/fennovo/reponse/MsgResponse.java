/*
 * A response for one message, pairing a DeviceEvent with its text; both stay null until set.
 */
package com.fennovo.reponse;

import com.fennovo.entity.DeviceEvent;

public class MsgResponse extends ModelResponse {
	private DeviceEvent event;
	private String msgContent;

	public DeviceEvent getEvent() {
		return event;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setEvent(DeviceEvent event) {
		this.event = event;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
}
