package com.nortator.tvos.appstore.appmodule.subject.model;

import java.util.List;

/**
 * A page of /api/subject/list; count is the number of subjects, items the subjects of the page.
 */
public class SubjectModel {
    private int count;
    private List<SubjectItemModel> items;

    public List<SubjectItemModel> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
