/*
 * SearchDataMapper subclass made from a Context. initialize gives it an ObjectMapperBean on the
 * same context, which carries the whole chain of delegate mappers used for search items.
 */
package com.lanbelor.bm.data.mapper.search;

public final class SearchDataMapperBean
        extends com.lanbelor.bm.data.mapper.search.SearchDataMapper
{
  private android.content.Context context;

  private SearchDataMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.search.SearchDataMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.search.SearchDataMapperBean(context);
  }

  private void initialize() {
    objectMapper = com.lanbelor.bm.data.mapper.search.ObjectMapperBean.create(context);
  }

  /**
   * A new context rebuilds the object mapper and, through it, every delegate.
   */
  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
