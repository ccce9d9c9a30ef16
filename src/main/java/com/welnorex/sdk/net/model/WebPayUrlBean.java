/*
 * Holds four plain strings on top of BaseData, each null until set; data here is raw text rather
 * than a nested object as in the other response beans.
 */
package com.welnorex.sdk.net.model;

public class WebPayUrlBean extends BaseData {
	private String data;
	private String htmStr;
	private String oi;
	private String ymStr;

	public String getOi() {
		return oi;
	}

	public void setOi(String oi) {
		this.oi = oi;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHtmStr() {
		return htmStr;
	}

	public void setHtmStr(String htmStr) {
		this.htmStr = htmStr;
	}

	public String getYmStr() {
		return ymStr;
	}

	public void setYmStr(String ymStr) {
		this.ymStr = ymStr;
	}
}
