/*
 * Holds a configuration response on top of BaseData as plain properties: five strings, four ints
 * counting hb_switch, and a list of strings. Each getter returns the stored value unchanged and
 * each setter overwrites it, with no checks.
 */
package com.welnorex.sdk.net.model;

import java.util.List;

public class AppDomainConfigBean  extends BaseData {


	private String bah;
	private String storagecontent;
	private String phonecontent;
	private String ysurl;
	private String zyurl;
	/**
	 * The int fields read 0 until set, while the String fields and the list stay null.
	 */
	private int init;
	private int ystc;
	private int qx;

	private List<String> lists;

	private int hb_switch;


	public String getBah() {
		return bah;
	}

	public void setBah(String bah) {
		this.bah = bah;
	}

	public int getYstc() {
		return ystc;
	}

	public void setYstc(int ystc) {
		this.ystc = ystc;
	}

	public String getZyurl() {
		return zyurl;
	}

	public void setZyurl(String zyurl) {
		this.zyurl = zyurl;
	}

	public int getQx() {
		return qx;
	}

	public void setQx(int qx) {
		this.qx = qx;
	}

	public String getStoragecontent() {
		return storagecontent;
	}

	public void setStoragecontent(String storagecontent) {
		this.storagecontent = storagecontent;
	}

	public String getPhonecontent() {
		return phonecontent;
	}

	public void setPhonecontent(String phonecontent) {
		this.phonecontent = phonecontent;
	}

	public int getInit() {
		return init;
	}

	public void setInit(int init) {
		this.init = init;
	}

	public String getYsurl() {
		return ysurl;
	}

	public void setYsurl(String ysurl) {
		this.ysurl = ysurl;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this object's state.
	 */
	public List<String> getLists() {
		return lists;
	}

	public void setLists(List<String> lists) {
		this.lists = lists;
	}

	public int getHb_switch() {
		return hb_switch;
	}

	public void setHb_switch(int hb_switch) {
		this.hb_switch = hb_switch;
	}
}
