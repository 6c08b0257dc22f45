/*
 * Mutable pair of a category name and an integer type; name starts null and type 0 until the
 * setters run.
 */
package com.velvoza.biz.velvoza.widget;

public class CategoryItem {
	
	private int type;
	private String name;
	
	public int getType(){
		return type;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}

}
