/*
 * Lets a strategy signal over Binder that its protocol has ended. The app subclasses
 * OnStrategyFinishListenerStub. asInterface hands the strategy side either that object, when it
 * lives in the same process, or a Proxy. The Proxy sends an empty transaction carrying only the
 * interface token, which onTransact checks before calling onStrategyFinished.
 */
package com.bm.ui.bluetooth.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback (AIDL shape) a strategy calls when its protocol has finished.
 */
public interface OnStrategyFinishListener extends IInterface {

    void onStrategyFinished() throws RemoteException;

    abstract class OnStrategyFinishListenerStub extends Binder implements OnStrategyFinishListener {
        private static final String DESCRIPTOR = "com.bm.ui.bluetooth.listeners.OnStrategyFinishListener";
        static final int TRANSACTION_onStrategyFinished = IBinder.FIRST_CALL_TRANSACTION;

        public OnStrategyFinishListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnStrategyFinishListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OnStrategyFinishListener) {
                return (OnStrategyFinishListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only this one code is handled; any other falls to Binder's default handling.
            if (code == TRANSACTION_onStrategyFinished) {
                data.enforceInterface(DESCRIPTOR);
                onStrategyFinished();
                // Writes the no-exception marker that the Proxy's readException expects before the
                // call returns.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnStrategyFinishListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStrategyFinished() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The call is synchronous (flags 0): transact waits until the app's
                // onStrategyFinished has run, and readException rethrows a failure reported in the
                // reply.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onStrategyFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
