/*
 * Base class for HTTP callbacks that turn a JSON body into a typed IResponse and route the result
 * to responseSuccess or onFailure. The Gson target type comes from the constructor and must
 * describe an IResponse, because the parsed value is used as one. When checking is on, a state
 * code of 200 counts as success. Any other code, an empty body, a null parse result or a parse
 * exception goes to onFailure. The URL-aware onSuccess also reports non-200 and unparsable
 * responses as analytics events, and a loading dialog can be shown in onPreStart and is dismissed
 * on success and in onFinish.
 */
package com.nortator.net;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;

import com.nortator.net.tools.NortatorLog;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.activity.LoadingDialogFragment;
import com.google.gson.Gson;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.ProgressListener;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class RequestHttpCallback<T> extends HttpCallback
    implements ProgressListener {
  private Type mType;
  /**
   * When false, both onSuccess overloads skip parsing and call responseSuccess(null), so
   * subclasses must accept a null response.
   */
  private boolean mIsCheckResJsonStr = true;
  private Context mActivity;
  private Boolean mShowDialog;

  public RequestHttpCallback(Context activity, Type type) {
    // Defaults to showing the loading dialog.
    this(activity, true, type);
  }

  public RequestHttpCallback(Context activity, Boolean showDialog, Type type) {
    // Defaults to checking the response state code.
    this(activity, showDialog, type, true);
  }

  public RequestHttpCallback(Context activity,
                             Boolean showDialog,
                             Type type,
                             boolean IsCheckResJsonStr) {
    this.mType = type;
    this.mActivity = activity;
    this.mIsCheckResJsonStr = IsCheckResJsonStr;
    this.mShowDialog = showDialog;
  }

  /**
   * Required by ProgressListener; transfer progress is ignored.
   */
  @Override public void onProgress(long transferredBytes, long totalSize) {
  }

  @Override public void onPreStart() {
    // The dialog is shown on mActivity, which must be an Activity for it to appear.
    if (mShowDialog) showProgressDialog(mActivity);
    super.onPreStart();
  }

  @Override public void onFinish() {
    // A second dismiss here does nothing, because dismissProgressDialog nulls its field after the
    // first one.
    dismissProgressDialog();
    super.onFinish();
  }

  @Override public void onSuccess(String jsonStr) {
    dismissProgressDialog();
    NortatorLog.d(mType.toString()+"jsonStr:"+jsonStr);
    if (mIsCheckResJsonStr) {
      if (!TextUtils.isEmpty(jsonStr)) {
        try {
          // Gson builds the object from mType. If mType is not an IResponse type, the assignment
          // throws ClassCastException, which lands in the catch below.
          IResponse res = new Gson().fromJson(jsonStr, mType);
          if (res != null) {
            if (200 == res.getStateCode()) {
              responseSuccess(res);
            } else {
              onFailure(res.getStateCode(), res.getMsg());
            }
            // Returns only after a parsed response was dispatched; every other path falls through
            // to the generic failure below.
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Reached for an empty body, a null parse result or a parse exception.
      onFailure(-1, "unKnow");
    } else {
      //不校验状态码时直接回调responseSuccess
      this.responseSuccess(null);
    }
  }

  @Override public void onSuccess(String 请求url地址, String jsonStr) {
    dismissProgressDialog();
    NortatorLog.d("url="+请求url地址+"\njsonStr=" + jsonStr);
    if (mIsCheckResJsonStr) {
      if (!TextUtils.isEmpty(jsonStr)) {
        try {
          IResponse res = new Gson().fromJson(jsonStr, mType);
          if (res != null) {
            if (200 == res.getStateCode()) {
              responseSuccess(res);
            } else {
              HashMap<String, String> hashMap = new HashMap<String, String>();
              try{
                hashMap.put("interface_error_url", 请求url地址.substring(0, 请求url地址.indexOf("?")));
                // The body is cut to its first 200 characters, so a 350-character body is sent as
                // characters 0 to 199.
                hashMap.put("interface_error_json", jsonStr.length() < 200 ? jsonStr : jsonStr.substring(0, 200));
              }catch (Exception e){
                hashMap.put("interface_error_url", 请求url地址);
                hashMap.put("interface_error_json", jsonStr.length() < 200 ? jsonStr : jsonStr.substring(0, 200));
              }
              // Reported to both analytics services; the Statis call is wrapped so a Throwable
              // from it cannot stop the failure callback.
              MobclickAgent.onEvent(AndroidApplication.instance, "u_interface_failed", hashMap);
              try {
                Statis.onEvent("u_interface_failed", hashMap);
              } catch (Throwable e1) {
                e1.printStackTrace();
              }
              // Non-200 responses go to the URL-aware failure callback with the server's code and
              // message.
              onFailure(请求url地址, res.getStateCode(), res.getMsg());
            }
            return;
          }
        } catch (Exception e) {
          NortatorLog.d("url="+请求url地址+"\njsonStr=" + jsonStr);
          HashMap<String, String> hashMap = new HashMap<String, String>();
          try{
            hashMap.put("interface_error_url", 请求url地址.substring(0, 请求url地址.indexOf("?")));
            hashMap.put("interface_error_json", jsonStr.length() < 200 ? jsonStr : jsonStr.substring(0, 200));
          }catch (Exception ex){
            hashMap.put("interface_error_url", 请求url地址);
            hashMap.put("interface_error_json", jsonStr.length() < 200 ? jsonStr : jsonStr.substring(0, 200));
          }
          // Parse errors are reported under u_interface_error, separate from the
          // u_interface_failed event used for non-200 codes.
          MobclickAgent.onEvent(AndroidApplication.instance, "u_interface_error", hashMap);
          try {
            Statis.onEvent("u_interface_error", hashMap);
          } catch (Throwable e1) {
            e1.printStackTrace();
          }
        }
      }
      // Also reached after a parse exception, because that catch block does not return.
      onFailure(请求url地址, -1, "unKnow");
    } else {
      //不校验状态码时直接回调responseSuccess
      this.responseSuccess(null);
    }
  }

  /**
   * 服务器返回正常后调用
   */
  public abstract void responseSuccess(IResponse<T> response);

  /**
   * 出现异常或者服务器非200后回调
   */
  @Override
  public abstract void onFailure(String 请求url地址, int errorNo, String strMsg);

  /**
   * The single dialog this callback tracks; it is replaced on each show and set to null on
   * dismiss.
   */
  private LoadingDialogFragment dialogFragment;

  public DialogFragment showProgressDialog(Context context) {
    LoadingDialogFragment fragment = null;
    if(context != null){
      try{
        // Dismisses a dialog left from an earlier call so only one stays on screen.
        if (dialogFragment!=null){
          dialogFragment.dismiss();
          dialogFragment = null;
        }
        dialogFragment = LoadingDialogFragment.newInstance();
        // Casts the context to Activity to reach its fragment manager; a non-Activity context
        // throws, and the catch absorbs it.
        dialogFragment.show(((Activity)context).getFragmentManager(),"");
      }catch (Exception e) {
        e.printStackTrace();
      }
      fragment = dialogFragment;
    }
    // Null when the context is null.
    return fragment;
  }
  public void dismissProgressDialog() {
    if(dialogFragment != null){
      try{
        // Allowing state loss keeps a dismiss after the activity has saved its state from
        // throwing.
        dialogFragment.dismissAllowingStateLoss();
      }catch (Exception e) {
        e.printStackTrace();
      }
      dialogFragment = null;
    }
  }
}
