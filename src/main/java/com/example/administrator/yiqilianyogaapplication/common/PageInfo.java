/*
 * Keeps the page number a list screen requests; load-more advances it, and a fresh load resets it
 * to the first page.
 */
package com.example.administrator.yiqilianyogaapplication.common;

/**
 * 分页，页码从 1 开始
 */
public class PageInfo {
    private static final int FIRST_PAGE = 1;
    public int page = FIRST_PAGE;

    public void nextPage() {
        page++;
    }

    public void reset() {
        page = FIRST_PAGE;
    }

    public boolean isFirstPage() {
        return page == FIRST_PAGE;
    }
}
