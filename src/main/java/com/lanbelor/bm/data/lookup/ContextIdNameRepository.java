/*
 * Creates an IdNameDataRepository that holds an Android Context, given through the create factory
 * and replaceable with setContext, and each assignment is followed by a call to init.
 */
package com.lanbelor.bm.data.lookup;

import android.content.Context;

/**
* <b>功能：</b>含Context的IdNameDataRepository默认实现<br>
**/
public final class ContextIdNameRepository extends IdNameDataRepository{
    
    private Context context;

    // 无需注入的Bean
    private void init(){

    }

    /**
     * Private, so instances come only from create.
     */
    private ContextIdNameRepository(Context context){
        this.context = context;
        init();
    }

    public static ContextIdNameRepository create(Context context){
        return new ContextIdNameRepository(context);
    }

    public void setContext(Context context){
        this.context = context;
        init();
    }
}
