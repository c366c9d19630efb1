/*
 * Request bean pairing an sn string with a param string, both null until set.
 */
package com.fennovo.request;

public class SetParamRequest extends ModelRequest {
	
	private String sn;
	
	private String param;


	public String getParam() {
		return param;
	}

	public String getSn() {
		return sn;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}
}
