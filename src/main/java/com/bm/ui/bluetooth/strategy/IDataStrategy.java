/*
 * Defines the calls the app makes on a device protocol that lives behind a Binder, plus the Stub
 * and Proxy that carry them. The app gets an IDataStrategy through Stub.asInterface and passes in
 * the profile, an IOBluetooth channel and the data and finish callbacks as binders. It then drives
 * the strategy with argument-free calls, while the strategy reads and writes through the channel
 * and answers through the callbacks. Each method maps to one transaction code numbered
 * consecutively from FIRST_CALL_TRANSACTION, and Proxy and Stub must agree on both the code and
 * the argument layout.
 */
package com.bm.ui.bluetooth.strategy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.UserData;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.bm.ui.bluetooth.listeners.OnStrategyFinishListener;

/**
 * Binder interface (AIDL shape) of a device protocol served by the data-strategy plug-in
 * (IStrategyProvider.getStrategy). The app hands it the IO channel and listeners; the strategy talks to
 * the device and reports decoded beans.
 */
public interface IDataStrategy extends IInterface {

    /**
     * Sent with a presence flag before the fields, so a null profile reaches the strategy as null.
     */
    void setUserData(UserData userData) throws RemoteException;

    /** BLE: channel and listeners, then open() and onDataAvailable() per notification. */
    void setCharacteristicIo(IOBluetooth io) throws RemoteException;

    void setDataListener(OnDataProcessedListener listener) throws RemoteException;

    void setOnStrategyFinishListener(OnStrategyFinishListener listener) throws RemoteException;

    /**
     * open, onDataAvailable and onDisconnected carry no arguments, so whatever bytes the strategy
     * needs must come through the channel given in setCharacteristicIo.
     */
    void open() throws RemoteException;

    void onDataAvailable() throws RemoteException;

    void onDisconnected() throws RemoteException;

    /** Classic: stream channel and listener, then start(). */
    void registerListener(IOBluetooth io) throws RemoteException;

    void registerCallback(OnDataProcessedListener listener) throws RemoteException;

    /**
     * start and stop carry no arguments either; the classic strategy works through the IOBluetooth
     * passed to registerListener.
     */
    void start() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IDataStrategy {
        private static final String DESCRIPTOR = "com.bm.ui.bluetooth.strategy.IDataStrategy";
        /**
         * Codes are consecutive from SET_USER_DATA to STOP. onTransact relies on this range and
         * serves STOP from its default case, so a new method needs a code above STOP and a new
         * upper bound in the range check.
         */
        static final int SET_USER_DATA = IBinder.FIRST_CALL_TRANSACTION;
        static final int SET_CHARACTERISTIC_IO = SET_USER_DATA + 1;
        static final int SET_DATA_LISTENER = SET_USER_DATA + 2;
        static final int SET_FINISH_LISTENER = SET_USER_DATA + 3;
        static final int OPEN = SET_USER_DATA + 4;
        static final int ON_DATA_AVAILABLE = SET_USER_DATA + 5;
        static final int ON_DISCONNECTED = SET_USER_DATA + 6;
        static final int REGISTER_LISTENER = SET_USER_DATA + 7;
        static final int REGISTER_CALLBACK = SET_USER_DATA + 8;
        static final int START = SET_USER_DATA + 9;
        static final int STOP = SET_USER_DATA + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, so calls go straight to
         * the implementation; otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static IDataStrategy asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataStrategy) {
                return (IDataStrategy) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the range go to Binder's default handling, which covers system codes
            // such as interface queries.
            if (code < SET_USER_DATA || code > STOP) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case SET_USER_DATA:
                    // Mirrors Proxy.setUserData: an int flag of 1 means a UserData follows, and 0
                    // means null.
                    setUserData(data.readInt() != 0 ? UserData.CREATOR.createFromParcel(data) : null);
                    break;
                case SET_CHARACTERISTIC_IO:
                    // Binder arguments come back through asInterface, so a null binder becomes a
                    // null argument and a remote one becomes a Proxy.
                    setCharacteristicIo(IOBluetooth.Stub.asInterface(data.readStrongBinder()));
                    break;
                case SET_DATA_LISTENER:
                    setDataListener(OnDataProcessedListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case SET_FINISH_LISTENER:
                    setOnStrategyFinishListener(OnStrategyFinishListener.OnStrategyFinishListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case OPEN:
                    open();
                    break;
                case ON_DATA_AVAILABLE:
                    onDataAvailable();
                    break;
                case ON_DISCONNECTED:
                    onDisconnected();
                    break;
                case REGISTER_LISTENER:
                    registerListener(IOBluetooth.Stub.asInterface(data.readStrongBinder()));
                    break;
                case REGISTER_CALLBACK:
                    registerCallback(OnDataProcessedListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case START:
                    start();
                    break;
                // Only STOP can reach default, because the range check above has already excluded
                // every other code.
                default:
                    stop();
                    break;
            }
            // The reply carries only the no-exception marker, since none of these methods returns
            // a value.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IDataStrategy {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared sender for every call except setUserData. It writes the token, then one
             * binder argument when hasArg is set (null stays null), waits for the reply and
             * rethrows any remote exception. Argument-free calls pass hasArg false, so nothing
             * follows the token.
             */
            private void call(int code, IInterface binderArg, boolean hasArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (hasArg) {
                        data.writeStrongBinder(binderArg == null ? null : binderArg.asBinder());
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setUserData(UserData userData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag, then the four UserData fields in the order the
                    // Stub reads them back through UserData.CREATOR.
                    if (userData != null) {
                        data.writeInt(1);
                        userData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(SET_USER_DATA, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCharacteristicIo(IOBluetooth io) throws RemoteException {
                call(SET_CHARACTERISTIC_IO, io, true);
            }

            @Override
            public void setDataListener(OnDataProcessedListener listener) throws RemoteException {
                call(SET_DATA_LISTENER, listener, true);
            }

            @Override
            public void setOnStrategyFinishListener(OnStrategyFinishListener listener) throws RemoteException {
                call(SET_FINISH_LISTENER, listener, true);
            }

            @Override
            public void open() throws RemoteException {
                call(OPEN, null, false);
            }

            @Override
            public void onDataAvailable() throws RemoteException {
                call(ON_DATA_AVAILABLE, null, false);
            }

            @Override
            public void onDisconnected() throws RemoteException {
                call(ON_DISCONNECTED, null, false);
            }

            @Override
            public void registerListener(IOBluetooth io) throws RemoteException {
                call(REGISTER_LISTENER, io, true);
            }

            @Override
            public void registerCallback(OnDataProcessedListener listener) throws RemoteException {
                call(REGISTER_CALLBACK, listener, true);
            }

            @Override
            public void start() throws RemoteException {
                call(START, null, false);
            }

            @Override
            public void stop() throws RemoteException {
                call(STOP, null, false);
            }
        }
    }
}
