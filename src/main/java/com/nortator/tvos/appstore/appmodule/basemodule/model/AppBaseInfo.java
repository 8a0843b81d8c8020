/*
 * Public-field base record with an app's name, icon URL and package.
 */
package com.nortator.tvos.appstore.appmodule.basemodule.model;

public class AppBaseInfo {
    public String name;
    public String iconUrl;
    public String pkg;
}
