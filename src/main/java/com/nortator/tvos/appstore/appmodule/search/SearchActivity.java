package com.nortator.tvos.appstore.appmodule.search;

import android.support.v4.app.FragmentActivity;

/**
 * The search screen that the home screen's search icon (extra "from"), the category grid and the
 * search callbacks of this package name. Its UI stands in the tree as SearchFragment, the search
 * tab of the other home version; the search issue joins the two here. Until then the screen is
 * only the place those callers start.
 */
public class SearchActivity extends FragmentActivity {
}
