/*
 * Converts a UniResultSingleData of T into one of R by copying code and message and mapping the
 * single data value with the wrapped mapper's map2. mapBack reverses this with the wrapped
 * mapper's mapBack. The inherited list methods apply these conversions to whole lists of results.
 */
package com.bm.lib.common.android.common.mapper;

import com.bm.lib.common.android.data.entity.UniResultSingleData;

/**
 * 统一结果类型转换器
 * 包装了一个简单对象转换器
 */
@SuppressWarnings("ConstantConditions")
public class UniResultSingleDataMapper<T, R> extends AbstractTwoWayListMapper<UniResultSingleData<T>, UniResultSingleData<R>> {
    private final Mapper<T, R> mapper;

    public UniResultSingleDataMapper(Mapper<T, R> mapper) {
        this.mapper = mapper;
    }

    @Override
    public UniResultSingleData<R> map2(UniResultSingleData<T> result) {
        UniResultSingleData<R> rs = null;
        if (result != null) {
            rs = new UniResultSingleData<>();
            rs.code = result.code;
            rs.message = result.message;
            // Null data stays null, and the inner mapper is called only on a non-null value.
            if (result.data != null) {
                rs.data = mapper.map2(result.data);
            }
        }

        return rs;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UniResultSingleData<T> mapBack(UniResultSingleData<R> result) {
        // Thrown before the null check, so even a null result fails when the inner mapper is
        // one-way.
        if (!(mapper instanceof TwoWayMapper)) {
            throw new RuntimeException("反转需要内部mapper实现TwoWayMapper");
        }

        UniResultSingleData<T> rs = null;
        if (result != null) {
            rs = new UniResultSingleData<>();
            rs.code = result.code;
            rs.message = result.message;
            if (result.data != null) {
                rs.data = ((TwoWayMapper<T, R>) mapper).mapBack(result.data);
            }
        }

        return rs;
    }
}
