package com.nortator.tvos.appstore.appmodule.vedio.model;

/**
 * A film category of /api/mediacategories.
 */
public class FilmCategoryModel {
    private String catgName;

    public String getCatgName() {
        return catgName;
    }
}
