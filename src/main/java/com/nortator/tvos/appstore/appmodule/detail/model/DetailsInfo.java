/*
 * Holds the detail record of one item as plain mutable fields, each with a getter that returns the
 * stored value and a setter that replaces it, with no validation or copying in between. Two static
 * nested types describe list elements: AppsEntity for entries in apps and PartsEntity for entries
 * in parts. Nothing here computes or links fields, so consistency between related values is up to
 * whoever fills the object. There is no required call order, and any unset field reads as null or
 * 0.
 */
package com.nortator.tvos.appstore.appmodule.detail.model;

import java.util.List;

public class DetailsInfo {

	/**
	 * List-valued fields keep whatever reference the setter received and hand that same reference
	 * out from the getter, so changes made through a returned list show up in this object.
	 */
	private List<String> operType;
	private String androidVersion;
	private List<String> screenshots;
	private String costType;
	private String intr;
	private List<AppsEntity> apps;
	private int versionCode;
	/**
	 * Stored separately from downloadCountString; neither setter updates the other, so the two can
	 * disagree.
	 */
	private int downloadCount;
	private String developer;
	/**
	 * Primitive int fields such as score, size and versionCode default to 0, so an unset value
	 * cannot be told apart from a real zero.
	 */
	private int score;
	private String iconUrl;
	private String name;
	private String updateTime;
	private String sku;
	private List<PartsEntity> parts;
	private String downloadUrl;
	private String desc;
	private int size;
	private String downloadCountString;
	private String versionName;

	public String getAndroidVersion() {
		return androidVersion;
	}

	/**
	 * Returns null until setApps is called, so callers iterating the list must check for that.
	 */
	public List<AppsEntity> getApps() {
		return apps;
	}

	public String getCostType() {
		return costType;
	}

	public String getDesc() {
		return desc;
	}

	public String getDeveloper() {
		return developer;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public String getDownloadCountString() {
		return downloadCountString;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIntr() {
		return intr;
	}

	public String getName() {
		return name;
	}

	public List<String> getOperType() {
		return operType;
	}

	public List<PartsEntity> getParts() {
		return parts;
	}

	public int getScore() {
		return score;
	}

	public List<String> getScreenshots() {
		return screenshots;
	}

	public int getSize() {
		return size;
	}

	public String getSku() {
		return sku;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setApps(List<AppsEntity> apps) {
		this.apps = apps;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setDownloadCountString(String downloadCountString) {
		this.downloadCountString = downloadCountString;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Replaces the list reference outright; passing null clears it, and nothing is merged with an
	 * earlier list.
	 */
	public void setOperType(List<String> operType) {
		this.operType = operType;
	}

	public void setParts(List<PartsEntity> parts) {
		this.parts = parts;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setScreenshots(List<String> screenshots) {
		this.screenshots = screenshots;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Static nested, so instances hold no reference to a DetailsInfo and can be built on their
	 * own; its operType is a separate list from the outer operType.
	 */
	public static class AppsEntity {
		private String iconUrl;
		private String name;
		private List<String> operType;
		private String pkg;

		public String getIconUrl() {
			return iconUrl;
		}

		public String getName() {
			return name;
		}

		public List<String> getOperType() {
			return operType;
		}

		public String getPkg() {
			return pkg;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOperType(List<String> operType) {
			this.operType = operType;
		}

		public void setPkg(String pkg) {
			this.pkg = pkg;
		}

	}

	/**
	 * Static nested element type for parts; as in the outer class, setters store values unchecked.
	 */
	public static class PartsEntity {
		private String imgUrl;
		/**
		 * Prices are ints with no unit fixed here, and nothing enforces any ordering between price
		 * and oldPrice.
		 */
		private int price;
		private int oldPrice;
		private String name;
		private String qrcodeUrl;
		private String intr;
		private String applicableModel;
		private String code;
		/**
		 * No constants or checks restrict the values of type here.
		 */
		private int type;

		public String getApplicableModel() {
			return applicableModel;
		}

		public String getCode() {
			return code;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getIntr() {
			return intr;
		}

		public String getName() {
			return name;
		}

		public int getOldPrice() {
			return oldPrice;
		}

		public int getPrice() {
			return price;
		}

		public String getQrcodeUrl() {
			return qrcodeUrl;
		}

		public int getType() {
			return type;
		}

		public void setApplicableModel(String applicableModel) {
			this.applicableModel = applicableModel;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setIntr(String intr) {
			this.intr = intr;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOldPrice(int oldPrice) {
			this.oldPrice = oldPrice;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public void setQrcodeUrl(String qrcodeUrl) {
			this.qrcodeUrl = qrcodeUrl;
		}

		public void setType(int type) {
			this.type = type;
		}

	}
}
