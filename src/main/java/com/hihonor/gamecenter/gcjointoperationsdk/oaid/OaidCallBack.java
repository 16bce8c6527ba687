/*
 * Defines a Binder callback interface with two results, and the stub and proxy that carry it
 * across processes. One result is a set of primitive values plus a string; the other is a code
 * with an optional Bundle. A caller holding a remote IBinder wraps it with asInterface, and the
 * proxy writes the descriptor and arguments into a Parcel and sends transaction 1 or 2. On the
 * receiving side, onTransact reads them back in the same order and calls the implementation.
 * Writer and reader must stay in lockstep, so any change to argument order or types belongs in
 * both the proxy and onTransact.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.oaid;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidCallBack extends IInterface {
    void onResultValues(int retCode, long retInt, boolean retBool, float retFloat, double retDouble, String retStr)
            throws RemoteException;

    void onResultBundle(int retCode, Bundle retExt) throws RemoteException;

    abstract class OaidCallBackStub extends Binder implements OaidCallBack {
        public OaidCallBackStub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly instead of a proxy.
            attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
        }

        public static OaidCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface =
                    binder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
            // A local object that implements this interface is returned as is, which avoids a
            // Parcel round trip. Anything else, including a binder from another process, gets a
            // proxy.
            if (localInterface == null || !(localInterface instanceof OaidCallBack)) {
                return new OaidCallBackProxy(binder);
            }
            return (OaidCallBack) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query and is answered with the
            // descriptor string. All other codes are dispatched in the switch.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                        int retCode = data.readInt();
                        long retLong = data.readLong();
                        // The boolean travels as an int, where 0 means false and any other value
                        // means true.
                        boolean retBool = true;
                        if (data.readInt() == 0) {
                            retBool = false;
                        }
                        onResultValues(retCode, retLong, retBool, data.readFloat(), data.readDouble(),
                                data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                        // A leading int flags whether a Bundle follows. Non-zero means one is
                        // parsed from the parcel and 0 yields null, matching what the proxy
                        // writes.
                        onResultBundle(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                return true;
            }
        }

        public static OaidCallBack getDefaultImpl() {
            return OaidCallBackProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class OaidCallBackProxy implements OaidCallBack {
            /**
             * Fallback implementation used when transact returns false. It is null unless some
             * other code assigns it.
             */
            public static OaidCallBack sDefaultImpl;
            private IBinder remote;

            OaidCallBackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResultValues(int retCode, long retInt, boolean retBool, float retFloat, double retDouble,
                    String retStr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    data.writeInt(retCode);
                    data.writeLong(retInt);
                    data.writeInt(retBool ? 1 : 0);
                    data.writeFloat(retFloat);
                    data.writeDouble(retDouble);
                    data.writeString(retStr);
                    // If the transaction was handled, or no fallback exists, any exception the
                    // remote side recorded in reply is rethrown. Only a false result with a
                    // fallback set routes the call locally.
                    if (this.remote.transact(1, data, reply, 0)
                            || OaidCallBackStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        OaidCallBackStub.getDefaultImpl().onResultValues(retCode, retInt, retBool, retFloat, retDouble,
                                retStr);
                    }
                } finally {
                    // Both parcels come from a pool and go back to it in finally, so they are
                    // recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResultBundle(int retCode, Bundle retExt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    data.writeInt(retCode);
                    if (retExt != null) {
                        data.writeInt(1);
                        retExt.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(2, data, reply, 0)
                            || OaidCallBackStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        OaidCallBackStub.getDefaultImpl().onResultBundle(retCode, retExt);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
