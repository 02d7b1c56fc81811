/*
 * Converts a ListPage into a ListStateImpl and returns null for a null page. The page's mixed
 * items pass through the injected dispatcher, so each item is mapped according to its own runtime
 * type.
 */
package com.lanbelor.bm.presentation.model.mapper.basic;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.page.ListPage;
import com.lanbelor.bm.presentation.model.common.ListState;
import com.lanbelor.bm.presentation.model.common.impl.ListStateImpl;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class RecordMapper extends AbstractListMapper<ListPage, ListState> {

    @Bean(ModelDispatchMapper.class)
    protected Mapper<Object, Object> dispatcher;

    @Override
    public ListState map2(ListPage listPage) {
        if (listPage == null) {
            return null;
        }
        ListState listState = new ListStateImpl();
        // The page total is stored as the model type and hasMore as the recommended flag.
        listState.setModelType(listPage.total);
        listState.setRecommended(listPage.hasMore);
        // Item types that the dispatcher's map2 does not recognise come back as null from it.
        listState.setItems(dispatcher.mapList(listPage.items));
        return listState;
    }
}
