package com.quarenia.common.model;

import java.util.List;

/**
 * The families a user is in (or created): how many, and the first of them.
 */
public class MyFamilyBean {
    private final int total;
    private final List<FamilyBean> list;

    public MyFamilyBean(int total, List<FamilyBean> list) {
        this.total = total;
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<FamilyBean> getList() {
        return list;
    }
}
