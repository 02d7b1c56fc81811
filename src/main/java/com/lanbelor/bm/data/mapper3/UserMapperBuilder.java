/*
 * Hand-built UserMapper. newInstance and updateContext store the Context and call init, which is
 * empty, so avatar and tag handling stay those of UserMapper.
 */
package com.lanbelor.bm.data.mapper3;

import android.content.Context;

public final class UserMapperBuilder extends UserMapper {
    private Context context;

    private UserMapperBuilder(Context context) {
        this.context = context;
        init();
    }

    public static UserMapperBuilder newInstance(Context context) {
        return new UserMapperBuilder(context);
    }

    private void init() {

    }

    public void updateContext(Context context) {
        this.context = context;
        init();
    }
}
