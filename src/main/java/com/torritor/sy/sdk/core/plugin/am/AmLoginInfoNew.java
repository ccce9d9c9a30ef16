/*
 * Serializable holder for a login result: the isNew flag is fixed at construction and defaults to
 * 1 with the no-argument constructor, while error message, params and url are set afterwards
 * through setters that return the same instance for chaining.
 */
package com.torritor.sy.sdk.core.plugin.am;

import java.io.Serializable;

public class AmLoginInfoNew implements Serializable {

  private final Integer isNew;
  private String errorMsg;
  private String params;
  private String url;

  public AmLoginInfoNew(){
    isNew = 1;
  }

  public AmLoginInfoNew(Integer isNew){
    this.isNew = isNew;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public Integer getIsNew() {
    return isNew;
  }

  public String getParams() {
    return params;
  }

  public String getUrl() {
    return url;
  }

  public AmLoginInfoNew setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
    return this;
  }

  public AmLoginInfoNew setParams(String params) {
    this.params = params;
    return this;
  }

  public AmLoginInfoNew setUrl(String url) {
    this.url = url;
    return this;
  }
}
