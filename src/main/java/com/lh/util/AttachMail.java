/*
 * Holds a content id and filename pair, filled by the two-argument constructor or by the setters.
 */
package com.lh.util;

public class AttachMail {
	
	/**
	 * Both fields start empty, so after the no-argument constructor the getters return empty
	 * strings, not null.
	 */
	String contentId = "";
	String filename = "";
	
	public AttachMail(){	
	} 
	
	public AttachMail(String contentId,String filename){	
		this.contentId = contentId;
		this.filename = filename;	
	} 
	   
	public String getContentId(){
		return this.contentId;
	}
	
	public String getFilename(){
		return this.filename;
	}
	
	public void setContentId(String contentId){
		this.contentId = contentId;
	}
	
	public void setFilename(String filename){
		this.filename = filename;
	}
	
}
