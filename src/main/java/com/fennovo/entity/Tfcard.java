/*
 * Carries TF card storage figures: total and remaining capacity, upper and lower usage limits, and
 * the loop method. It is Serializable so it can be passed whole.
 */
package com.fennovo.entity;

import java.io.Serializable;

/**
 * tf卡容量的对应信息实例
 */
public class Tfcard implements Serializable {
	/**
	 * Every figure is a String, so callers must parse sizes and limits themselves and be ready for
	 * null or non-numeric text.
	 */
	private String totalStorage; // 总的容量大小
	private String restStorage; // 剩余容量大小
	private String upper_limit; // 最大空间利用率
	private String lower_limit; // 清除空间利用率
	private String method; // 循环方式

	public String getLower_limit() {
		return lower_limit;
	}

	public String getMethod() {
		return method;
	}

	public String getRestStorage() {
		return restStorage;
	}

	public String getTotalStorage() {
		return totalStorage;
	}

	public String getUpper_limit() {
		return upper_limit;
	}

	public void setLower_limit(String lower_limit) {
		this.lower_limit = lower_limit;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setRestStorage(String restStorage) {
		this.restStorage = restStorage;
	}

	public void setTotalStorage(String totalStorage) {
		this.totalStorage = totalStorage;
	}

	public void setUpper_limit(String upper_limit) {
		this.upper_limit = upper_limit;
	}
}
