/*
 * Defines a Binder interface with two callbacks, onData carrying a string and onSuccess, following
 * the standard Binder stub-and-proxy pattern. Stub is the receiving side: it registers a
 * descriptor, so asInterface returns the object itself within one process and wraps a remote
 * IBinder in Proxy2 otherwise. Proxy2 writes the descriptor and the arguments into a Parcel and
 * sends transaction 1 or 2, and Stub.onTransact checks the descriptor and dispatches the same
 * codes. Both sides must therefore agree on the descriptor string and the code numbers.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnGCListener extends IInterface {
    void onData(String str) throws RemoteException;

    void onSuccess() throws RemoteException;

    public static abstract class Stub extends Binder implements OnGCListener {

        public Stub() {
            attachInterface(this, "com.hihonor.gamecenter.gcjointoperationsdk.IOnGCListener");
        }

        public static OnGCListener asInterface(IBinder iBinder) {
            // Returns null for a null binder. The local query succeeds only when the binder is a
            // Stub in this process, and calls then skip marshalling.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.gamecenter.gcjointoperationsdk.IOnGCListener");
            if (queryLocalInterface != null && (queryLocalInterface instanceof OnGCListener)) {
                return (OnGCListener) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Reply with the interface descriptor
            if (i == IBinder.INTERFACE_TRANSACTION) {
                parcel2.writeString("com.hihonor.gamecenter.gcjointoperationsdk.IOnGCListener");
                return true;
            }
            switch (i) {
                case 1:
                    // enforceInterface throws SecurityException if the caller's token differs from
                    // the descriptor, so a mismatched client cannot reach onData.
                    parcel.enforceInterface("com.hihonor.gamecenter.gcjointoperationsdk.IOnGCListener");
                    onData(parcel.readString());
                    // writeNoException marks the reply as successful, so the proxy's readException
                    // returns normally.
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface("com.hihonor.gamecenter.gcjointoperationsdk.IOnGCListener");
                    onSuccess();
                    parcel2.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        public static OnGCListener getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static class Proxy2 implements OnGCListener {
            /**
             * Fallback used when transact returns false; while it is null, the proxy reads the
             * reply instead.
             */
            public static OnGCListener sDefaultImpl;
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void onData(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.gamecenter.gcjointoperationsdk.IOnGCListener");
                    obtain.writeString(str);
                    // transact with flags 0 blocks until the reply arrives. If it returns true, or
                    // no default is set, readException rethrows any exception the remote side
                    // wrote; otherwise the call is redirected to sDefaultImpl.
                    if (this.remote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onData(str);
                    }
                } finally {
                    // Both parcels return to the pool in finally, even when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.gamecenter.gcjointoperationsdk.IOnGCListener");
                    // Same path as onData, with code 2 and no arguments.
                    if (this.remote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onSuccess();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
