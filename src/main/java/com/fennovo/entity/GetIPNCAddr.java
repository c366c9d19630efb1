/*
 * Wraps an address reply as a cmd string plus its nested AddrResultInfo, so one object holds both
 * the command and what it returned.
 */
package com.fennovo.entity;

/**
 * 获取IP地址实例----------获取IPNC的IP地址信息时的实例传递
 */
public class GetIPNCAddr {

	//cmd
	private String cmd;
	private AddrResultInfo result;
	public String getCmd() {
		return cmd;
	}
	public AddrResultInfo getResult() {
		return result;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public void setResult(AddrResultInfo result) {
		this.result = result;
	}
	

}
