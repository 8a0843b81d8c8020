/*
 * Builds and sends the app store's server requests, one static method per endpoint. Each method
 * creates a Url for a fixed path via Url.getFormalServerUrl and sets GET or POST. It then fills a
 * fresh HashMap, first with the URL-encoded common parameters from setCommonParams and then with
 * its own keys, attaches the map and passes url and callback to ControllerManager.doRequest. The
 * reply reaches the caller through a RequestHttpCallback typed by the model it expects. A few
 * methods also read channel values from ChannelInfo or ChannelUtil. MyHttpResponseHandler adapts
 * that callback so a subclass receives only the parsed entity.
 */
package com.nortator.tvos.appstore.application.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.net.tools.NortatorLog;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.ChannelInfo;
import com.nortator.tvos.appstore.application.model.ActiveModel;
import com.nortator.tvos.appstore.application.model.MainBackgroundModel;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.ChannelUtil;
import com.nortator.tvos.appstore.appmodule.acceleratebox.model.SwitchModel;
import com.nortator.tvos.appstore.appmodule.app.model.NewArrivalModel;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryAppModel;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryInfo;
import com.nortator.tvos.appstore.appmodule.detail.model.ReportResult;
import com.nortator.tvos.appstore.appmodule.detailtv.model.FilmDetailModel;
import com.nortator.tvos.appstore.appmodule.good.model.AllCategoriesModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;
import com.nortator.tvos.appstore.appmodule.homepage.model.BannerModel;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.loading.model.LoadingModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAppModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryRuleModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.RedeemCodeModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.UserInfoModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.WinnerInfoModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.WinningRecordModel;
import com.nortator.tvos.appstore.appmodule.popwindow.model.EventModel;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListModel;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;
import com.nortator.tvos.appstore.appmodule.search.model.SearchAppModel;
import com.nortator.tvos.appstore.appmodule.search.model.SearchMediaModel;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.appmodule.singleapp.model.SingleAppModel;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailModel;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectModel;
import com.nortator.tvos.appstore.appmodule.tag.model.TagAppModel;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.nortator.tvos.appstore.appmodule.vedio.model.CategoryFilmListModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmCategoryModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmHotListModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmSubjectDetailModel;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields. Every call builds its own Url and map, so requests share no state here and can be
 * issued in any order or concurrently as far as this class is concerned.
 */
public class RequestDao {

	/**
	 * Must run before a method adds its own keys. Any later put with the same key replaces the
	 * common value, because HashMap keeps only the last put per key.
	 */
	private static void setCommonParams(HashMap<String, String> hashMap) {
		Map<String, String> params = IRequest.getCommonParamsMap();
		for (Map.Entry<String, String> set : params.entrySet()) {
			try {
				// Only common values are encoded here, and keys are not. For example, a value "a
				// b" is stored as "a+b" and "x/y" as "x%2Fy". Keys that callers add afterwards go
				// into the map exactly as given.
				hashMap.put(set.getKey(), URLEncoder.encode(set.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				// If it does, that one key is left out and the loop goes on with the rest.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only common parameters plus channel are sent. Because channel is put after setCommonParams,
	 * it wins over a common "channel" entry if there is one.
	 */
	public static void getAllCategoriesRequest(Context context, int channel, RequestHttpCallback<AllCategoriesModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/categories"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		// The int is turned into a decimal string, for example 3 becomes "3".
		hashMap.put("channel", channel + "");
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void getDetailFilmData(Context context, int id, String idStr, RequestHttpCallback<FilmDetailModel> callback) {
		// The id flag picks both the path and the key name. With id == 1 and idStr "abc", the
		// request goes to /api/media/detailvid with vid=abc. With any other id, such as 0, it goes
		// to /api/media/detailid with id=abc.
		Url url = new Url(Url.getFormalServerUrl(id == 1 ? "/api/media/detailvid" : "/api/media/detailid"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		// This must stay in step with the path chosen above. Sending "id" to the detailvid path,
		// or "vid" to detailid, would not match.
		if (id == 1) {
			hashMap.put("vid", idStr);
		} else {
			hashMap.put("id", idStr);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters. The reply is expected as a list of FilmCategoryModel.
	 */
	public static void getFilmCategoryRequest(Context context, RequestHttpCallback<List<FilmCategoryModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/mediacategories"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * The categoryId argument is sent under the key "type", not "categoryId". The page is sent as
	 * a decimal string, so page 2 becomes "2".
	 */
	public static void getFilmListByCategoryNameRequest(Context context, String categoryId, int page, RequestHttpCallback<CategoryFilmListModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/category/media/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		// There is no null or empty check, so whatever categoryId holds, including null, goes into
		// the map.
		hashMap.put("type", categoryId);
		hashMap.put("page", "" + page);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Uses the same subjectId key as getSubjectDetailRequest, but a different path
	 * (/api/subject/mediaDetail) and a different reply model.
	 */
	public static void getFilmSubjectDetailRequest(Context context, String subJectId, RequestHttpCallback<FilmSubjectDetailModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/subject/mediaDetail"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("subjectId", subJectId);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Same parameter set as getFilmSubjectDetailRequest, but the reply is parsed into
	 * SubjectDetailModel.
	 */
	public static void getSubjectDetailRequest(Context context, String subJectId, RequestHttpCallback<SubjectDetailModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/subject/detail"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("subjectId", subJectId);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * focusType is put without a null check. Callers decide which focus section is loaded.
	 */
	public static void getHomeDataByFocusType(Context context, String focusType, RequestHttpCallback<GoodAppModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/focusv5/query"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("focusType", focusType);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters.
	 */
	public static void getLivelyRequest(Context context, RequestHttpCallback<ActiveModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/user/lively"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters and expects FilmHotListModel.
	 */
	public static void getMediaRankRequest(Context context, RequestHttpCallback<FilmHotListModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/media/rank"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Builds exactly the same request as getInstallNeceDetailRequest: same path, method,
	 * parameters and reply type.
	 */
	public static void getNewInstallNeceDetailRequest(Context context, RequestHttpCallback<List<InstallNecessaryModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/app/necessary"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Goes to the v2 rank path. catgName, rankType and sortType are ints sent as decimal strings,
	 * and lang is always fixed. This is a different overload from the page-based
	 * getRankListRequest further down.
	 */
	public static void getRankListRequest(Context context, int catgName, int rankType, int sortType, int size, RequestHttpCallback<RankListModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/rank/v2/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("catgName", catgName + "");
		hashMap.put("rankType", rankType + "");
		hashMap.put("sortType", sortType + "");
		// The language key is hard-coded and not taken from the device locale.
		hashMap.put("lang", "zh_cn");
		// size is sent as a decimal string, for example 20 becomes "20".
		hashMap.put("size",String.valueOf(size));
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);

	}

	/**
	 * Sends focusType without a check, plus size as a decimal string.
	 */
	public static void getRecentAppByFocusType(Context context, String focusType, int size, RequestHttpCallback<NewArrivalModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/recent/app"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("focusType", focusType);
		hashMap.put("size", size + "");
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Same name as the v2 overload, but it goes to /api/rank/list and sends only a page number.
	 * Java picks between the two by the argument list.
	 */
	public static void getRankListRequest(Context context, int page, RequestHttpCallback<RankListModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/rank/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("page", String.valueOf(page));
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * With packname null or "", no pkg key is sent at all, so the server sees only the common
	 * parameters.
	 */
	public static void getSingleAppInfoRequest(Context context, String packname, RequestHttpCallback<SingleAppModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/app/activity"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(packname)) {
			hashMap.put("pkg", packname);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * One of the requests that calls the doRequest overload taking a Boolean flag. Here the flag
	 * is always false.
	 */
	public static void getSlienceInstallRequest(Context context, RequestHttpCallback<List<AppDetailsModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/app/slience/store"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		// The channel is read through AndroidApplication.instance, not through the context
		// argument. A null channel becomes "", so the upChannel key is always sent.
		String channel = ChannelInfo.getUpChannel(AndroidApplication.instance);
		hashMap.put("upChannel", channel == null ? "" : channel);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, false, url, callback);
	}

	// 总控开关（加速盒子）
	public static void getSwitchModelRequest(Context context, RequestHttpCallback<SwitchModel> callback) {
		// Sends only the common parameters and passes false as the doRequest flag, as
		// getSlienceInstallRequest does.
		Url url = new Url(Url.getFormalServerUrl("/api/box/switch"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, false, url, callback);
	}

	/**
	 * The caller's isShowLoading is passed unchanged to the Boolean overload of doRequest.
	 */
	public static void getStartPageAd(Context context, Boolean isShowLoading, RequestHttpCallback<LoadingModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/boot/img"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, isShowLoading, url, callback);
	}

	/**
	 * Same request as getNewInstallNeceDetailRequest; both exist and either can be called.
	 */
	public static void getInstallNeceDetailRequest(Context context, RequestHttpCallback<List<InstallNecessaryModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/app/necessary"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * title and sortType are put as given, with no empty check. page is sent as a decimal string.
	 */
	public static void getTagAppByTagTitle(Context context, String title, String sortType, int page, RequestHttpCallback<TagAppModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/tags/apppaged"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("title", title);
		hashMap.put("sortType", sortType);
		hashMap.put("page", page + "");
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);

	}

	/**
	 * Sends only the common parameters and expects MainBackgroundModel.
	 */
	public static void getMainBackgroundRequest(Context context, RequestHttpCallback<MainBackgroundModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/background/img"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * page and type are both ints sent as decimal strings.
	 */
	public static void getSubjectRequest(Context context, int page, int type, RequestHttpCallback<SubjectModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/subject/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("page", page + "");
		hashMap.put("type", type + "");
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 应用升级
	public static void getAppUpdateRequest(Context context, Map<String, String> map, RequestHttpCallback<List<AppDetailsModel>> callback) {
		// A POST request. The common parameters go on the Url through setParms, while the caller's
		// map is passed to doRequest as a separate extra argument rather than merged into hashMap.
		Url url = new Url(Url.getFormalServerUrl("/api/app/bulk/upgrade"));
		url.setMethod(ControllerManager.RequestMethod.POST);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		// Boolean.valueOf(false) selects the overload that takes a Boolean flag and an extra
		// payload. It boxes to the same value as a literal false.
		ControllerManager.doRequest(context, Boolean.valueOf(false), url, callback, map);
	}

	// 获取单个应用详情
	public static void getAppDetailByPackageNameRequest(Context context, String packName, RequestHttpCallback<AppDetailsModel> callback) {
		// With packName null or "", no pkg key is sent.
		Url url = new Url(Url.getFormalServerUrl("/api/app/detail"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(packName)) {
			hashMap.put("pkg", packName);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 根据分类名获取子分类
	public static void getCategorysByCategoryNameRequest(Context context, String categoryName, RequestHttpCallback<List<CategoryInfo>> callback) {
		// catgName is omitted when categoryName is null or "". The request then carries only the
		// common parameters.
		Url url = new Url(Url.getFormalServerUrl("/api/catg/sub/top/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(categoryName)) {
			hashMap.put("catgName", categoryName);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 获取应用商店顶部导航栏的数据
	public static void getNavigationBarRequest(Context context, RequestHttpCallback<List<BannerModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/carte/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		// The channel value is decided by comparing ChannelUtil.channel with the literal
		// "guoguang". A match sends "GG"; any other value sends "10". ChannelUtil.channel is the
		// receiver of equals, so it is dereferenced here.
		if (ChannelUtil.channel.equals("guoguang")) {
			hashMap.put("channel", "GG");
		} else {
			hashMap.put("channel", "10");
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 查询子分类
	public static void getSubCategoryRequest(Context context, String categoryName, RequestHttpCallback<List<CategoryInfo>> callback) {
		// Differs from getCategorysByCategoryNameRequest in its path, and because the category
		// name is sent under focusType rather than catgName.
		Url url = new Url(Url.getFormalServerUrl("/api/catg/sub/top/list/all"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(categoryName)) {
			// Skipped when categoryName is null or "".
			hashMap.put("focusType", categoryName);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 根据热词查询应用列表
	public static void getAppsByHotWordsRequest(Context context, String hotWords, RequestHttpCallback<SearchAppModel> callback) {
		// The hot word is sent as kw and skipped when empty. getAppsByKeyWordsRequest uses the
		// same key on a different path.
		Url url = new Url(Url.getFormalServerUrl("/api/searchapp/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(hotWords)) {
			hashMap.put("kw", hotWords);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 查询子分类下对应的应用列表
	public static void getAppsByCategoryNameRequest(Context context, String categoryName, String subCategoryName, String sortType, RequestHttpCallback<List<AppDetailsModel>> callback) {
		// Each of the three keys is skipped only when its value is null. An empty string is still
		// sent, unlike the TextUtils.isEmpty checks used elsewhere.
		Url url = new Url(Url.getFormalServerUrl("/api/category/app/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (categoryName != null) {
			hashMap.put("catgName", categoryName);
		}
		if (subCategoryName != null) {
			hashMap.put("subCatgName", subCategoryName);
		}
		if (sortType != null) {
			hashMap.put("sortType", sortType);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 查询搜索显示的热词
	public static void getSearchHotWordsRequest(Context context, RequestHttpCallback<List<HotWordsModel>> callback) {
		// Sends only the common parameters and expects a list of HotWordsModel.
		Url url = new Url(Url.getFormalServerUrl("/api/hotWords/init"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 通过关键字查询应用
	public static void getAppsByKeyWordsRequest(Context context, String hotword, RequestHttpCallback<SearchAppModel> callback) {
		// Same kw handling as getAppsByHotWordsRequest, but it goes to /api/search.
		Url url = new Url(Url.getFormalServerUrl("/api/search"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(hotword)) {
			hashMap.put("kw", hotword);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 通过关键字查询影视 (page is 1-based); the hot-word search uses the same endpoint
	public static void getSearchMediaRequest(Context context, String keyWords, int page, RequestHttpCallback<SearchMediaModel> callback) {
		// kw is dropped when empty, but page is always sent. An empty keyword therefore still
		// yields a paged request with only page and the common parameters.
		Url url = new Url(Url.getFormalServerUrl("/api/search/media"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(keyWords)) {
			hashMap.put("kw", keyWords);
		}
		hashMap.put("page", String.valueOf(page));
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	// 根据热词查询影视
	public static void getSearchMediaByHotWordsRequest(Context context, String hotWords, int page, RequestHttpCallback<SearchMediaModel> callback) {
		// Simply delegates, so hot-word media search and keyword media search send identical
		// requests.
		getSearchMediaRequest(context, hotWords, page, callback);
	}

	// 大家都在搜
	public static void getEveryoneSearchInfoRequest(Context context, RequestHttpCallback<List<AppDetailsModel>> callback) {
		// Sends only the common parameters and expects a list of AppDetailsModel.
		Url url = new Url(Url.getFormalServerUrl("/api/search/recommend"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void getAppListBySubCategoryName(Context context, String categoryName, String subName, String sortType, int page,
			RequestHttpCallback<CategoryAppModel> callback) {
		// subCatgName and catgName are put without checks. sortType is the only optional key and
		// is skipped only when null.
		Url url = new Url(Url.getFormalServerUrl("/api/subcategory/app/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("subCatgName", subName);
		hashMap.put("catgName", categoryName);
		// newest is always "1" for this request. Callers cannot change it.
		hashMap.put("newest", "1");
		// page is sent as a decimal string, for example 1 becomes "1".
		hashMap.put("page", page + "");
		if (sortType != null) {
			hashMap.put("sortType", sortType);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void reportStartDownloadRequest(Context context, String packageName, String name, String version, String versionCode,
			RequestHttpCallback<ReportResult> callback) {
		// Start and completion reports share this path and differ in the type value (1 here, 2 for
		// completion) and the doRequest overload used.
		Url url = new Url(Url.getFormalServerUrl("/api/downloadStock/save.do"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(packageName)) {
			hashMap.put("pkgName", packageName);
		}
		if (!TextUtils.isEmpty(name)) {
			// The display name is passed through CommonUtils.toUnicodeEscape before it is stored;
			// the raw name is never sent.
			hashMap.put("name", CommonUtils.toUnicodeEscape(name));
		}
		hashMap.put("type", "1");

		// When version is null or "", a fixed fallback string is sent, so versionName is always
		// present.
		if (!TextUtils.isEmpty(version)) {
			hashMap.put("versionName", version);
		} else {
			hashMap.put("versionName", "20160425");
		}

		// The same fixed fallback is used for versionCode when it is null or "", so this key is
		// always present too.
		if (!TextUtils.isEmpty(versionCode)) {
			hashMap.put("versionCode", versionCode);
		} else {
			hashMap.put("versionCode", "20160425");
		}

		// ChannelInfo.getCpid is called twice, once for the test and once for the value. store is
		// sent only when the first call returns a non-empty value.
		if (!TextUtils.isEmpty(ChannelInfo.getCpid(context))) {
			hashMap.put("store", (ChannelInfo.getCpid(context)));
		}
		url.setParms(hashMap);
		// Uses the Boolean overload with false, whereas the completion report below uses the
		// three-argument overload.
		ControllerManager.doRequest(context, false, url, callback);
	}

	public static void reportDownloadCompletedRequest(Context context, String packageName, String name, String version, String versionCode,
			RequestHttpCallback<ReportResult> callback) {
		// Same path and the same parameter rules as reportStartDownloadRequest. Only the type
		// value and the doRequest overload differ.
		Url url = new Url(Url.getFormalServerUrl("/api/downloadStock/save.do"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(packageName)) {
			hashMap.put("pkgName", packageName);
		}
		if (!TextUtils.isEmpty(name)) {
			hashMap.put("name", CommonUtils.toUnicodeEscape(name));
		}
		// type 2 tells the shared save path that this is a completion, as opposed to the start
		// report's 1.
		hashMap.put("type", "2");

		if (!TextUtils.isEmpty(version)) {
			hashMap.put("versionName", version);
		} else {
			hashMap.put("versionName", "20160425");
		}

		if (!TextUtils.isEmpty(versionCode)) {
			hashMap.put("versionCode", versionCode);
		} else {
			hashMap.put("versionCode", "20160425");
		}

		if (!TextUtils.isEmpty(ChannelInfo.getCpid(context))) {
			hashMap.put("store", (ChannelInfo.getCpid(context)));
		}
		url.setParms(hashMap);
		// Uses the three-argument doRequest, without the flag the start report passes.
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters and expects UserInfoModel.
	 */
	public static void getLotteryUserInfoRequest(Context context, RequestHttpCallback<UserInfoModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/User"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters and expects LotteryRuleModel.
	 */
	public static void getLotteryRuleRequest(Context context, RequestHttpCallback<LotteryRuleModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/rule"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters and expects a list of WinnerInfoModel.
	 */
	public static void getLotteryWinningListRequest(Context context, RequestHttpCallback<List<WinnerInfoModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/awardUser"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters and expects a list of LotteryAwardModel.
	 */
	public static void getLotteryAwardRequest(Context context, RequestHttpCallback<List<LotteryAwardModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/list"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters; the reply is a single LotteryAwardModel.
	 */
	public static void getLotteryGainRequest(Context context, RequestHttpCallback<LotteryAwardModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/gain"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters and expects a list of WinningRecordModel.
	 */
	public static void getLotteryRecordRequest(Context context, RequestHttpCallback<List<WinningRecordModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/macuseraward"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * time is sent as winningTime, unchanged and unchecked.
	 */
	public static void getLotteryConvertCodeRequest(Context context, String time, RequestHttpCallback<RedeemCodeModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/gaincode"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("winningTime", time);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void getLotteryReceiptAddressRequest(Context context, String phoneNumber, String userName, String address, RequestHttpCallback<UserInfoModel> callback) {
		// Shares its path with getLotteryAddressRequest. This version skips any field that is null
		// or "" and sends no winningTime.
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/userinfocomplete"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(phoneNumber)) {
			hashMap.put("real_phonenum", phoneNumber);
		}
		if (!TextUtils.isEmpty(userName)) {
			hashMap.put("real_name", userName);
		}
		if (!TextUtils.isEmpty(address)) {
			hashMap.put("real_address", address);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void getLotteryAddressRequest(Context context, String name, String telphone, String addressDetail, String time, RequestHttpCallback<UserInfoModel> callback) {
		// Same path as getLotteryReceiptAddressRequest, but all four values, including
		// winningTime, are put without empty checks.
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/userinfocomplete"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("real_name", name);
		hashMap.put("real_phonenum", telphone);
		hashMap.put("real_address", addressDetail);
		hashMap.put("winningTime", time);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * Sends only the common parameters and expects a list of LotteryAppModel.
	 */
	public static void getLotteryAppRequest(Context context, RequestHttpCallback<List<LotteryAppModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/userapplist"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void getLotteryInstallRequest(Context context, String packageName, RequestHttpCallback<UserInfoModel> callback) {
		// pkg is put even when packageName is null or "". getLotteryAppGoldRequest instead skips
		// an empty package name.
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/Usergaingolddownload"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		hashMap.put("pkg", packageName);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void getLotteryAppGoldRequest(Context context, String packageName, RequestHttpCallback<UserInfoModel> callback) {
		// The path differs from getLotteryInstallRequest only by the missing download suffix, and
		// pkg here is sent only when non-empty.
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/Usergaingold"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		if (!TextUtils.isEmpty(packageName)) {
			hashMap.put("pkg", packageName);
		}
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	public static void getLotteryUserSignRequest(Context context, RequestHttpCallback<UserInfoModel> callback) {
		// Sends only the common parameters and expects UserInfoModel.
		Url url = new Url(Url.getFormalServerUrl("/api/lottery/userlogincheck"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * The caller's isShowLoading is passed unchanged to doRequest. The reply is expected as a list
	 * of GoodRecommandAppExitModel.
	 */
	public static void single(Context context, Boolean isShowLoading, RequestHttpCallback<List<GoodRecommandAppExitModel>> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/exitapp/single"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, isShowLoading, url, callback);
	}

	/**
	 * Same pattern as single, with the /api/boot/exitimg path and a QrCodeExitModel reply.
	 */
	public static void exitimg(Context context, Boolean isShowLoading, RequestHttpCallback<QrCodeExitModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/boot/exitimg"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, isShowLoading, url, callback);
	}

	public static void getAppSimpleInfoByPackageNamesRequest(Context context, List<String> packageList, RequestHttpCallback<List<AppSimpleInfoModel>> callback) {
		// A POST request. The common parameters go on the Url, and packageList is handed to
		// doRequest as an extra argument.
		Url url = new Url(Url.getFormalServerUrl("/api/app/getByPkgs"));
		url.setMethod(ControllerManager.RequestMethod.POST);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		url.setParms(hashMap);
		// This four-argument overload takes the list but no flag, unlike getAppUpdateRequest,
		// which passes a flag and a map.
		ControllerManager.doRequest(context, url, callback, packageList);
	}

	/**
	 * The primitive isShowProgressBar is autoboxed when passed to the Boolean overload of
	 * doRequest.
	 */
	public static void checkUpgradeRequest(Context context, boolean isShowProgressBar, int version, RequestHttpCallback<UpdateInfo> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/store/upgrade"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		// version is sent as a decimal string under versionCode, for example 105 becomes "105".
		hashMap.put("versionCode", version + "");
		// Same upChannel rule as getSlienceInstallRequest: it is read from
		// AndroidApplication.instance, and null becomes "", so the key is always sent.
		String channel = ChannelInfo.getUpChannel(AndroidApplication.instance);
		hashMap.put("upChannel", channel == null ? "" : channel);
		url.setParms(hashMap);
		ControllerManager.doRequest(context, isShowProgressBar, url, callback);
	}

	public static void getEventInfo(Context context, RequestHttpCallback<EventModel> callback) {
		Url url = new Url(Url.getFormalServerUrl("/api/popup/push"));
		url.setMethod(ControllerManager.RequestMethod.GET);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		setCommonParams(hashMap);
		// apk is always "3" for this request, and no other key is added.
		hashMap.put("apk", "3");
		url.setParms(hashMap);
		ControllerManager.doRequest(context, url, callback);
	}

	/**
	 * A callback given the entity's type instead of the envelope's: the reply is parsed as
	 * IResponse of that type and its entity handed to onSuccess. Failures are only logged. It is
	 * a raw RequestHttpCallback, so it fits any of the methods above whatever the entity type.
	 */
	public static abstract class MyHttpResponseHandler<T> extends RequestHttpCallback {

		/**
		 * Wraps entityType in IResponse before handing it to the parent. For example, passing
		 * AppDetailsModel.class yields the type IResponse<AppDetailsModel>.
		 */
		public MyHttpResponseHandler(Context context, Type entityType) {
			super(context, TypeToken.getParameterized(IResponse.class, entityType).getType());
		}

		/**
		 * Subclasses implement this to receive only the entity, already unwrapped from the
		 * IResponse envelope.
		 */
		public abstract void onSuccess(T result);

		@Override
		@SuppressWarnings("unchecked")
		public void responseSuccess(IResponse response) {
			// The cast is unchecked because of erasure. If entityType and T disagree, no error
			// occurs here; a ClassCastException surfaces later, where onSuccess uses the value as
			// its concrete type.
			onSuccess((T) response.getEntity());
		}

		@Override
		public void onFailure(String url, int errorNo, String strMsg) {
			// The only failure handling: url, error number and message are logged. Subclasses that
			// must react to failures override this.
			NortatorLog.e("request failed: " + url + " " + errorNo + " " + strMsg);
		}
	}
}
