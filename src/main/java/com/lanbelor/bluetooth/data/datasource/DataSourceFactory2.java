/*
 * Builds the data sources for the bluetooth data layer, one static method per interface, and keeps
 * no state of its own. Heart rate and weight each wrap a single database source in a
 * TakeFirstProxyBuilder proxy. Temperature and range wrap theirs in a ConcatProxyBuilder proxy.
 * Devices come straight from the disk cache with no proxy. Every call constructs a fresh source
 * object and, where used, a fresh proxy, so callers that need one shared instance must hold on to
 * the result.
 */
package com.lanbelor.bluetooth.data.datasource;

import com.bm.lib.common.android.data.proxy.ConcatProxyBuilder;
import com.bm.lib.common.android.data.proxy.TakeFirstProxyBuilder;
import com.lanbelor.bluetooth.data.datasource.base.IDeviceDataSource;
import com.lanbelor.bluetooth.data.datasource.base.IHeartRateDataSource;
import com.lanbelor.bluetooth.data.datasource.base.IRangeDataSource;
import com.lanbelor.bluetooth.data.datasource.base.ITemperatureDataSource;
import com.lanbelor.bluetooth.data.datasource.base.IWeightDataSource;
import com.lanbelor.bluetooth.data.datasource.db.HeartRateDbDataSource;
import com.lanbelor.bluetooth.data.datasource.db.TemperatureDbDataSource;
import com.lanbelor.bluetooth.data.datasource.db.WeightDbDataSource;
import com.lanbelor.bluetooth.data.datasource.disk.CachedDeviceDiskDataSource;
import com.lanbelor.bluetooth.data.datasource.remote.UserInfoRemoteDataSource;

public class DataSourceFactory2 {

    public static IHeartRateDataSource heartRateDataSource() {
        return new TakeFirstProxyBuilder<IHeartRateDataSource>()
                .add(new HeartRateDbDataSource())
                .create(IHeartRateDataSource.class);
    }

    public static IWeightDataSource weightDataSource() {
        return new TakeFirstProxyBuilder<IWeightDataSource>()
                .add(new WeightDbDataSource())
                .create(IWeightDataSource.class);
    }

    public static ITemperatureDataSource temperatureDataSource() {
        return new ConcatProxyBuilder<ITemperatureDataSource>()
                .add(new TemperatureDbDataSource())
                .create(ITemperatureDataSource.class);
    }

    /**
     * Unlike the other methods, this returns the concrete cached-disk source directly rather than
     * a proxy over the interface.
     */
    public static IDeviceDataSource cachedDeviceDataSource() {
        return new CachedDeviceDiskDataSource();
    }

    /**
     * The range source is backed by UserInfoRemoteDataSource instead of a database source.
     */
    public static IRangeDataSource rangeDataSource() {
        return new ConcatProxyBuilder<IRangeDataSource>()
                .add(new UserInfoRemoteDataSource())
                .create(IRangeDataSource.class);
    }
}
