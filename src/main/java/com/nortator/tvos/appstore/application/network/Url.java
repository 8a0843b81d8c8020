/*
 * Describes one request: a target address, an HTTP method and an optional map of body parameters,
 * with setters that return the same object for chaining; getFormalServerUrl joins the configured
 * base service address with a path.
 */
package com.nortator.tvos.appstore.application.network;

import java.util.Map;

public class Url {

    private String mUrl;
    private ControllerManager.RequestMethod mMethod;
    private Map<String, String> mBodyParams;

    /**
     * Package-private; each new instance starts as GET with no body parameters until setMethod or
     * setParms is called.
     */
    Url(String url) {
        mUrl = url;
        mMethod = ControllerManager.RequestMethod.GET;
    }

    public static String getFormalServerUrl(String path) {
        StringBuffer sb = new StringBuffer(UrlSet.URL_BASIC_SERVICE);
        sb.append(path);
        return sb.toString();
    }

    public ControllerManager.RequestMethod getMethod() {
        return mMethod;
    }

    public Map<String, String> getParams() {
        return mBodyParams;
    }

    public String getUrl() {
        return mUrl;
    }

    public Url setMethod(ControllerManager.RequestMethod method) {
        mMethod = method;
        return this;
    }

    public Url setParms(Map<String, String> params) {
        mBodyParams = params;
        return this;
    }

    public Url setUrl(String url) {
        mUrl = url;
        return this;
    }

}
