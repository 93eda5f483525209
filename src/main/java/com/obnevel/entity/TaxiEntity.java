/*
 * Taxi record with length, plate number, longitude, latitude and a numeric state. Coordinates and
 * length are stored as text; state starts at -1 and the text fields empty until set.
 */
package com.obnevel.entity;

public class TaxiEntity {
	
	//出租车长度
	private String Length="";
	public String getLength() {
		return Length;
	}
	public void setLength(String value) {
		Length = value;
	}

	//车牌号码
	private String TaxiNumber="";
	public String getTaxiNumber() {
		return TaxiNumber;
	}
	public void setTaxiNumber(String value) {
		TaxiNumber = value;
	}

	//经度
	private String X="";
	public String getX() {
		return X;
	}
	public void setX(String value) {
		X = value;
	}

	//纬度
	private String Y="";
	public String getY() {
		return Y;
	}
	public void setY(String value) {
		Y = value;
	}

	//车辆状态，默认-1
	private int State=-1;
	public int getState() {
		return State;
	}
	public void setState(int value) {
		State = value;
	}
}
