/*
 * Serializable pair of a numeric category id and its name.
 */
package com.nortator.tvos.appstore.appmodule.category.model;

import java.io.Serializable;

public class CategoryInfo implements Serializable{
	public int id;
	public String name;
}
