/*
 * A Serializable record of one device, carried in responses and mapped to database columns through
 * the xUtils @Column annotation. key and tfcard are the only fields without a column mapping. It
 * has plain getters and setters with no checks, so any object field may be null. The Integer
 * constructor builds a record that holds only an id.
 */
package com.fennovo.reponse;

import com.lidroid.xutils.db.annotation.Column;
import com.fennovo.entity.Tfcard;

import java.io.Serializable;

public class Device implements Serializable {

	@Column(column = "autoScan")
	private String autoScan;
	@Column(column = "createtime")
	private String createtime;
	/**
	 * The getter and setter pass the same array reference, so a caller that changes the array
	 * changes this record.
	 */
	@Column(column = "deviceBit")
	private byte[] deviceBit;
	@Column(column = "fwVersion")
	private String fwVersion;
	@Column(column = "id")
	private Integer id;
	@Column(column = "ip")
	private String ip;
	private String key;
	@Column(column = "mac")
	private String mac;
	@Column(column = "name")
	private String name;
	@Column(column = "offNote")
	private String offNote;
	@Column(column = "PIR")
	private String PIR;
	@Column(column = "password")
	private String password;
	/**
	 * A primitive, unlike id and state, so an unset quality reads as 0 rather than null.
	 */
	@Column(column = "qualityType")
	private int qualityType;
	@Column(column = "REC")
	private String REC;
	@Column(column = "sn")
	private String sn;
	/**
	 * Boxed so a missing state can stay null instead of reading as 0.
	 */
	@Column(column = "state")
	private Integer state;
	/**
	 * A nested object kept only in memory and serialization here, since it carries no column
	 * annotation.
	 */
	private Tfcard tfcard;
	@Column(column = "type")
	private String type;
	@Column(column = "validateCode")
	private String validateCode;

	public Device() {
	}

	/**
	 * Every other field keeps its default: the objects stay null and qualityType is 0.
	 */
	public Device(Integer deviceId) {
		this.id = deviceId;
	}

	public String getAutoScan() {
		return autoScan;
	}

	public String getCreatetime() {
		return createtime;
	}

	public byte[] getDeviceBit() {
		return deviceBit;
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public Integer getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public String getKey() {
		return key;
	}

	public String getMac() {
		return mac;
	}

	public String getName() {
		return name;
	}

	public String getOffNote() {
		return offNote;
	}

	public String getPIR() {
		return PIR;
	}

	public String getPassword() {
		return password;
	}

	public int getQualityType() {
		return qualityType;
	}

	public String getREC() {
		return REC;
	}

	public String getSn() {
		return sn;
	}

	public Integer getState() {
		return state;
	}

	public Tfcard getTfcard() {
		return tfcard;
	}

	public String getType() {
		return type;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setAutoScan(String scan) {
		this.autoScan = scan;
	}

	public void setCreatetime(String time) {
		this.createtime = time;
	}

	public void setDeviceBit(byte[] deviceBit) {
		this.deviceBit = deviceBit;
	}

	public void setFwVersion(String version) {
		this.fwVersion = version;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOffNote(String offNote) {
		this.offNote = offNote;
	}

	/**
	 * PIR and REC are assigned without "this." because the parameter names differ in case from the
	 * fields.
	 */
	public void setPIR(String pir) {
		PIR = pir;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setQualityType(int qualityType) {
		this.qualityType = qualityType;
	}

	public void setREC(String rec) {
		REC = rec;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setTfcard(Tfcard tfcard) {
		this.tfcard = tfcard;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
