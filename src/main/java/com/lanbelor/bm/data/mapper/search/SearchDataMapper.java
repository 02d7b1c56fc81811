/*
 * Turns a SearchData response into a ListPage whose items are the search results, each mapped
 * through the ObjectMapper by its runtime type.
 */
package com.lanbelor.bm.data.mapper.search;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.SearchData;
import com.lanbelor.bm.domain.model.page.ListPage;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SearchDataMapper extends AbstractListMapper<SearchData, ListPage> {
    @Bean(ObjectMapper.class)
    protected Mapper<Object, Object> objectMapper;

    @Override
    public ListPage map2(SearchData searchData) {
        if (searchData == null) {
            return null;
        }

        ListPage listPage = new ListPage();
        // Any nonzero isRecommend makes hasMore true, so 2 gives true and 0 gives false. modelType
        // is copied into total unchanged.
        listPage.hasMore = searchData.isRecommend != 0;
        listPage.total = searchData.modelType;
        listPage.items = objectMapper.mapList(searchData.modelData);

        return listPage;
   }
}
