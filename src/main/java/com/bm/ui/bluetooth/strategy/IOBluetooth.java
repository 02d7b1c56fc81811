/*
 * Defines the byte channel a strategy uses to drive a connected device, plus the Stub the app
 * implements and the Proxy the strategy calls. Each method is one synchronous transaction. The
 * Stub's onTransact writes the no-exception marker and then any result, and the Proxy reads them
 * in that order. In the Proxy, start builds the request parcel with the interface token and call
 * sends it, always recycling the request and handing the reply to the caller to read and recycle.
 */
package com.bm.ui.bluetooth.strategy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL shape) through which a strategy reads from and writes to the connected device
 * (GattCharacteristicIo for BLE, StreamIo for classic sockets).
 */
public interface IOBluetooth extends IInterface {

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    void close() throws RemoteException;

    int readData(byte[] buffer) throws RemoteException;

    void writeData(byte[] buffer) throws RemoteException;

    byte[] getData() throws RemoteException;

    byte getStatus() throws RemoteException;

    abstract class Stub extends Binder implements IOBluetooth {
        private static final String DESCRIPTOR = "com.bm.ui.bluetooth.strategy.IOBluetooth";
        /**
         * Codes run consecutively from CONNECT to GET_STATUS. onTransact checks that range and
         * lets its default case serve GET_STATUS, so a new method needs a code past GET_STATUS and
         * an updated check.
         */
        static final int CONNECT = IBinder.FIRST_CALL_TRANSACTION;
        static final int DISCONNECT = CONNECT + 1;
        static final int CLOSE = CONNECT + 2;
        static final int READ_DATA = CONNECT + 3;
        static final int WRITE_DATA = CONNECT + 4;
        static final int GET_DATA = CONNECT + 5;
        static final int GET_STATUS = CONNECT + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOBluetooth asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOBluetooth) {
                return (IOBluetooth) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < CONNECT || code > GET_STATUS) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case CONNECT:
                    connect();
                    reply.writeNoException();
                    break;
                case DISCONNECT:
                    disconnect();
                    reply.writeNoException();
                    break;
                case CLOSE:
                    close();
                    reply.writeNoException();
                    break;
                case READ_DATA: {
                    int length = data.readInt();
                    // Only the buffer length crosses the Binder, not its contents. -1 stands for
                    // null, and otherwise the Stub allocates a fresh zeroed buffer of that length
                    // for the implementation to fill.
                    byte[] buffer = length < 0 ? null : new byte[length];
                    int result = readData(buffer);
                    reply.writeNoException();
                    // The result count goes first, then the whole buffer: for a 20-byte buffer of
                    // which readData fills 8, the reply holds 8 followed by all 20 bytes.
                    reply.writeInt(result);
                    reply.writeByteArray(buffer);
                    break;
                }
                case WRITE_DATA:
                    writeData(data.createByteArray());
                    reply.writeNoException();
                    break;
                case GET_DATA: {
                    byte[] result = getData();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    break;
                }
                // Only GET_STATUS can reach default, since the range check excludes every other
                // code.
                default: {
                    byte result = getStatus();
                    reply.writeNoException();
                    reply.writeByte(result);
                    break;
                }
            }
            return true;
        }

        private static class Proxy implements IOBluetooth {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Takes ownership of data and recycles it in every case. On success it returns the
             * reply, which the caller must recycle; on a failure it recycles the reply before
             * rethrowing.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void connect() throws RemoteException {
                call(CONNECT, start()).recycle();
            }

            @Override
            public void disconnect() throws RemoteException {
                call(DISCONNECT, start()).recycle();
            }

            @Override
            public void close() throws RemoteException {
                call(CLOSE, start()).recycle();
            }

            @Override
            public int readData(byte[] buffer) throws RemoteException {
                Parcel data = start();
                // Sends only the length; -1 marks a null buffer so the Stub passes null to
                // readData.
                data.writeInt(buffer == null ? -1 : buffer.length);
                Parcel reply = call(READ_DATA, data);
                try {
                    int result = reply.readInt();
                    if (buffer != null) {
                        // Copies the returned bytes into the caller's own buffer. readByteArray
                        // needs the lengths to match, which holds because the Stub allocated
                        // exactly buffer.length bytes. With a null buffer the trailing array is
                        // left unread.
                        reply.readByteArray(buffer);
                    }
                    return result;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void writeData(byte[] buffer) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(buffer);
                call(WRITE_DATA, data).recycle();
            }

            @Override
            public byte[] getData() throws RemoteException {
                Parcel reply = call(GET_DATA, start());
                try {
                    // A null array written by the Stub comes back as null.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public byte getStatus() throws RemoteException {
                Parcel reply = call(GET_STATUS, start());
                try {
                    // Reads the single byte the Stub wrote after the no-exception marker.
                    return reply.readByte();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
