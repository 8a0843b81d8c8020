/*
 * Rejects null or blank input, then hands the text to a subclass's doParse.
 */
package com.ralsatro.statis.http.model;

public abstract class ModelParser {

    public Model parse(String data) {
        if (data == null || data.trim().isEmpty()) {
            throw new IllegalArgumentException("data is invalid: " + data);
        }

        return doParse(data);
    }

    public abstract Model doParse(String data);
}
