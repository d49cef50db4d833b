/*
 * Holds one page of rows with its paging counts as a plain bean: a no-arg constructor and a
 * getter/setter pair for each field, so it can be filled property by property. Nothing ties the
 * counts to each other or to the list's size.
 */
package com.wc310.gl.base.model;

import java.util.List;

/**
 * One page of a paged reply: the rows plus the paging numbers.
 */
public class Page<T> {

    /**
     * null until setList is called.
     */
    private List<T> list;
    private int pageNumber;
    private int pageSize;
    private int totalPage;
    private int totalRow;

    public Page() {
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }
}
