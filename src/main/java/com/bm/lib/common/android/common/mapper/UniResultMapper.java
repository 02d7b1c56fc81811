/*
 * Converts a UniResult holding a list of T into one holding a list of R. It copies code, message
 * and extra, and maps the data list with the wrapped mapper's mapList. The reverse conversion uses
 * the wrapped mapper's mapBackList, so that mapper must be a TwoWayMapper.
 */
package com.bm.lib.common.android.common.mapper;

import com.bm.lib.common.android.data.entity.UniResult;

/**
 * 统一结果类型转换器
 * 包装了一个简单对象转换器
 */
@SuppressWarnings("ConstantConditions")
public class UniResultMapper<T, R> extends AbstractTwoWayListMapper<UniResult<T>, UniResult<R>> {
    private final Mapper<T, R> mapper;

    public UniResultMapper(Mapper<T, R> mapper) {
        this.mapper = mapper;
    }

    @Override
    public UniResult<R> map2(UniResult<T> result) {
        UniResult<R> rs = null;
        if (result != null) {
            rs = new UniResult<>();
            rs.code = result.code;
            rs.message = result.message;
            // Null data stays null rather than becoming an empty list; code, message and extra are
            // copied by reference.
            if (result.data != null) {
                rs.data = mapper.mapList(result.data);
            }
            rs.extra = result.extra;
        }

        return rs;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UniResult<T> mapBack(UniResult<R> result) {
        // This check comes before the null test, so mapBack throws for a one-way or null inner
        // mapper even when result is null.
        if (!(mapper instanceof TwoWayMapper)) {
            throw new RuntimeException("反转需要内部mapper实现TwoWayMapper");
        }

        UniResult<T> rs = null;
        if (result != null) {
            rs = new UniResult<>();
            rs.code = result.code;
            rs.message = result.message;
            if (result.data != null) {
                rs.data = ((TwoWayMapper<T, R>) mapper).mapBackList(result.data);
            }
            rs.extra = result.extra;
        }

        return rs;
    }

}
