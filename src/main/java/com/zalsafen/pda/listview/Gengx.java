/*
 * Holds the three strings shijian, biaoming and jtsj, set by the constructor and exposed through
 * getters and setters, with no validation or derived values.
 */
package com.zalsafen.pda.listview;

public class Gengx {
 String shijian;
 String biaoming;
 String jtsj;
public String getShijian() {
	return shijian;
}
public void setShijian(String shijian) {
	this.shijian = shijian;
}
public String getBiaoming() {
	return biaoming;
}
public void setBiaoming(String biaoming) {
	this.biaoming = biaoming;
}
public String getJtsj() {
	return jtsj;
}
public void setJtsj(String jtsj) {
	this.jtsj = jtsj;
}
/**
 * Each argument is stored unchanged, and null is accepted.
 */
public Gengx(String shijian, String biaoming, String jtsj) {
	super();
	this.shijian = shijian;
	this.biaoming = biaoming;
	this.jtsj = jtsj;
}
 
}
