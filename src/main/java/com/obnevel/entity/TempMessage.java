/*
 * Message record pairing a message ID, which starts at -1, with the sender's coordinates as text
 * and a taxi plate number, the strings starting empty.
 */
package com.obnevel.entity;

public class TempMessage {
	
	//消息ID
	private int MessageID=-1;
	public int getMessageID() {
		return MessageID;
	}
	public void setMessageID(int value) {
		MessageID = value;
	}
	
	//发送方x
	private String X="";
	public String getX() {
		return X;
	}
	public void setX(String value) {
		X = value;
	}

	//发送方y
	private String Y="";
	public String getY() {
		return Y;
	}
	public void setY(String value) {
		Y = value;
	}
	
	//的士车牌号
	private String TaxiNumber="";
	public String getTaxiNumber() {
		return TaxiNumber;
	}
	public void setTaxiNumber(String value) {
		TaxiNumber = value;
	}
	
}
