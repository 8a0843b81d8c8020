package com.nortator.tvos.appstore.constant;

import com.nortator.tvos.appstore.config.RequestCodes;

/**
 * Ids given to views built in code. The film categories' column takes SUB_CATEGORY_BASE_ID plus the
 * category index; the film grid's first column moves left to that id (FilmHotListAdapter).
 */
public final class ViewIdConstants {

    public static final int SUB_CATEGORY_BASE_ID = RequestCodes.group4000;

    private ViewIdConstants() {
    }
}
