/*
 * Builds a SearchDataRepository whose converters come from a Context: the constructor and
 * setContext both store the Context and then run initBeans to rebuild both converters from it.
 */
package com.lanbelor.bm.data.lookup;

import android.content.Context;

import com.lanbelor.bm.data.mapper.search.ObjectMapperBean;
import com.lanbelor.bm.data.mapper.search.SearchDataMapperBean;

/**
* <b>功能：</b>含Context的SearchDataRepository默认实现<br>
**/
public final class ContextSearchRepository extends SearchDataRepository {

    private Context context;

    /**
     * Search methods read these superclass fields on each call, so calls made after setContext use
     * the newly built converters.
     */
    private void initBeans(){
        objectConverter = ObjectMapperBean.create(context);
        searchConverter = SearchDataMapperBean.create(context);

    }

    private ContextSearchRepository(Context context){
        this.context = context;
        initBeans();
    }

    public static ContextSearchRepository create(Context context){
        return new ContextSearchRepository(context);
    }

    public void setContext(Context context){
        this.context = context;
        initBeans();
    }

}
