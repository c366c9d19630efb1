/*
 * Request bean for feedback text, a userId and a msgId; msgId is a boxed Integer, so unlike userId
 * it can be left null.
 */
package com.fennovo.request;

public class SendFeedBackRequest extends ModelRequest {
	
	private String feedback;
	
	private Integer msgId;
	
	private int userId;

	public String getFeedback() {
		return feedback;
	}

	public Integer getMsgId() {
		return msgId;
	}

	public int getUserId() {
		return userId;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
