/*
 * Carries the page number just reached and whether the lookup was an add, with no logic beyond its
 * getters and setters.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

public class ObserverDownloadOver {
    private int currentPage;//第几页
    private boolean isAdd;//是否add查找
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }


}
