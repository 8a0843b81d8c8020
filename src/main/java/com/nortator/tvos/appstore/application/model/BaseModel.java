package com.nortator.tvos.appstore.application.model;

/**
 * Base of the server models in this package. PushInfoModel extends it and uses none of its
 * members, so it holds none.
 */
public class BaseModel {
}
