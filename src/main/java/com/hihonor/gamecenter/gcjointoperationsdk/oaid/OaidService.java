/*
 * Defines a Binder service interface with three calls and the stub and proxy that carry them
 * across processes: reportValues as transaction 1, registerCallback as 2 and unregisterCallback as
 * 3. The proxy writes the descriptor and arguments into a Parcel and sends them to the remote
 * binder. The stub's onTransact reads them back in the same order and calls the implementation.
 * Callbacks travel as strong binders and are rewrapped on the receiving side with
 * OaidCallBackStub.asInterface, which links the two interfaces so the service can reply through
 * OaidCallBack. Proxy and stub must change together, since each argument is read in exactly the
 * order it was written.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    void reportValues(int intValue, long longValue, boolean boolValue, float floatValue, double doubleValue,
            String stringValue) throws RemoteException;

    void registerCallback(OaidCallBack oaidCallBack) throws RemoteException;

    void unregisterCallback(OaidCallBack oaidCallBack) throws RemoteException;

    abstract class OaidServiceStub extends Binder implements OaidService {
        public static OaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService");
            // Same-process objects implementing the interface are returned directly. Any other
            // binder is wrapped in a proxy that forwards calls through transact.
            if (localInterface == null || !(localInterface instanceof OaidService)) {
                return new OaidService.OaidServiceStub.OaidServiceProxy(iBinder);
            }
            return (OaidService) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered with the descriptor string. Unknown codes fall
            // through to Binder's default handling.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDService");
                        int intValue = data.readInt();
                        long longValue = data.readLong();
                        boolean boolValue = true;
                        // Booleans are sent as ints, so 0 reads as false and anything else as
                        // true.
                        if (data.readInt() == 0) {
                            boolValue = false;
                        }
                        reportValues(intValue, longValue, boolValue, data.readFloat(), data.readDouble(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDService");
                        // The incoming strong binder becomes an OaidCallBack, either the caller's
                        // local object or a proxy back to it. A null binder yields a null
                        // callback, because asInterface returns null for it.
                        registerCallback(OaidCallBack.OaidCallBackStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDService");
                        unregisterCallback(OaidCallBack.OaidCallBackStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDService");
                return true;
            }
        }

        public static OaidService getDefaultImpl() {
            return OaidServiceProxy.sDefaultImpl;
        }

        private static class OaidServiceProxy implements OaidService {
            /**
             * Fallback used when transact returns false. It stays null unless assigned elsewhere.
             */
            public static OaidService sDefaultImpl;
            private IBinder remote;

            OaidServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void reportValues(int intValue, long longValue, boolean boolValue, float floatValue,
                    double doubleValue, String stringValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeInt(intValue);
                    data.writeLong(longValue);
                    data.writeInt(boolValue ? 1 : 0);
                    data.writeFloat(floatValue);
                    data.writeDouble(doubleValue);
                    data.writeString(stringValue);
                    // A handled transaction, or the absence of a fallback, leads to readException,
                    // which rethrows any error written by the remote side. Otherwise the call is
                    // replayed on the fallback. The return inside try still runs the finally
                    // block.
                    if (this.remote.transact(1, data, reply, 0) || OaidServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    OaidServiceStub.getDefaultImpl().reportValues(intValue, longValue, boolValue, floatValue,
                            doubleValue, stringValue);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(OaidCallBack oaidCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    // Only the callback's binder crosses the process boundary, and a null callback
                    // is sent as a null binder.
                    data.writeStrongBinder(oaidCallBack != null ? oaidCallBack.asBinder() : null);
                    if (this.remote.transact(2, data, reply, 0) || OaidServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    OaidServiceStub.getDefaultImpl().registerCallback(oaidCallBack);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(OaidCallBack oaidCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeStrongBinder(oaidCallBack != null ? oaidCallBack.asBinder() : null);
                    // Uses the same encoding as registerCallback, differing only in transaction
                    // code 3.
                    if (this.remote.transact(3, data, reply, 0) || OaidServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    OaidServiceStub.getDefaultImpl().unregisterCallback(oaidCallBack);
                } finally {
                    // Recycling in finally returns both pooled parcels even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
