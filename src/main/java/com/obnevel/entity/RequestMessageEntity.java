/*
 * Record of a response to a request: device IMEI, response state, coordinates and responder user
 * ID. Integers start at -1 and strings empty until a setter runs.
 */
package com.obnevel.entity;

public class RequestMessageEntity {

	//出租车设备ID
	private String IMEI="";
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String value) {
		IMEI = value;
	}
	
	//应答状态，默认-1
	private int ResponseState=-1;
	public int getResponseState() {
		return ResponseState;
	}
	public void setResponseState(int value) {
		ResponseState = value;
	}
	
	//应答时的x
	private String X="";
	/**
	 * X and Y are held as text, so any numeric use needs parsing first.
	 */
	public String getX() {
		return X;
	}
	public void setX(String value) {
		X = value;
	}

	//应答时的y
	private String Y="";
	public String getY() {
		return Y;
	}
	public void setY(String value) {
		Y = value;
	}
	
	//应答客户的用户ID
	private int ResponseUserID=-1;
	public int getResponseUserID() {
		return ResponseUserID;
	}
	public void setResponseUserID(int value) {
		ResponseUserID = value;
	}
}
