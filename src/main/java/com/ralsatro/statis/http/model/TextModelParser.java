/*
 * Wraps the already-checked, non-blank text unchanged in a TextModel.
 */
package com.ralsatro.statis.http.model;

public class TextModelParser extends ModelParser {

    @Override
    public Model doParse(String data) {
        return new TextModel(data);
    }

}
