/*
 * User record holding a taxi plate number, a code, a password and a numeric taxi ID; the ID starts
 * at -1 and the text fields empty until set.
 */
package com.obnevel.entity;

public class UserInfoEntity {
	private String TaxiNumber="";
	public String getTaxiNumber() {
		return TaxiNumber;
	}
	public void setTaxiNumber(String value) {
		TaxiNumber = value;
	}
	
	private String Code="";
	public String getCode() {
		return Code;
	}
	public void setCode(String value) {
		Code = value;
	}
	
	private String Password="";
	public String getPassword() {
		return Password;
	}
	public void setPassword(String value) {
		Password = value;
	}
	
	private int TaxiID=-1;
	public int getTaxiID() {
		return TaxiID;
	}
	public void setTaxiID(int value) {
		TaxiID = value;
	}
	
	
	
}
