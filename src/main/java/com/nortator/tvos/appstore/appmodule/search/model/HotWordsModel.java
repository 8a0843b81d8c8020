package com.nortator.tvos.appstore.appmodule.search.model;

/**
 * A hot word from /api/hotWords/init. type 1 or 2 selects the search kind and the tile colour;
 * demonstrateWord is the text shown, hotwords the text searched. isFalseData marks a padding tile.
 */
public class HotWordsModel {
    private int type;
    private String hotwords;
    private String demonstrateWord;
    private String charShort;
    private String catgName;
    private String subCatgName;
    public boolean isFalseData;

    public int getType() {
        return type;
    }

    public String getHotwords() {
        return hotwords;
    }

    public String getDemonstrateWord() {
        return demonstrateWord;
    }

    public String getCharShort() {
        return charShort;
    }

    public String getCatgName() {
        return catgName;
    }

    public String getSubCatgName() {
        return subCatgName;
    }
}
