/*
 * Plain data record for one application entry, filled from the downloaded XML in MoreAppActivity
 * and shown through ApplicationAdapter. All four text fields start empty, so getters return
 * non-null text unless a setter stores null.
 */
package com.obnevel.entity;

public class ApplicationEntity {
	 private String Name="";
	 private String ImagePath="";
	 private String DownLoadUrl="";
	 private String Describle="";

	public String getDescrible() {
		return Describle;
	}
	public String getDownLoadUrl() {
		return DownLoadUrl;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public String getName() {
		return Name;
	}
	public void setDescrible(String describle) {
		Describle = describle;
	}
	public void setDownLoadUrl(String downLoadUrl) {
		DownLoadUrl = downLoadUrl;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public void setName(String name) {
		Name = name;
	}
}
