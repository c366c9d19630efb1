package com.fennovo.entity;

import com.a.a.a.a.b;

public class Record extends EntityBase {
	@b(a = "mediaFile")
	private String mediaFile;
	@b(a = "mediaFirstPicByte")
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
