/*
 * The stub is the receiving side and Proxy the calling side of the same three calls. Each Proxy
 * method writes the interface token and its arguments into a Parcel, sends it with the matching
 * transaction code, and reads the reply in the order onTransact wrote it. asInterface chooses
 * between the local object and a Proxy, so callers use the interface alike within and across
 * processes. Nullable parcelables travel behind an int flag (1 present, 0 null), and the strategy
 * travels as a binder. A change to argument order, flags or codes has to be made on both sides.
 */
package com.bm.ui.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.bean.DeviceBeanExt;
import com.bm.ui.bluetooth.strategy.IDataStrategy;

import java.util.List;

/**
 * Binder interface (AIDL shape) the data-strategy plug-in publishes as the OSGi service
 * "(serviceName=strategyProvider)": the supported devices and a protocol strategy per name.
 */
public interface IStrategyProvider extends IInterface {

    List<DeviceBean> getDevices() throws RemoteException;

    DeviceBeanExt getDeviceExt(DeviceBean device) throws RemoteException;

    IDataStrategy getStrategy(String name) throws RemoteException;

    abstract class StrategyProviderStub extends Binder implements IStrategyProvider {
        private static final String DESCRIPTOR = "com.bm.ui.bluetooth.IStrategyProvider";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION; Proxy and onTransact share these constants,
         * so renumbering moves both ends together.
         */
        static final int GET_DEVICES = IBinder.FIRST_CALL_TRANSACTION;
        static final int GET_DEVICE_EXT = GET_DEVICES + 1;
        static final int GET_STRATEGY = GET_DEVICES + 2;

        public StrategyProviderStub() {
            // Registering the descriptor makes queryLocalInterface return this object to callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IStrategyProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the implementation is returned directly and calls skip
            // parceling; otherwise a Proxy forwards each call over the binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStrategyProvider) {
                return (IStrategyProvider) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case GET_DEVICES: {
                    // enforceInterface checks the token the Proxy wrote and throws
                    // SecurityException when it differs.
                    data.enforceInterface(DESCRIPTOR);
                    List<DeviceBean> result = getDevices();
                    reply.writeNoException();
                    // writeTypedList sends a null list as null, which createTypedArrayList turns
                    // back into null.
                    reply.writeTypedList(result);
                    return true;
                }
                case GET_DEVICE_EXT: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int mirrors the Proxy's flag: 0 means the caller passed null.
                    DeviceBean device = data.readInt() != 0 ? DeviceBean.CREATOR.createFromParcel(data) : null;
                    DeviceBeanExt result = getDeviceExt(device);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case GET_STRATEGY: {
                    data.enforceInterface(DESCRIPTOR);
                    IDataStrategy result = getStrategy(data.readString());
                    reply.writeNoException();
                    // A null strategy goes out as a null binder.
                    reply.writeStrongBinder(result == null ? null : result.asBinder());
                    return true;
                }
                default:
                    // Other codes, including the platform's system transactions, go to Binder's
                    // own handling, which returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStrategyProvider {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<DeviceBean> getDevices() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a blocking two-way call, so the reply is filled before transact
                    // returns.
                    remote.transact(GET_DEVICES, data, reply, 0);
                    // readException rethrows an exception the remote side recorded, before any
                    // result is read.
                    reply.readException();
                    return reply.createTypedArrayList(DeviceBean.CREATOR);
                } finally {
                    // Both pooled parcels go back to the pool even when transact or a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DeviceBeanExt getDeviceExt(DeviceBean device) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (device != null) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(GET_DEVICE_EXT, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceBeanExt.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDataStrategy getStrategy(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    remote.transact(GET_STRATEGY, data, reply, 0);
                    reply.readException();
                    // The reply carries the strategy as a binder; IDataStrategy.Stub.asInterface
                    // rebuilds the interface from it.
                    return IDataStrategy.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
