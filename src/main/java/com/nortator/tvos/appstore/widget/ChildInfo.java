/*
 * Holds per-child layout data for a vertical pager: the view, its adapter position, its child
 * index and its offset.
 */
package com.nortator.tvos.appstore.widget;

import android.view.View;

/**
 * Child Info
 */
final class ChildInfo
{
    public View view;
    public int position;
    public int childIndex;
    public float offset;
    
    final VerticalViewPager pager;
    
    ChildInfo(VerticalViewPager pager){
    	this.pager = pager;
    }
}
