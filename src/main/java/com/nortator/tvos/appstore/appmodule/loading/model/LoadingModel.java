package com.nortator.tvos.appstore.appmodule.loading.model;

/**
 * Plain data holder with no validation. Every field stays null, or 0 for updateTime, until its
 * setter runs. demonstrateTime is kept as a string, while updateTime is a long.
 */
public class LoadingModel {

    private String pkg;
    private String demonstrateTime;
    private String imgUrl;
    private long updateTime;
    private String bgImg;
    
    public String getBgImg() {
        return bgImg;
    }

    public String getDemonstrateTime() {
        return demonstrateTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public long getUpdateTime() {
        return updateTime;
    }



    /**
     * @param bgImg
     *            the bgImg to set
     */
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    /**
     * @param demonstrateTime
     *            the demonstrateTime to set
     */
    public void setDemonstrateTime(String demonstrateTime) {
        this.demonstrateTime = demonstrateTime;
    }

    /**
     * @param imgUrl
     *            the imgUrl to set
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @param pkg
     *            the pkg to set
     */
    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /**
     * @param updateTime
     *            the updateTime to set
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
