/*
 * Holds a push payload: a total, an interval and a list of per-app entries.
 */
package com.nortator.tvos.appstore.application.model;

import java.util.List;

public class PushInfoModel extends BaseModel{
	public int total;
	public long interval;
	public List<AppPushData> apd;
	
	public static class AppPushData{
		public String username;
		public long appID;
		public String packageName;
	}
	
}
