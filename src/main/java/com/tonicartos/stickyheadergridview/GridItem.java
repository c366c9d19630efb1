/*
 * One media entry: the file path that is loaded and used as a view tag, the title shown in its
 * header, and the header id that groups items.
 */
package com.tonicartos.stickyheadergridview;

public class GridItem {
	
	private String path = "";
	private String title = "";
	/**
	 * Stays 0 until setHeaderId is called.
	 */
	private int headerId = 0;
	
	public GridItem(String path, String title) {
		this.path = path;
		this.title = title;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	public void setHeaderId(int headerId) {
		this.headerId = headerId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	public int getHeaderId(){
		return this.headerId;
	}


}
