/*
 * Receives the number of the chosen message type from the popup, from 1 to 6.
 */
package com.fennovo.util;

/**
 * 消息类型popupwindow点击回调接口
 * 
 */
public interface MessageTypeListener {
	public void onSelected(Integer value);
}
