package com.ralsatro.statis.http.model;

/**
 * A reply body kept as plain text.
 */
public class TextModel extends Model {

    private String mText;

    public TextModel(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public String toString() {
        return "TextModel [text=" + mText + "]";
    }
}
