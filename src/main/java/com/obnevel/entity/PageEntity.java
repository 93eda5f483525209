/*
 * Paging figures for a list: page size, page index, record count and page count, all starting at
 * -1. Nothing here derives page count from the others; each is set separately.
 */
package com.obnevel.entity;

public class PageEntity {

	private int Size=-1;
	public int getSize() {
		return Size;
	}
	public void setSize(int value) {
		Size = value;
	}

	private int Index=-1;
	public int getIndex() {
		return Index;
	}
	public void setIndex(int value) {
		Index = value;
	}

	private int RecordCount=-1;
	public int getRecordCount() {
		return RecordCount;
	}
	public void setRecordCount(int value) {
		RecordCount = value;
	}
	
	private int PageCount=-1;
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int value) {
		PageCount = value;
	}
}
