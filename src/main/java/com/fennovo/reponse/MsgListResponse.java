/*
 * A message list response: the MsgRecord list plus a total count and an unread count.
 */
package com.fennovo.reponse;

import com.fennovo.entity.MsgRecord;

import java.util.List;

public class MsgListResponse extends ModelResponse {
	/**
	 * Set on its own, so nothing here keeps it equal to the list size.
	 */
	private int count;
	private List<MsgRecord> msgList;
	private int noReadNum;

	public int getCount() {
		return count;
	}

	public List<MsgRecord> getMsgList() {
		return msgList;
	}

	public int getNoReadNum() {
		return noReadNum;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMsgList(List<MsgRecord> msgs) {
		msgList = msgs;
	}

	public void setNoReadNum(int noReadNum) {
		this.noReadNum = noReadNum;
	}
}
