/*
 * Public fields with no accessors, read and written directly; price is text, unlike PartsEntity's
 * int price.
 */
package com.nortator.tvos.appstore.appmodule.detail.model;

import java.io.Serializable;

/**
 * 配件
 */
public class Device implements Serializable {

	public String applicableModel;
	
	public String imgUrl;
	public String price;

	public String name;
	public String qrcodeUrl;

	public String intr;

}
