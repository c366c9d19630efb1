/*
 * Request bean of four strings: sn, type, lowerLimit and upperLimit. The limits are kept as text,
 * and nothing here parses them or checks their order.
 */
package com.fennovo.request;

public class TfDeleteRequest extends ModelRequest {
	
	private String sn;
	
	private String type;
	
	private String lowerLimit;
	
	private String upperLimit;
	

	public String getLowerLimit() {
		return lowerLimit;
	}

	public String getSn() {
		return sn;
	}

	public String getType() {
		return type;
	}

	public String getUpperLimit() {
		return upperLimit;
	}

	public void setLowerLimit(String lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpperLimit(String upperLimit) {
		this.upperLimit = upperLimit;
	}
}
