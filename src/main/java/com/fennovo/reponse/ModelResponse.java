/*
 * The base for the responses here. It starts as a failure with a default failure message, so a
 * response reads as successful only after setSuccessful(true).
 */
package com.fennovo.reponse;

public class ModelResponse {
	private boolean successful = false;
	private String errorMsg = "操作失败";

	public String getErrorMsg() {
		return errorMsg;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
