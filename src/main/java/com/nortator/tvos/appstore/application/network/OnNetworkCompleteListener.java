/*
 * Reports a finished IRequest as success or failure, together with a caller-supplied from string.
 */
package com.nortator.tvos.appstore.application.network;

/**
 * 网络请求成功和失败回调接口
 */
public interface OnNetworkCompleteListener<T> {

	public void onNetworkCompleteSuccess(IRequest<T> request, String from) ;

	public void onNetworkCompleteFailed(IRequest<T> request, String from);
	

}
