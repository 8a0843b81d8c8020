/*
 * Public-field data holder for a guess list: entries pairing app details with uid, background and
 * similar strings, a total entry count, and a policy string.
 */
package com.nortator.tvos.appstore.appmodule.guess.model;

import java.util.List;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

public class GuessListModel {
	
	/**
	 * 猜你喜欢列表
	 */
	public List<GuessModel> context;

	/**
	 * 猜你喜欢列表的全部数据条数
	 */
	public int total;
	
	public Extra extra;

	public class GuessModel {
		
		public int uid;
		
		public AppDetailsModel app;
		
		public String background;
		
		public String similar;

	}
	
	public class Extra {
		
		public String policy;
		
	}
	
}
