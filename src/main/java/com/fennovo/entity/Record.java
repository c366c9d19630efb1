/*
 * Adds a media file path and the raw bytes of its first picture to EntityBase, each mapped by
 * xutils to the database column named in its annotation.
 */
package com.fennovo.entity;

import com.lidroid.xutils.db.annotation.Column;

public class Record extends EntityBase {
	@Column(column = "mediaFile")
	private String mediaFile;
	/**
	 * The getter returns this same array, so changes a caller makes to it also change the entity.
	 */
	@Column(column = "mediaFirstPicByte")
	private byte[] mediaFirstPicByte;

	public String getMediaFile() {
		return mediaFile;
	}

	public byte[] getMediaFirstPicByte() {
		return mediaFirstPicByte;
	}

	public void setMediaFile(String mediaFile) {
		this.mediaFile = mediaFile;
	}

	public void setMediaFirstPicByte(byte[] mediaFirstPicByte) {
		this.mediaFirstPicByte = mediaFirstPicByte;
	}

}
