package com.nortator.tvos.appstore.appmodule.homepage.model;

/**
 * An entry of the navigation bar list (/api/carte/list, RequestDao.getNavigationBarRequest); no screen reads its
 * fields.
 */
public class BannerModel {
}
