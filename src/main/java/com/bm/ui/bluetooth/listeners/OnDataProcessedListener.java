/*
 * Carries lists of decoded beans from a strategy back to the app over Binder. The app subclasses
 * Stub, whose onTransact unpacks the list and calls onDataProcessed. The other side gets a Proxy
 * through asInterface, which packs the list into a transaction. Both sides must agree on
 * DESCRIPTOR and TRANSACTION_onDataProcessed.
 */
package com.bm.ui.bluetooth.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder callback (AIDL shape) that receives the beans a strategy decoded (FhrData, TempData, WtData...).
 */
public interface OnDataProcessedListener extends IInterface {

    void onDataProcessed(List data) throws RemoteException;

    abstract class Stub extends Binder implements OnDataProcessedListener {
        private static final String DESCRIPTOR = "com.bm.ui.bluetooth.listeners.OnDataProcessedListener";
        static final int TRANSACTION_onDataProcessed = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnDataProcessedListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned, so calls skip parceling and the
            // list is passed by reference, null included.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OnDataProcessedListener) {
                return (OnDataProcessedListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onDataProcessed) {
                data.enforceInterface(DESCRIPTOR);
                // The list is rebuilt with this class's loader so the Parcelable beans in it can
                // be recreated; enforceInterface rejects a transaction carrying a different token.
                onDataProcessed(data.readArrayList(getClass().getClassLoader()));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnDataProcessedListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDataProcessed(List list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is sent as an empty one, so a remote receiver gets an empty list
                    // rather than null. Each element goes through writeList, so it must be a type
                    // Parcel can write.
                    data.writeList(list == null ? new ArrayList() : list);
                    remote.transact(TRANSACTION_onDataProcessed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /** The name the measuring screens extend; same as Stub. */
    abstract class OnDataProcessedListenerStub extends Stub {
    }
}
