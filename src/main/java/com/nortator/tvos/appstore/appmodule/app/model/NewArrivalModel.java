/*
 * Serializable holder for a new-arrivals response, keeping two separate lists of app details, app
 * and media, each replaced whole by its setter.
 */
package com.nortator.tvos.appstore.appmodule.app.model;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

import java.io.Serializable;
import java.util.List;

public class NewArrivalModel
    implements Serializable
{

    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;
    private List<AppDetailsModel> app;
    private List<AppDetailsModel> media;

    public List<AppDetailsModel> getApp()
    {
        return app;
    }

    public List<AppDetailsModel> getMedia()
    {
        return media;
    }

    public void setApp(List<AppDetailsModel> list)
    {
        app = list;
    }

    public void setMedia(List<AppDetailsModel> list)
    {
        media = list;
    }
}
