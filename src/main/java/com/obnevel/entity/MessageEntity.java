/*
 * Plain message record with instruction, sender and extra-data text fields, each starting empty so
 * getters return non-null text unless a setter stores null.
 */
package com.obnevel.entity;

public class MessageEntity {

	//指令
	private String Instruct="";
	public String getInstruct() {
		return Instruct;
	}
	public void setInstruct(String value) {
		Instruct = value;
	}

	//发送方
	private String Sender="";
	public String getSender() {
		return Sender;
	}
	public void setSender(String value) {
		Sender = value;
	}
	
	//附加数据
	private String Extras="";
	public String getExtras() {
		return Extras;
	}
	public void setExtras(String value) {
		Extras = value;
	}
}
