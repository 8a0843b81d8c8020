package com.nortator.tvos.appstore.appmodule.installnece;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the full generic response type so Gson can parse the list. The activity field is stored
 * but not read here.
 */
@SuppressWarnings("serial")
final class InstallNecessaryListTypeToken extends
        TypeToken<IResponse<List<InstallNecessaryModel>>> {

    /** The activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new install necessary list type token.
     * 
     * @param a
     *            the Activity
     */
    InstallNecessaryListTypeToken(final InstallNecessaryAssortActivity a) {
        this.activity = a;
    }
}
