/*
 * Hand-built TurnoverMapper reached through newInstance. updateContext only swaps the stored
 * Context, because init has an empty body and leaves the conversion untouched.
 */
package com.lanbelor.bm.data.mapper3;

import android.content.Context;

public final class TurnoverMapperBuilder extends TurnoverMapper {
    private Context context;

    private TurnoverMapperBuilder(Context context) {
        this.context = context;
        init();
    }

    public static TurnoverMapperBuilder newInstance(Context context) {
        return new TurnoverMapperBuilder(context);
    }

    private void init() {

    }

    public void updateContext(Context context) {
        this.context = context;
        init();
    }
}
