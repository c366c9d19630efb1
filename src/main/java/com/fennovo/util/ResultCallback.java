package com.fennovo.util;

/**
 * 回调接口
 * 
 */
public interface ResultCallback {
	/**
	 * 结果返回后执行
	 * 
	 * @param result
	 */
	public void onResult(Object result);

	/**
	 * 取消操作时执行
	 */
	public void onCancel();
}
