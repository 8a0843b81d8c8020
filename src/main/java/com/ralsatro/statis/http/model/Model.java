package com.ralsatro.statis.http.model;

/**
 * Base of every reply entity a ModelParser produces.
 */
public abstract class Model {

}
