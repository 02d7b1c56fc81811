/*
 * Builds a ServiceDataRepository whose serviceConverter and appraisalConverter come from a
 * Context: the constructor and setContext both store the Context and then run initBeans to rebuild
 * both.
 */
package com.lanbelor.bm.data.service;

import android.content.Context;

import com.lanbelor.bm.data.mapper.service.ServiceAppraiseMapperBean;
import com.lanbelor.bm.data.mapper.service.ServiceMapperBean;

/**
* <b>功能：</b>含Context的ServiceDataRepository默认实现<br>
**/
public final class ContextServiceRepository extends ServiceDataRepository{

    private Context context;

    /**
     * Service methods read these fields on each call, so Observables requested after setContext
     * use the new converters.
     */
    private void initBeans(){

        serviceConverter = ServiceMapperBean.create(context);
        appraisalConverter = ServiceAppraiseMapperBean.create(context);
    }

    private ContextServiceRepository(Context context){
        this.context = context;
        initBeans();
    }

    public static ContextServiceRepository create(Context context){
        return new ContextServiceRepository(context);
    }

    public void setContext(Context context){
        this.context = context;
        initBeans();
    }
}
