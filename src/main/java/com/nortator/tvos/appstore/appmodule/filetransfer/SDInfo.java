/*
 * Reports the storage figures from FileHelper.sdCardSize for the sdInfo endpoint as a one-element
 * JSON array, with the available, total and used sizes all written as quoted strings.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import com.nortator.tvos.appstore.application.util.LogUtil;

import org.apache.http.HttpRequest;

public class SDInfo {

    public SDInfo(HttpRequest httpRequest) {
        super();
        this.httpRequest = httpRequest;
    }

    public HttpRequest httpRequest;

    public String doPost() {
        SDCard card = FileHelper.sdCardSize();
        StringBuffer sb  = new StringBuffer();
        sb.append("[");
        // The key is spelled availaSize, so a page reading it must use that spelling.
        sb.append("{\"availaSize\":\"").append(card.getAvailSize() + "\",");
        sb.append("\"totalSize\":\"").append(card.getTotalSize() + "\",");
        sb.append("\"usedSize\":\"").append(card.getUsedSize() + "\"}");
        sb.append("]");
        String sdinfo = "sdinfo:" + sb.toString();
        LogUtil.e();
        return sb.toString();
    }
}
