// Stand-in for the store backend's data side: answers every /api/* path the app calls
// (RequestDao, UrlSet) by computing it from the one catalogue file (stubs/catalogue.json) and the
// request, and keeps the state the backend would keep (lottery users, download reports).
// Field names are those the app's model classes read. Served by StandInServer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {

	/** A request the backend turns down: sent as the envelope's stateCode and msg. */
	public static final class Refused extends Exception {
		final int code;

		Refused(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** One lottery user, keyed by the device's common parameters. */
	public static final class User {
		public final String name;
		public int gold;
		String realName, realPhone, realAddress;
		public String lastSignDay;
		final Map<String, String> appStatus = new HashMap<String, String>();
		final Map<String, String> launchDay = new HashMap<String, String>();
		final Set<String> installPaid = new HashSet<String>();
		public final List<JsonObject> records = new ArrayList<JsonObject>();

		User(String name, int gold) {
			this.name = name;
			this.gold = gold;
		}
	}

	private final JsonObject cat;
	private final String base;
	private final Map<String, JsonObject> apps = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> films = new LinkedHashMap<String, JsonObject>();
	private final Map<String, User> users = new HashMap<String, User>();
	private final List<JsonObject> winners = new ArrayList<JsonObject>();
	private final List<Map<String, String>> downloadReports = new ArrayList<Map<String, String>>();
	private Random random = new Random();
	private long lastWinTime;

	Store(JsonObject catalogue, String baseUrl) {
		cat = catalogue;
		base = baseUrl;
		for (JsonElement e : cat.getAsJsonArray("apps")) {
			apps.put(str(e.getAsJsonObject(), "pkg"), e.getAsJsonObject());
		}
		for (JsonElement e : cat.getAsJsonArray("films")) {
			films.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
		}
	}

	/** The live catalogue: tests may change it (e.g. store.offered) before the app asks. */
	public JsonObject catalogue() {
		return cat;
	}

	public synchronized User user(String key) {
		User u = users.get(key);
		if (u == null) {
			String name = "用户" + String.format("%04X", key.hashCode() & 0xffff);
			u = new User(name, (int) num(cat.getAsJsonObject("lottery"), "startGold"));
			users.put(key, u);
		}
		return u;
	}

	/** Lottery users seen so far, by device key (see StandInServer.userKey). */
	public synchronized Map<String, User> users() {
		return new HashMap<String, User>(users);
	}

	public synchronized List<Map<String, String>> downloadReports() {
		return new ArrayList<Map<String, String>>(downloadReports);
	}

	public void seedLottery(long seed) {
		random = new Random(seed);
	}

	/** Size of a file named by /download/NAME.apk, or -1 when the catalogue has none. */
	long downloadSize(String name) {
		JsonObject app = apps.get(name);
		if (app != null) return num(app, "size");
		JsonObject store = cat.getAsJsonObject("store");
		if (name.equals("appstore-" + str(store, "versionCode"))) return num(store, "size");
		JsonObject tools = cat.getAsJsonObject("tools");
		if (tools != null && tools.has(name) && !name.startsWith("_")) return num(tools, name);
		return -1;
	}

	// ---------------------------------------------------------------- dispatch

	/**
	 * Answers one /api/ path. q holds the query parameters, body the POST body (or null), userKey
	 * the caller's identity. Returns the envelope's entity.
	 */
	synchronized JsonElement answer(String path, Map<String, String> q, String body, String userKey) throws Refused {
		if (path.startsWith("/api/lottery/")) return lottery(path.substring("/api/lottery/".length()), q, user(userKey), userKey);
		if (path.equals("/api/store/upgrade")) return upgrade(q);
		if (path.equals("/api/boot/img")) {
			JsonObject b = cat.getAsJsonObject("boot");
			return obj("pkg", str(b, "pkg"), "demonstrateTime", str(b, "seconds"), "imgUrl", img(str(b, "image")),
					"updateTime", day(str(b, "updateTime")), "bgImg", img(str(b, "bgImg")));
		}
		if (path.equals("/api/boot/exitimg")) {
			JsonObject b = cat.getAsJsonObject("exitImage");
			return obj("updateTime", str(b, "updateTime"), "imgUrl", img(str(b, "image")), "demonstrateTime", str(b, "seconds"));
		}
		if (path.equals("/api/background/img")) {
			JsonObject b = cat.getAsJsonObject("background");
			return obj("updateTime", str(b, "updateTime"), "imgUrl", img(str(b, "image")));
		}
		if (path.equals("/api/popup/push")) return event();
		// Paths the first commit never names (their RequestDao methods were missing): /api/box/switch
		// (getSwitchModelRequest, the accelerate box's switch), /api/search/media (getSearchMediaRequest and
		// getSearchMediaByHotWordsRequest: kw, page), /api/search/recommend (UrlSet's
		// URL_RECOMMEND_APPS, for getEveryoneSearchInfoRequest).
		if (path.equals("/api/box/switch")) return cat.get("switch");
		if (path.equals("/api/carte/list")) {
			JsonArray out = new JsonArray();
			for (JsonElement e : cat.getAsJsonArray("carte")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("imgUrl", img("carte-" + str(c, "type")));
				out.add(c);
			}
			return out;
		}
		if (path.equals("/api/user/lively")) return obj("activeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis()));
		if (path.equals("/api/focusv5/query")) return focus(q.get("focusType"));
		if (path.equals("/api/categories")) return categories();
		if (path.equals("/api/catg/sub/top/list")) return subCategories(category(q.get("catgName")), false);
		// AppCategoryActivity puts its own "全部…" entry first
		if (path.equals("/api/catg/sub/top/list/all")) return subCategories(categoryByFocus(q.get("focusType")), false);
		if (path.equals("/api/subcategory/app/list")) return page(toApps(sort(filter(q.get("catgName"), q.get("subCatgName")), q.get("sortType"))), q, "apps", "data");
		if (path.equals("/api/category/app/list")) return toApps(sort(filter(q.get("catgName"), q.get("subCatgName")), q.get("sortType")));
		if (path.equals("/api/tags/apppaged")) return page(toApps(sort(tagged(q.get("title")), q.get("sortType"))), q, "apps", "data");
		if (path.equals("/api/recent/app")) return recent(q);
		if (path.equals("/api/rank/v2/list")) return rankV2(q);
		if (path.equals("/api/rank/list")) return rankPaged(q);
		if (path.equals("/api/app/detail")) return appDetail(app(q.get("pkg")));
		if (path.equals("/api/app/activity")) return singleApp(app(q.get("pkg")));
		if (path.equals("/api/app/necessary")) return necessary();
		if (path.equals("/api/exitapp/single")) return exitApps();
		if (path.equals("/api/app/slience/store")) return toApps(flagged("silent"));
		if (path.equals("/api/app/getByPkgs")) return byPackages(body);
		if (path.equals("/api/app/bulk/upgrade")) return bulkUpgrade(body);
		if (path.equals("/api/downloadStock/save.do")) return downloadReport(q);
		if (path.equals("/api/hotWords/init")) return hotWords();
		if (path.equals("/api/search") || path.equals("/api/searchapp/list")) {
			List<JsonObject> found = sort(search(q.get("kw")), "hot");
			return obj("apps", toApps(games(found, false)), "games", toApps(games(found, true)));
		}
		if (path.equals("/api/search/recommend")) return toApps(limit(sort(new ArrayList<JsonObject>(apps.values()), "hot"), intParam(q, "size", 6)));
		if (path.equals("/api/search/media")) return page(toFilms(searchFilms(q.get("kw"))), q, "films", "data");
		if (path.equals("/api/mediacategories")) return filmCategories();
		if (path.equals("/api/category/media/list")) return page(toFilms(filmsOfCategory(q.get("type"))), q, "films", "datas");
		if (path.equals("/api/media/rank")) return filmRank(false);
		if (path.equals("/api/media/detailid") || path.equals("/api/media/detailvid")) return filmDetail(path.endsWith("vid") ? filmByVid(q.get("vid")) : films.get(q.get("id")));
		if (path.equals("/api/subject/list")) return subjects(q);
		if (path.equals("/api/subject/detail")) return subjectDetail(subject(q.get("subjectId")));
		if (path.equals("/api/subject/mediaDetail")) return subjectMedia(subject(q.get("subjectId")));
		throw new Refused(404, "no such api: " + path);
	}

	// ---------------------------------------------------------------- start, ads, events

	private JsonElement upgrade(Map<String, String> q) {
		JsonObject s = cat.getAsJsonObject("store");
		int client = intParam(q, "versionCode", 0);
		boolean offered = s.has("offered") && s.get("offered").getAsBoolean() && client < num(s, "versionCode");
		if (!offered) return obj("success", false, "force", false);
		return obj("success", true, "force", client < num(s, "minVersionCode"), "releaseNote", str(s, "releaseNote"),
				"size", num(s, "size"), "versionCode", num(s, "versionCode"), "versionName", str(s, "versionName"),
				"downloadUrl", base + "/download/appstore-" + str(s, "versionCode") + ".apk", "releaseDate", day(str(s, "releaseDate")));
	}

	/** The first event running now, or null when none is. */
	private JsonElement event() {
		long now = System.currentTimeMillis();
		for (JsonElement e : cat.getAsJsonArray("events")) {
			JsonObject ev = e.getAsJsonObject();
			long start = day(str(ev, "start")), end = day(str(ev, "end"));
			if (start < now && now < end) {
				return obj("id", num(ev, "id"), "title", str(ev, "title"), "info", str(ev, "info"), "type", str(ev, "type"),
						"subType", num(ev, "subType"), "objectID", str(ev, "objectID"), "imgUrl", img(str(ev, "image")),
						"bgImg", img(str(ev, "bgImg")), "startTime", start, "endTime", end);
			}
		}
		return JsonNull.INSTANCE;
	}

	// ---------------------------------------------------------------- home slots

	private JsonElement focus(String focusType) {
		JsonObject out = new JsonObject();
		JsonObject layout = focusType == null ? null : cat.getAsJsonObject("focus").getAsJsonObject(focusType);
		if (layout == null) return out;
		for (Map.Entry<String, JsonElement> group : layout.entrySet()) {
			if (group.getKey().equals("rank")) {
				out.add("rank", filmRank(true));
				continue;
			}
			JsonArray slots = new JsonArray();
			int position = 1;
			for (JsonElement s : group.getValue().getAsJsonArray()) {
				JsonObject slot = s.getAsJsonObject();
				String type = str(slot, "type");
				JsonArray focuses = new JsonArray();
				for (JsonElement item : slot.getAsJsonArray("items")) {
					JsonObject f = focusItem(type, item.getAsString());
					// a slot's "title" (e.g. the tag a games-tab native 7 slot opens) names its focuses
					if (f != null && slot.has("title")) f.getAsJsonObject("detail").addProperty("title", str(slot, "title"));
					if (f != null) focuses.add(f);
				}
				slots.add(obj("position", position++, "type", type, "carouselFlag", focuses.size() > 1,
						"carouselTime", slot.has("carouselTime") ? num(slot, "carouselTime") : 5000, "focuses", focuses));
			}
			out.add(group.getKey(), slots);
		}
		return out;
	}

	private JsonObject focusItem(String type, String id) {
		JsonObject d;
		if (type.equals("app") || type.equals("singleapp")) {
			JsonObject a = apps.get(id);
			if (a == null) return null;
			d = obj("pkg", id, "appName", str(a, "name"), "iconUrl", img("icon-" + id), "bgImg", img("bg-" + id),
					"downloadurl", downloadUrl(id), "md5", StandInServer.md5Of(id), "score", a.get("score"),
					"operType", new JsonArray(), "content", str(a, "intr"), "title", str(a, "name"));
			JsonObject act = a.getAsJsonObject("activity");
			if (type.equals("singleapp") && act != null) {
				d.addProperty("title", str(act, "title"));
				d.addProperty("activityWay", str(act, "activityWay"));
				d.addProperty("activityRule", str(act, "activityRule"));
				d.addProperty("groundImg", img(str(act, "groundImg")));
			}
		} else if (type.equals("media")) {
			JsonObject f = films.get(id);
			if (f == null) return null;
			d = obj("mediaId", num(f, "id"), "mediaName", str(f, "name"), "poster", img("poster-" + id), "bgImg", img("back-" + id),
					"score", f.get("score"), "viewCount", num(f, "viewCount"), "subtype", str(f, "subtype"), "title", str(f, "name"));
		} else if (type.equals("sub")) {
			JsonObject s = subject(id);
			if (s == null) return null;
			int count = s.has("apps") ? s.getAsJsonArray("apps").size() : s.getAsJsonArray("films").size();
			d = obj("subjectId", id, "subjectName", str(s, "name"), "subjectType", num(s, "type"), "appCount", String.valueOf(count),
					"bgImg", img("subject-bg-" + id), "title", str(s, "name"));
		} else if (type.equals("ad")) {
			d = obj("adUrl", img(id), "title", id);
		} else {
			d = obj("nobjectID", id, "title", "native-" + id);
		}
		return obj("type", type, "objectId", id, "imgUrl", img("focus-" + type + "-" + id), "imgUrlCut", img("focus-cut-" + type + "-" + id), "detail", d);
	}

	// ---------------------------------------------------------------- categories and app lists

	private JsonElement categories() {
		JsonObject out = new JsonObject();
		for (JsonElement e : cat.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			JsonArray list = new JsonArray();
			list.add(obj("cateName", str(c, "all"), "imgurl", img("category-" + num(c, "id")), "type", num(c, "type")));
			for (JsonElement s : c.getAsJsonArray("subs")) {
				list.add(obj("cateName", str(s.getAsJsonObject(), "name"), "imgurl", img("category-" + num(s.getAsJsonObject(), "id")), "type", num(c, "type")));
			}
			out.add(str(c, "focusType"), list);
		}
		return out;
	}

	private JsonElement subCategories(JsonObject c, boolean withAll) {
		JsonArray out = new JsonArray();
		for (JsonElement e : cat.getAsJsonArray("categories")) {
			JsonObject cc = e.getAsJsonObject();
			if (c != null && c != cc) continue;
			if (withAll) out.add(obj("id", num(cc, "id") * 10, "name", str(cc, "all")));
			for (JsonElement s : cc.getAsJsonArray("subs")) out.add(s);
		}
		return out;
	}

	/** A top category by name or alias (影音, 娱乐 ...), or null. */
	private JsonObject category(String name) {
		if (name == null || name.isEmpty()) return null;
		for (JsonElement e : cat.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (name.equals(str(c, "name")) || name.equals(str(c, "all"))) return c;
			for (JsonElement a : c.getAsJsonArray("aliases")) if (name.equals(a.getAsString())) return c;
		}
		return null;
	}

	private JsonObject categoryByFocus(String focusType) {
		for (JsonElement e : cat.getAsJsonArray("categories")) {
			if (str(e.getAsJsonObject(), "focusType").equals(focusType)) return e.getAsJsonObject();
		}
		return null;
	}

	/**
	 * Apps of a sub-category; a "全部…" sub-category (or none) means all apps of the top category,
	 * named by catgName or by the "全部…" name itself.
	 */
	private List<JsonObject> filter(String catgName, String subCatgName) {
		JsonObject top = category(catgName);
		JsonObject all = category(subCatgName);
		boolean whole = subCatgName == null || subCatgName.isEmpty() || all != null;
		if (top == null) top = all;
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject a : apps.values()) {
			if (whole ? top != null && str(top, "name").equals(str(a, "catg")) : subCatgName.equals(str(a, "subCatg"))) out.add(a);
		}
		return out;
	}

	private List<JsonObject> tagged(String tag) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject a : apps.values()) {
			if (tag != null && (tag.equals(str(a, "subCatg")) || contains(a.getAsJsonArray("tags"), tag))) out.add(a);
		}
		return out;
	}

	private List<JsonObject> flagged(String flag) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject a : apps.values()) if (a.has(flag) && a.get(flag).getAsBoolean()) out.add(a);
		return out;
	}

	/** hot (downloads), score, latest/lastest (update date); anything else keeps catalogue order. */
	private static List<JsonObject> sort(List<JsonObject> list, String sortType) {
		final String by = sortType == null ? "" : sortType;
		Comparator<JsonObject> c = null;
		if (by.equals("hot")) c = byNumber("downloadCount");
		else if (by.equals("score")) c = byNumber("score");
		else if (by.equals("latest") || by.equals("lastest")) c = new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return str(b, "updateTime").compareTo(str(a, "updateTime"));
			}
		};
		if (c != null) Collections.sort(list, c);
		return list;
	}

	private static Comparator<JsonObject> byNumber(final String field) {
		return new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble());
			}
		};
	}

	private JsonElement recent(Map<String, String> q) {
		JsonObject top = categoryByFocus(q.get("focusType"));
		List<JsonObject> list = top == null ? new ArrayList<JsonObject>(apps.values()) : filter(str(top, "name"), null);
		List<JsonObject> media = new ArrayList<JsonObject>();
		for (JsonObject a : apps.values()) if (contains(cat.getAsJsonArray("videoSubs"), str(a, "subCatg"))) media.add(a);
		int size = intParam(q, "size", 20);
		return obj("app", toApps(limit(sort(list, "latest"), size)), "media", toApps(limit(sort(media, "latest"), size)));
	}

	/**
	 * The v2 list of RankFragment and AppRankActivity: catgName 1 video apps (videoSubs), 2 the first
	 * category (应用), 3 the second (游戏), other all; rankType 1 new, 2 hot, 3 soaring; sortType 2 week /
	 * 3 month keep the apps updated within 7 / 30 days of the catalogue's newest update, 1 default and
	 * 4 total keep all. One item holds the list.
	 */
	private JsonElement rankV2(Map<String, String> q) {
		int category = intParam(q, "catgName", 0), rankType = intParam(q, "rankType", 2), size = intParam(q, "size", 10);
		int sortType = intParam(q, "sortType", 1);
		JsonArray cats = cat.getAsJsonArray("categories");
		long newest = 0;
		for (JsonObject a : apps.values()) newest = Math.max(newest, day(str(a, "updateTime")));
		long days = sortType == 2 ? 7 : sortType == 3 ? 30 : -1;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : apps.values()) {
			if (category == 1 && !contains(cat.getAsJsonArray("videoSubs"), str(a, "subCatg"))) continue;
			if ((category == 2 || category == 3) && !str(a, "catg").equals(str(cats.get(category - 2).getAsJsonObject(), "name"))) continue;
			if (days >= 0 && newest - day(str(a, "updateTime")) > days * 86400000L) continue;
			list.add(a);
		}
		if (rankType == 1) sort(list, "latest");
		else if (rankType == 2) sort(list, "hot");
		else {
			final long now = System.currentTimeMillis();
			Collections.sort(list, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(perDay(b, now), perDay(a, now));
				}
			});
		}
		JsonArray out = new JsonArray();
		for (JsonObject a : limit(list, size)) {
			String pkg = str(a, "pkg");
			out.add(obj("appName", str(a, "name"), "pkg", pkg, "iconUrl", img("icon-" + pkg), "downloadCount", num(a, "downloadCount"),
					"downloadCountString", countString(num(a, "downloadCount")), "intr", str(a, "intr"), "size", num(a, "size")));
		}
		JsonArray items = new JsonArray();
		items.add(obj("rankName", "", "iconUrl", "", "apps", out));
		return obj("items", items, "totalPage", 1);
	}

	private JsonElement rankPaged(Map<String, String> q) {
		List<JsonObject> boards = new ArrayList<JsonObject>();
		for (JsonElement e : cat.getAsJsonArray("ranks")) boards.add(e.getAsJsonObject());
		int per = (int) num(cat.getAsJsonObject("paging"), "ranks");
		int page = Math.max(1, intParam(q, "page", 1));
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * per; i < Math.min(boards.size(), page * per); i++) {
			items.add(rankItem(boards.get(i), (int) num(cat.getAsJsonObject("paging"), "rankApps")));
		}
		return obj("items", items, "totalPage", (boards.size() + per - 1) / per);
	}

	/** rankType 1 new (update date), 2 hot (downloads), 3 soaring (downloads per day since update). */
	private JsonObject rankItem(JsonObject board, int size) {
		long category = num(board, "category");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : apps.values()) {
			// Board categories use rank/v2's codes: 1 video players, 2 应用, 3 游戏 (0 = all).
			if (category == 1 && !contains(cat.getAsJsonArray("videoSubs"), str(a, "subCatg"))) continue;
			if ((category == 2 || category == 3) && !str(a, "catg").equals(str(cat.getAsJsonArray("categories").get((int) category - 2).getAsJsonObject(), "name"))) continue;
			list.add(a);
		}
		long rankType = num(board, "rankType");
		if (rankType == 1) sort(list, "latest");
		else if (rankType == 2) sort(list, "hot");
		else {
			final long now = System.currentTimeMillis();
			Collections.sort(list, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(perDay(b, now), perDay(a, now));
				}
			});
		}
		JsonArray out = new JsonArray();
		for (JsonObject a : limit(list, size)) {
			String pkg = str(a, "pkg");
			out.add(obj("appName", str(a, "name"), "pkg", pkg, "iconUrl", img("icon-" + pkg), "downloadCount", num(a, "downloadCount"),
					"downloadCountString", countString(num(a, "downloadCount")), "intr", str(a, "intr"), "size", num(a, "size")));
		}
		return obj("rankName", str(board, "rankName"), "iconUrl", img(str(board, "icon")), "apps", out);
	}

	private static double perDay(JsonObject a, long now) {
		return a.get("downloadCount").getAsDouble() / Math.max(1, (now - day(str(a, "updateTime"))) / 86400000L);
	}

	private JsonElement appDetail(JsonObject a) {
		JsonObject d = appJson(a);
		List<JsonObject> related = filter(null, str(a, "subCatg"));
		related.remove(a);
		d.add("apps", toApps(related));
		return d;
	}

	private JsonElement singleApp(JsonObject a) throws Refused {
		JsonObject act = a.getAsJsonObject("activity");
		if (act == null) throw new Refused(404, "no activity for " + str(a, "pkg"));
		String pkg = str(a, "pkg");
		return obj("activityWay", str(act, "activityWay"), "activityRule", str(act, "activityRule"), "appName", str(a, "name"),
				"pkg", pkg, "version", str(a, "versionName"), "iconUrl", img("icon-" + pkg), "downloadurl", downloadUrl(pkg),
				"md5", StandInServer.md5Of(pkg), "title", str(act, "title"), "groundImg", img(str(act, "groundImg")), "nobjectID", pkg);
	}

	/** Must-have apps in group order; each carries its group as "category". */
	private JsonElement necessary() {
		JsonArray out = new JsonArray();
		for (JsonElement g : cat.getAsJsonArray("necessaryGroups")) {
			for (JsonObject a : apps.values()) {
				if (a.has("necessary") && str(a, "necessary").equals(g.getAsString())) {
					JsonObject j = appJson(a);
					j.addProperty("category", g.getAsString());
					out.add(j);
				}
			}
		}
		return out;
	}

	private JsonElement exitApps() {
		JsonArray out = new JsonArray();
		for (JsonObject a : flagged("exitRecommend")) {
			JsonObject j = appJson(a);
			j.addProperty("category", str(a, "subCatg"));
			j.addProperty("alternate", false);
			JsonObject lottery = a.getAsJsonObject("lottery");
			j.addProperty("goldnum", lottery == null ? 0 : num(lottery, "goldnum"));
			out.add(j);
		}
		return out;
	}

	private JsonElement byPackages(String body) {
		JsonArray out = new JsonArray();
		if (body == null || body.isEmpty()) return out;
		for (JsonElement e : new JsonParser().parse(body).getAsJsonArray()) {
			JsonObject a = apps.get(e.getAsString());
			if (a != null) out.add(appJson(a));
		}
		return out;
	}

	/** Body: package → installed versionCode. Answers the apps the catalogue has newer. */
	private JsonElement bulkUpgrade(String body) {
		JsonArray out = new JsonArray();
		if (body == null || body.isEmpty()) return out;
		for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
			JsonObject a = apps.get(e.getKey());
			if (a != null && num(a, "versionCode") > parseInt(e.getValue().getAsString(), Integer.MAX_VALUE)) out.add(appJson(a));
		}
		return out;
	}

	/** type 1 = download started, 2 = completed (counts as a download of the app). */
	private JsonElement downloadReport(Map<String, String> q) {
		Map<String, String> r = new LinkedHashMap<String, String>(q);
		if (r.containsKey("name")) r.put("name", unescape(r.get("name")));
		downloadReports.add(r);
		JsonObject a = apps.get(q.get("pkgName"));
		if (a != null && "2".equals(q.get("type"))) a.addProperty("downloadCount", num(a, "downloadCount") + 1);
		return obj("success", a != null);
	}

	// ---------------------------------------------------------------- search

	private JsonElement hotWords() {
		return cat.get("hotWords");
	}

	/** Name or package contains the word, pinyin initials start with it, or a tag/sub-category matches. */
	private List<JsonObject> search(String kw) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (kw == null || kw.isEmpty()) return out;
		String k = kw.toLowerCase(Locale.US);
		for (JsonObject a : apps.values()) {
			if (str(a, "name").toLowerCase(Locale.US).contains(k) || str(a, "pkg").contains(k)
					|| str(a, "charShort").toLowerCase(Locale.US).startsWith(k) || str(a, "subCatg").contains(kw)
					|| contains(a.getAsJsonArray("tags"), kw)) out.add(a);
		}
		return out;
	}

	/** The games ("游戏" category) of list, or all the others (the search page's app and game tabs). */
	private static List<JsonObject> games(List<JsonObject> list, boolean games) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject a : list) if ("游戏".equals(str(a, "catg")) == games) out.add(a);
		return out;
	}

	private List<JsonObject> searchFilms(String kw) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (kw == null || kw.isEmpty()) return out;
		for (JsonObject f : films.values()) {
			if (str(f, "name").contains(kw) || str(f, "tags").contains(kw) || str(f, "subtype").contains(kw)
					|| str(f, "actors").contains(kw) || str(f, "catg").equals(kw)) out.add(f);
		}
		return out;
	}

	// ---------------------------------------------------------------- films and subjects

	private JsonElement filmCategories() {
		JsonArray out = new JsonArray();
		int id = 1;
		for (JsonElement e : cat.getAsJsonArray("filmCategories")) out.add(obj("id", id++, "catgName", e.getAsString()));
		return out;
	}

	private List<JsonObject> filmsOfCategory(String catg) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject f : films.values()) if (str(f, "catg").equals(catg)) out.add(f);
		return out;
	}

	/** Films by views per kind; asRankModel gives MovieRankModel (home card) instead of FilmInfoModel. */
	private JsonObject filmRank(boolean asRankModel) {
		JsonObject out = new JsonObject();
		for (String type : new String[] {"movie", "show", "tv"}) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject f : films.values()) if (str(f, "type").equals(type)) list.add(f);
			Collections.sort(list, byNumber("viewCount"));
			JsonArray arr = new JsonArray();
			for (JsonObject f : list) {
				JsonObject j = filmJson(f);
				if (asRankModel) j.addProperty("score", String.valueOf(f.get("score").getAsDouble()));
				arr.add(j);
			}
			out.add(type, arr);
		}
		return out;
	}

	private JsonElement filmDetail(JsonObject f) throws Refused {
		if (f == null) throw new Refused(404, "no such film");
		JsonObject d = filmJson(f);
		d.addProperty("score", f.get("score").getAsDouble());
		JsonArray players = new JsonArray();
		for (JsonElement p : f.getAsJsonArray("players")) {
			JsonObject a = apps.get(p.getAsString());
			if (a == null) continue;
			String pkg = str(a, "pkg");
			players.add(obj("pkg", pkg, "appName", str(a, "name"), "iconUrl", img("icon-" + pkg), "downloadUrl", downloadUrl(pkg),
					"versionCode", num(a, "versionCode"), "versionName", str(a, "versionName"), "md5", StandInServer.md5Of(pkg)));
		}
		d.add("apps", players);
		JsonArray related = new JsonArray();
		for (JsonObject o : films.values()) {
			if (o != f && str(o, "type").equals(str(f, "type"))) {
				JsonObject r = filmJson(o);
				r.addProperty("score", o.get("score").getAsDouble());
				related.add(r);
			}
		}
		return obj("detail", d, "related", related);
	}

	private JsonObject filmByVid(String vid) {
		for (JsonObject f : films.values()) if (str(f, "vid").equals(vid)) return f;
		return null;
	}

	private JsonObject subject(String id) {
		for (JsonElement e : cat.getAsJsonArray("subjects")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
		return null;
	}

	/** type 1 = app subjects, 2 = film subjects. */
	private JsonElement subjects(Map<String, String> q) {
		JsonArray all = new JsonArray();
		int type = intParam(q, "type", 1);
		for (JsonElement e : cat.getAsJsonArray("subjects")) {
			JsonObject s = e.getAsJsonObject();
			if (num(s, "type") == type) all.add(obj("subjectId", str(s, "id"), "name", str(s, "name"), "imgUrl", img("subject-" + str(s, "id"))));
		}
		return page(all, q, "subjects", "items");
	}

	private JsonElement subjectDetail(JsonObject s) throws Refused {
		if (s == null || !s.has("apps")) throw new Refused(404, "no such app subject");
		JsonArray list = new JsonArray();
		for (JsonElement p : s.getAsJsonArray("apps")) {
			JsonObject a = apps.get(p.getAsString());
			if (a != null) list.add(obj("iconUrl", img("icon-" + str(a, "pkg")), "name", str(a, "name"), "pkg", str(a, "pkg"), "operType", new JsonArray()));
		}
		return obj("backImgUrl", img("subject-bg-" + str(s, "id")), "apps", list);
	}

	private JsonElement subjectMedia(JsonObject s) throws Refused {
		if (s == null || !s.has("films")) throw new Refused(404, "no such film subject");
		JsonArray list = new JsonArray();
		for (JsonElement id : s.getAsJsonArray("films")) {
			JsonObject f = films.get(id.getAsString());
			if (f != null) list.add(obj("id", num(f, "id"), "vid", str(f, "vid"), "name", str(f, "name"), "poster", img("poster-" + id.getAsString()),
					"bgImg", img("back-" + id.getAsString()), "score", f.get("score").getAsDouble()));
		}
		return obj("backImgUrl", img("subject-bg-" + str(s, "id")), "medias", list);
	}

	// ---------------------------------------------------------------- lottery

	private JsonElement lottery(String what, Map<String, String> q, User u, String key) throws Refused {
		JsonObject l = cat.getAsJsonObject("lottery");
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis());
		if (what.equals("list")) {
			JsonArray out = new JsonArray();
			for (JsonElement p : l.getAsJsonArray("prizes")) out.add(prize(p.getAsJsonObject()));
			return out;
		}
		if (what.equals("rule")) return obj("rule", str(l, "rule"));
		if (what.equals("User")) return userJson(u);
		if (what.equals("userlogincheck")) {
			if (today.equals(u.lastSignDay)) throw new Refused(409, "already signed in today");
			u.lastSignDay = today;
			u.gold += num(l, "signGold");
			return goldText(u);
		}
		if (what.equals("userapplist")) {
			JsonArray out = new JsonArray();
			for (JsonObject a : apps.values()) {
				JsonObject g = a.getAsJsonObject("lottery");
				if (g == null) continue;
				JsonObject j = appJson(a);
				j.addProperty("score", Math.round(a.get("score").getAsDouble()));
				j.addProperty("goldnum", num(g, "goldnum"));
				j.addProperty("goldnumrepeat", num(g, "goldnumrepeat"));
				j.addProperty("goldNumDown", num(g, "goldNumDown"));
				j.addProperty("gaingoldstatus", u.appStatus.containsKey(str(a, "pkg")) ? u.appStatus.get(str(a, "pkg")) : "");
				out.add(j);
			}
			return out;
		}
		if (what.equals("Usergaingolddownload") || what.equals("Usergaingold")) {
			String pkg = q.get("pkg");
			JsonObject a = pkg == null ? null : apps.get(pkg);
			JsonObject g = a == null ? null : a.getAsJsonObject("lottery");
			if (g == null) throw new Refused(404, "not a lottery app: " + pkg);
			if (what.equals("Usergaingolddownload")) {
				// The install reward is paid once per user and app.
				if (!u.installPaid.add(pkg)) throw new Refused(409, "install reward already paid");
				u.gold += num(g, "goldnum");
				u.appStatus.put(pkg, "1");
			} else {
				// The launch reward is paid once a day.
				if (today.equals(u.launchDay.get(pkg))) throw new Refused(409, "launch reward already paid today");
				u.launchDay.put(pkg, today);
				u.gold += num(g, "goldnumrepeat");
				u.appStatus.put(pkg, "2");
			}
			return goldText(u);
		}
		if (what.equals("gain")) {
			int cost = (int) num(l, "cost");
			if (u.gold < cost) throw new Refused(403, "not enough gold");
			u.gold -= cost;
			JsonObject p = draw(l.getAsJsonArray("prizes"));
			String kind = str(p, "kind");
			if (kind.equals("gold")) u.gold += num(p, "gold");
			if (!kind.equals("none")) {
				lastWinTime = Math.max(System.currentTimeMillis(), lastWinTime + 1);
				JsonObject r = obj("dl_username", u.name, "lottery_level", str(p, "level"), "lottery_name", str(p, "lottery_name"),
						"mac_address", key, "status", "0", "type", kind, "winningTime", String.valueOf(lastWinTime));
				u.records.add(r);
				winners.add(0, r);
			}
			return prize(p);
		}
		if (what.equals("awardUser")) {
			JsonArray out = new JsonArray();
			for (JsonObject r : winners) {
				out.add(obj("dl_username", str(r, "dl_username"), "lottery_level", str(r, "lottery_level"), "lottery_name", str(r, "lottery_name"),
						"picUrl", img("prize-" + str(r, "lottery_level"))));
			}
			for (JsonElement e : l.getAsJsonArray("winners")) {
				JsonObject w = e.getAsJsonObject();
				JsonObject p = prizeByLevel(str(w, "level"));
				out.add(obj("dl_username", str(w, "dl_username"), "lottery_level", str(w, "level"), "lottery_name", str(p, "lottery_name"), "picUrl", img(str(p, "image"))));
			}
			return out;
		}
		if (what.equals("macuseraward")) {
			JsonArray out = new JsonArray();
			for (int i = u.records.size() - 1; i >= 0; i--) out.add(u.records.get(i));
			return out;
		}
		if (what.equals("gaincode")) {
			JsonObject r = record(u, q.get("winningTime"));
			if (r == null || !str(r, "type").equals("code")) throw new Refused(404, "no redeemable prize at that time");
			String code = String.format("%08X", (key + str(r, "winningTime")).hashCode());
			r.addProperty("status", "1");
			return obj("award_info", str(r, "lottery_name"), "convert_code", code, "mac_address", key, "winningTime", str(r, "winningTime"));
		}
		if (what.equals("userinfocomplete")) {
			if (q.get("real_name") != null) u.realName = q.get("real_name");
			if (q.get("real_phonenum") != null) u.realPhone = q.get("real_phonenum");
			if (q.get("real_address") != null) u.realAddress = q.get("real_address");
			JsonObject r = record(u, q.get("winningTime"));
			if (r != null) {
				r.addProperty("real_name", u.realName);
				r.addProperty("real_phonenum", u.realPhone);
				r.addProperty("real_address", u.realAddress);
				r.addProperty("status", "1");
			}
			return userJson(u);
		}
		throw new Refused(404, "no such lottery api: " + what);
	}

	private JsonObject draw(JsonArray prizes) {
		long total = 0;
		for (JsonElement p : prizes) total += num(p.getAsJsonObject(), "weight");
		long n = (long) (random.nextDouble() * total);
		for (JsonElement p : prizes) {
			n -= num(p.getAsJsonObject(), "weight");
			if (n < 0) return p.getAsJsonObject();
		}
		return prizes.get(prizes.size() - 1).getAsJsonObject();
	}

	/** LotteryAwardModel: type is the prize's place in the list (0-4), 5 for "no prize" (kind none). */
	private JsonObject prize(JsonObject p) {
		int type = str(p, "kind").equals("none") ? 5 : 0;
		JsonArray prizes = cat.getAsJsonObject("lottery").getAsJsonArray("prizes");
		for (int i = 0; type == 0 && i < prizes.size(); i++) if (prizes.get(i).getAsJsonObject() == p) type = i;
		return obj("level", str(p, "level"), "lottery_name", str(p, "lottery_name"), "picUrl", img(str(p, "image")), "type", type);
	}

	private JsonObject prizeByLevel(String level) {
		for (JsonElement p : cat.getAsJsonObject("lottery").getAsJsonArray("prizes")) {
			if (str(p.getAsJsonObject(), "level").equals(level)) return p.getAsJsonObject();
		}
		return new JsonObject();
	}

	private static JsonObject record(User u, String winningTime) {
		for (JsonObject r : u.records) if (str(r, "winningTime").equals(winningTime)) return r;
		return null;
	}

	/**
	 * Sign-in and gold claims answer the new balance as text: their only caller
	 * (LotteryCenterActivity) reads the entity as a String and then reloads the user.
	 */
	private static JsonElement goldText(User u) {
		return new JsonPrimitive(String.valueOf(u.gold));
	}

	private static JsonObject userJson(User u) {
		return obj("user_name", u.name, "user_gold", u.gold, "real_name", u.realName, "real_phonenum", u.realPhone, "real_address", u.realAddress);
	}

	// ---------------------------------------------------------------- JSON shapes

	private JsonObject app(String pkg) throws Refused {
		JsonObject a = pkg == null ? null : apps.get(pkg);
		if (a == null) throw new Refused(404, "no such app: " + pkg);
		return a;
	}

	/** AppDetailsModel / InstallNecessaryModel / AppSimpleInfoModel fields. */
	private JsonObject appJson(JsonObject a) {
		String pkg = str(a, "pkg");
		JsonArray shots = new JsonArray(), cuts = new JsonArray();
		for (int i = 1; i <= 3; i++) {
			shots.add(img("shot-" + pkg + "-" + i));
			cuts.add(img("shot-cut-" + pkg + "-" + i));
		}
		return obj("pkg", pkg, "name", str(a, "name"), "iconUrl", img("icon-" + pkg), "bgImg", img("bg-" + pkg),
				"versionCode", num(a, "versionCode"), "versionName", str(a, "versionName"), "size", num(a, "size"),
				"downloadUrl", downloadUrl(pkg), "md5", StandInServer.md5Of(pkg), "updateTime", str(a, "updateTime"),
				"developer", str(a, "developer"), "intr", str(a, "intr"), "desc", str(a, "intr"), "score", a.get("score"),
				"downloadCount", num(a, "downloadCount"), "downloadCountString", countString(num(a, "downloadCount")),
				"operType", new JsonArray(), "tags", a.get("tags"), "screenshots", shots, "screenshotscut", cuts, "parts", new JsonArray());
	}

	private JsonArray toApps(List<JsonObject> list) {
		JsonArray out = new JsonArray();
		for (JsonObject a : list) out.add(appJson(a));
		return out;
	}

	/** FilmInfoModel fields (its score is an int). */
	private JsonObject filmJson(JsonObject f) {
		String id = str(f, "id");
		return obj("id", num(f, "id"), "vid", str(f, "vid"), "name", str(f, "name"), "poster", img("poster-" + id), "backImg", img("back-" + id),
				"type", str(f, "type"), "subtype", str(f, "subtype"), "region", str(f, "region"), "score", Math.round(f.get("score").getAsDouble()),
				"language", str(f, "language"), "showTime", str(f, "showTime"), "company", str(f, "company"), "director", str(f, "director"),
				"actors", str(f, "actors"), "intr", str(f, "intr"), "tags", str(f, "tags"), "episodes", str(f, "episodes"),
				"viewCount", num(f, "viewCount"), "infoText", str(f, "intr"), "mediaUrl", base + "/media/" + str(f, "vid"), "vipType", 0);
	}

	private JsonArray toFilms(List<JsonObject> list) {
		JsonArray out = new JsonArray();
		for (JsonObject f : list) out.add(filmJson(f));
		return out;
	}

	/** {count, pages, <listField>} for the 1-based "page" with the catalogue's page size of kind. */
	private JsonObject page(JsonArray all, Map<String, String> q, String kind, String listField) {
		int per = (int) num(cat.getAsJsonObject("paging"), kind);
		int page = Math.max(1, intParam(q, "page", 1));
		JsonArray part = new JsonArray();
		for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) part.add(all.get(i));
		return obj("count", all.size(), "pages", (all.size() + per - 1) / per, listField, part);
	}

	private String img(String key) {
		try {
			return base + "/img/" + URLEncoder.encode(key, "UTF-8") + ".png";
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private String downloadUrl(String pkg) {
		return base + "/download/" + pkg + ".apk";
	}

	// ---------------------------------------------------------------- small helpers

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			String k = (String) kv[i];
			Object v = kv[i + 1];
			if (v == null) continue;
			if (v instanceof JsonElement) o.add(k, (JsonElement) v);
			else if (v instanceof Number) o.addProperty(k, (Number) v);
			else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
			else o.addProperty(k, v.toString());
		}
		return o;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static long num(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	private static boolean contains(JsonArray arr, String s) {
		return arr != null && arr.contains(new JsonPrimitive(s));
	}

	private static <T> List<T> limit(List<T> list, int n) {
		return n >= 0 && list.size() > n ? new ArrayList<T>(list.subList(0, n)) : list;
	}

	private static int intParam(Map<String, String> q, String k, int dflt) {
		return parseInt(q.get(k), dflt);
	}

	private static int parseInt(String s, int dflt) {
		try {
			return s == null ? dflt : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** Epoch millis of a yyyy-MM-dd day (UTC). */
	static long day(String date) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
			return f.parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 982000 → "98.2万", 9800 → "9800". */
	private static String countString(long n) {
		return n >= 10000 ? String.format(Locale.US, "%.1f万", n / 10000.0) : String.valueOf(n);
	}

	/** Undoes CommonUtils.toUnicodeEscape's \\uXXXX form. */
	private static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (s.startsWith("\\u", i) && i + 6 <= s.length()) {
				try {
					b.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
					i += 5;
					continue;
				} catch (NumberFormatException e) {
					// not an escape: keep the text as it is
				}
			}
			b.append(s.charAt(i));
		}
		return b.toString();
	}
}
