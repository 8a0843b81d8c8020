package com.nortator.net;

/**
 * The store server's reply envelope, parsed by Gson through a TypeToken of IResponse&lt;T&gt;:
 * {"stateCode":200,"msg":"...","entity":...}. 200 is the only success code; msg carries the
 * server's reason otherwise, and entity the payload.
 */
public class IResponse<T> {
  private int stateCode;
  private String msg;
  private T entity;

  public int getStateCode() {
    return stateCode;
  }

  public String getMsg() {
    return msg;
  }

  public T getEntity() {
    return entity;
  }
}
