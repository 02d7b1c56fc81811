/*
 * One page of untyped list items with a total count and a more-pages flag.
 */
package com.lanbelor.bm.domain.model.page;

import java.util.List;

public class ListPage {
    public List<Object> items;
    public int total;
    public boolean hasMore;
}
