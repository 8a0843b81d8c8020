/*
 * Builds the POST requests the SDK sends to its report server: batch upload, config fetch, time
 * proofing and crash upload. Three of the builders start a fresh map with the device and app
 * fields that getCommonParamsMap reads from Common; the time-proof builder does not. Each builder
 * then adds its own keys, logs the map, and wraps it in an AsyncHttpRequest. The request's URL is
 * Config.getReportServer() plus a fixed path, and its JsonModelParser names the model the reply is
 * parsed into. No request is sent here; callers pass the result to a runner, as TimeManager does
 * with AsyncHttpRunner.
 */
package com.ralsatro.statis.app;

import com.ralsatro.statis.Config;
import com.ralsatro.statis.http.AsyncHttp;
import com.ralsatro.statis.http.AsyncHttpRequest;
import com.ralsatro.statis.util.Common;
import com.ralsatro.statis.util.Logger;
import com.ralsatro.statis.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class RequestHelper {

    //网络请求的url，sdk服务器地址 (Config.getReportServer) 下的路径
    private static final String BATCH_REPORT_URL = "/log/batch";
    /**
     * Each path is appended straight to Config.getReportServer(), so a server value ending in a
     * slash would produce a double slash in the URL.
     */
    private static final String CONFIG_REQUEST_URL = "/log/config";
    private static final String PROOF_TIME_URL = "/log/time";
    private static final String CRASH_REPORT_URL = "/log/sdk/error";

    /**
     *获取批量上报httpRequest
     * @param startups 启动上报
     * @param durs 启动时长
     * @param pjumps 页面跳转
     * @param cevents 自定义事件
     * @param crashs 崩溃日志
     * @return HttpRequest
     */
    public static AsyncHttpRequest getBatchReportRequest(ArrayList<Map<String, String>> startups,
                                                         ArrayList<Map<String, String>> durs,
                                                         ArrayList<Map<String, String>> pjumps,
                                                         ArrayList<Map<String, Object>> cevents,
                                                         ArrayList<Map<String, String>> crashs){

        //POST提交给服务器参数
        Map<String, Object> paramsMap = new HashMap<>();
        // Common fields go in first so the keys put below win on any clash. Here ro is written
        // again with the raw Common.common_ro, which replaces the null-to-empty value the common
        // map stored.
        getCommonParamsMap(paramsMap);

        // udid carries the same Common.common_macAdd value the common map stores under mac, but
        // without the null-to-empty step.
        paramsMap.put("wfmac", Common.common_wifiMac);
        paramsMap.put("wdmac", Common.common_lanMac);
        paramsMap.put("udid",Common.common_macAdd);
        paramsMap.put("dn",Common.common_hwModel);//设备型号
        // Both dvt and pvt read System.currentTimeMillis(), because TimeManager.currentTimeMillis
        // returns the raw device clock; only currentProofedTimeMillis adds the proofed difference.
        paramsMap.put("dvt",System.currentTimeMillis());//设备当前时间
        paramsMap.put("pvt", TimeManager.get().currentTimeMillis());//TimeManager提供的当前时间

        paramsMap.put("ro", Common.common_ro);
        // The five lists go into the map as given, with no null or empty check, so the caller
        // decides what an empty batch looks like.
        paramsMap.put("startups", startups);
        paramsMap.put("durs", durs);
        paramsMap.put("pjumps",pjumps);
        paramsMap.put("cevents",cevents);
        paramsMap.put("crashs",crashs);

        //打印发送参数
        Logger.d("batch report: params=" + paramsMap);

        //生成上报HttpRequest
        AsyncHttpRequest request = AsyncHttpRequest.newBuilder()
                .setMethod(AsyncHttp.Method.POST)
                .setProtocol(AsyncHttp.Protocol.HTTP)
                .setUrlString(Config.getReportServer() + BATCH_REPORT_URL)
                .setPostObject(paramsMap)
                .setModelParser(new JsonModelParser(BatchReportModel.class))
                .build();
        return request;
    }

    /**
     * 获取配置接口的httpRequest
     * @param urls 上报地址
     * @return HttpRequest
     */
    public static AsyncHttpRequest getConfigRequest(Map<String, String> urls) {

        //POST提交给服务器参数
        Map<String, Object> paramsMap = new HashMap<>();
        // Same order as the batch request: common fields first, then dvt as the raw device clock
        // and the caller's urls map.
        getCommonParamsMap(paramsMap);

        paramsMap.put("dvt",System.currentTimeMillis());
        paramsMap.put("urls", urls);

        //打印发送参数
        Logger.d("config request: params=" + paramsMap);

        //生成配置HttpRequest
        AsyncHttpRequest request = AsyncHttpRequest.newBuilder()
                .setMethod(AsyncHttp.Method.POST)
                .setProtocol(AsyncHttp.Protocol.HTTP)
                .setUrlString(Config.getReportServer() + CONFIG_REQUEST_URL)
                .setPostObject(paramsMap)
                .setModelParser(new JsonModelParser(ConfigModel.class))
                .build();
        return request;
    }

    /**
     * Skips getCommonParamsMap, so the body holds only mac and sessionId. TimeManager.proofTime
     * passes Common.common_macAdd and Common.common_sessionId and reads a ProofTimeModel from the
     * reply.
     */
    public static AsyncHttpRequest getProofTimeRequest(String mac, String sessionId) {

        //POST提交给服务器参数
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mac", mac);
        paramsMap.put("sessionId", sessionId);

        Logger.d("time proof: params=" + paramsMap);

        AsyncHttpRequest request = AsyncHttpRequest.newBuilder()
                .setMethod(AsyncHttp.Method.POST)
                .setProtocol(AsyncHttp.Protocol.HTTP)
                .setUrlString(Config.getReportServer() + PROOF_TIME_URL)
                .setPostObject(paramsMap)
                .setModelParser(new JsonModelParser(ProofTimeModel.class))
                .build();

        return request;
    }

    /**
     * Sends one exception's name and stack under the keys en and es on top of the common fields.
     */
    public static AsyncHttpRequest getCrashRequest(String exceptionName, String exceptionStack) {
        //POST提交给服务器参数
        Map<String, Object> paramsMap = new HashMap<>();
        getCommonParamsMap(paramsMap);

        paramsMap.put("en", exceptionName);
        paramsMap.put("es", exceptionStack);

        //打印发送参数
        Logger.d("crash request: params=" + paramsMap);

        //生成崩溃上报HttpRequest
        AsyncHttpRequest request = AsyncHttpRequest.newBuilder()
                .setMethod(AsyncHttp.Method.POST)
                .setProtocol(AsyncHttp.Protocol.HTTP)
                .setUrlString(Config.getReportServer() + CRASH_REPORT_URL)
                .setPostObject(paramsMap)
                .setModelParser(new JsonModelParser(BatchReportModel.class))
                .build();
        return request;
    }

    /**
     * 公用报文头
     * @param commonParamsMap 写入公用参数的map
     */
    public static void getCommonParamsMap(Map<String, Object> commonParamsMap){
        // Every value is read from the static Common fields at call time, so the map reflects what
        // Common holds when the request is built, not when the event happened.
        String svString = Common.common_sv;
        String sdkverString = Common.common_sdkver;
        String macString = Common.common_macAdd;
        // Integer.parseInt throws NumberFormatException when common_os is null or not a decimal
        // integer, and that exception passes out of every builder that calls this method.
        int osInt = Integer.parseInt(Common.common_os);
        String osverString = String.valueOf(Common.common_osver);//转type
        String appkeyString = Common.common_appkey;
        String appverString = Common.common_appver;
        String pknString = Common.common_packageName;
        int isLetv = Common.common_isLetv;//LeTV设备判断为整型模拟bool
        String hwBrandString = Common.common_hwBrand;
        String hwDeviceString = Common.common_hwDevice;
        String hwModelString = Common.common_hwModel;
        String hwHardwareString = Common.common_hwHardware;
        String hwIdString = Common.common_hwId;
        String hwSerialString = Common.common_hwSerial;
        String roString = Common.common_ro;
        String ntString = Common.common_nt;
        String channel = Common.common_channel;
        String bundleString = Common.common_bundle;
        String sessionIdString = Common.common_sessionId;

        // imei, sn and channel are put as read, without changeNullToEmpty, so they can be null in
        // the map. The other string fields are at worst empty strings.
        commonParamsMap.put("imei", Common.common_imei);
        commonParamsMap.put("sn", Common.common_sn);
        commonParamsMap.put("sv", StringUtil.changeNullToEmpty(svString));
        commonParamsMap.put("sdkver", StringUtil.changeNullToEmpty(sdkverString));
        commonParamsMap.put("mac", StringUtil.changeNullToEmpty(macString));
        commonParamsMap.put("os", osInt);
        commonParamsMap.put("osver", StringUtil.changeNullToEmpty(osverString));
        commonParamsMap.put("appkey", StringUtil.changeNullToEmpty(appkeyString));
        commonParamsMap.put("appver", StringUtil.changeNullToEmpty(appverString));
        commonParamsMap.put("pn", StringUtil.changeNullToEmpty(pknString));
        commonParamsMap.put("letv", isLetv);
        commonParamsMap.put("hwBrand", StringUtil.changeNullToEmpty(hwBrandString));
        commonParamsMap.put("hwDevice", StringUtil.changeNullToEmpty(hwDeviceString));
        commonParamsMap.put("hwModel", StringUtil.changeNullToEmpty(hwModelString));
        commonParamsMap.put("hwHardware", StringUtil.changeNullToEmpty(hwHardwareString));
        commonParamsMap.put("hwId", StringUtil.changeNullToEmpty(hwIdString));
        commonParamsMap.put("hwSerial", StringUtil.changeNullToEmpty(hwSerialString));
        commonParamsMap.put("ro", StringUtil.changeNullToEmpty(roString));
        commonParamsMap.put("nt", StringUtil.changeNullToEmpty(ntString));
        commonParamsMap.put("channel", channel);
        commonParamsMap.put("brand", channel);
        commonParamsMap.put("bundle", StringUtil.changeNullToEmpty(bundleString));
        commonParamsMap.put("sessionId", StringUtil.changeNullToEmpty(sessionIdString));
    }
}
