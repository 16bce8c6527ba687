/*
 * Carries the eight joint-service calls across a binder. The Proxy writes the interface token and
 * the arguments into a Parcel and calls transact with the call's code. On the other side, the Stub
 * checks the token, reads the arguments back in the same order, runs the method and writes the
 * reply. Only queryActivityDialogShow and getSpValue return a value: a string written after the
 * no-exception marker. Listener arguments travel as binders and are turned back into OnGCListener
 * objects through OnGCListener.Stub.asInterface.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the game center's joint service (floating layer, lifecycle, shared values).
 * Transaction codes: 1 requestUuid, 2 syncFloatingLayer, 3 openFloatingLayer, 4
 * syncActivityDialogState, 5 syncGameLifecycle, 6 queryActivityDialogShow, 7 putSpValue, 8
 * getSpValue. Both sides must use the same codes and descriptor.
 */
public interface IGCJointService extends IInterface {
    /**
     * Every proxy call writes this as its interface token, and enforceInterface in onTransact
     * checks it. It is also the reply to INTERFACE_TRANSACTION.
     */
    String DESCRIPTOR = "com.hihonor.gamecenter.gcjointoperationsdk.IGCJointService";

    void requestUuid(String uuid, OnGCListener listener) throws RemoteException;

    void syncFloatingLayer(OnGCListener listener, String json) throws RemoteException;

    void openFloatingLayer(OnGCListener listener) throws RemoteException;

    void syncActivityDialogState(String state) throws RemoteException;

    void syncGameLifecycle(String type) throws RemoteException;

    String queryActivityDialogShow(String type) throws RemoteException;

    void putSpValue(String uuid, String key, String value) throws RemoteException;

    String getSpValue(String uuid, String key) throws RemoteException;

    abstract class Stub extends Binder implements IGCJointService {
        public Stub() {
            // Registers this object under DESCRIPTOR. queryLocalInterface can then find it, and
            // asInterface in the same process returns it with no proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy; null for null.
         */
        public static IGCJointService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process this is the Stub itself, so calls are plain method calls with no
            // parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGCJointService) {
                return (IGCJointService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's query for the descriptor. It carries no
            // interface token, so it is answered before enforceInterface runs.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 8 go to Binder's default handling.
            if (code < 1 || code > 8) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token is not DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            String result = null;
            // Each case reads its arguments in the order the matching proxy method wrote them.
            // Case 2, for example, reads the binder before the JSON string because
            // syncFloatingLayer writes them in that order. Swapping two reads would hand the wrong
            // values to the method.
            switch (code) {
                case 1:
                    requestUuid(data.readString(), OnGCListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 2:
                    syncFloatingLayer(OnGCListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                    break;
                case 3:
                    openFloatingLayer(OnGCListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 4:
                    syncActivityDialogState(data.readString());
                    break;
                case 5:
                    syncGameLifecycle(data.readString());
                    break;
                case 6:
                    result = queryActivityDialogShow(data.readString());
                    break;
                case 7:
                    putSpValue(data.readString(), data.readString(), data.readString());
                    break;
                // Codes 1 to 7 have their own cases and everything outside 1 to 8 has already
                // returned, so only code 8, getSpValue, reaches here.
                default:
                    result = getSpValue(data.readString(), data.readString());
                    break;
            }
            // Reached only when the method returned normally. The proxy's readException reads this
            // marker before it reads any result.
            reply.writeNoException();
            // Only these two codes carry a result. The proxy reads a string only when hasResult is
            // true, which it passes for the same two codes.
            if (code == 6 || code == 8) {
                reply.writeString(result);
            }
            return true;
        }

        private static final class Proxy implements IGCJointService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends a call whose arguments are all strings; the reply string when hasResult.
             */
            private String call(int code, boolean hasResult, String... args) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    // Flag 0 makes a two-way call: the caller waits until the remote onTransact
                    // has returned and the reply is filled.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply; otherwise it
                    // consumes the no-exception marker.
                    reply.readException();
                    return hasResult ? reply.readString() : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestUuid(String uuid, OnGCListener listener) throws RemoteException {
                // The listener calls cannot go through call(), because a binder argument is
                // written with writeStrongBinder rather than writeString.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    // A null listener is written as a null binder.
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void syncFloatingLayer(OnGCListener listener, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    data.writeString(json);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void openFloatingLayer(OnGCListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void syncActivityDialogState(String state) throws RemoteException {
                // Code 4 matches case 4 in onTransact. No result is read.
                call(4, false, state);
            }

            @Override
            public void syncGameLifecycle(String type) throws RemoteException {
                call(5, false, type);
            }

            @Override
            public String queryActivityDialogShow(String type) throws RemoteException {
                // hasResult is true because onTransact writes a string after the marker for code
                // 6.
                return call(6, true, type);
            }

            @Override
            public void putSpValue(String uuid, String key, String value) throws RemoteException {
                // The order uuid, key, value must match the three reads in case 7.
                call(7, false, uuid, key, value);
            }

            @Override
            public String getSpValue(String uuid, String key) throws RemoteException {
                return call(8, true, uuid, key);
            }
        }
    }
}
