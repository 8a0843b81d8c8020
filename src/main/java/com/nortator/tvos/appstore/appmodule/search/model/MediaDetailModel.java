package com.nortator.tvos.appstore.appmodule.search.model;

/**
 * A film found by a media search. isFalseData marks a padding tile of the result grid.
 */
public class MediaDetailModel {
    private long id;
    private String name;
    private String poster;
    private int score;
    public boolean isFalseData;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }

    public int getScore() {
        return score;
    }
}
