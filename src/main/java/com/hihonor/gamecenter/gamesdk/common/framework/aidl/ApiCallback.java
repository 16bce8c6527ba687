package com.hihonor.gamecenter.gamesdk.common.framework.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

/**
 * Shared definition of a callback from executing API methods on the Framework.
 */
public interface ApiCallback extends IInterface {
    /**
     * Called when the API method is complete.
     *
     * @param exception This is null if the API method succeeds, else it contains failure information.
     * @param result    This is null if the API method succeeds without any result, else it contains result data.
     */

    void onResult(ApiException exception, Bundle result) throws RemoteException;

    /**
     * Stub implementation of ApiCallback interface.
     */
    abstract class ApiCallbackStub extends Binder implements ApiCallback {
        /**
         * Both sides must use the same descriptor. enforceInterface rejects a transaction whose
         * interface token differs, so changing this string breaks every peer built with the old
         * one.
         */
        private static final String DESCRIPTOR = "com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback";

        /**
         * This transaction code is fixed at 1 and must equal the code the proxy sends.
         */
        static final int TRANSACTION_onResult = 1;

        /**
         * Construct the stub and attach it to the interface.
         */
        public ApiCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ApiCallback interface, generating a proxy if needed.
         *
         * @param obj The binder to be cast.
         * @return obj's corresponding logical interface.
         */
        public static ApiCallback asInterface(android.os.IBinder obj) {
            // A null binder yields a null callback rather than a proxy, so callers must handle
            // null.
            if ((obj == null)) {
                return null;
            }
            // In the same process the stub itself is returned and calls skip parceling. Otherwise
            // a proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ApiCallback))) {
                return ((ApiCallback) iin);
            }
            return new ApiCallbackProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // The read order must mirror the proxy's write order. Each object is preceded by
                // an int flag, 0 meaning null.
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException exception;
                    if ((0 != data.readInt())) {
                        exception = com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException.CREATOR.createFromParcel(data);
                    } else {
                        exception = null;
                    }
                    Bundle result;
                    if ((0 != data.readInt())) {
                        result = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }
                    this.onResult(exception, result);
                    // writeNoException is reached only if onResult returns normally. An exception
                    // thrown there propagates out of onTransact instead.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class ApiCallbackProxy implements ApiCallback {
            /**
             * Implementation used when the remote side does not handle the transaction.
             */
            public static ApiCallback defaultImpl;
            private IBinder remote;

            ApiCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(ApiException exception, Bundle result) throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, even when
                // transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((exception != null)) {
                        data.writeInt(1);
                        exception.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((result != null)) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call, so it blocks until the remote onResult has
                    // run.
                    boolean status = remote.transact(TRANSACTION_onResult, data, reply, 0);
                    // A false status with a default implementation set reroutes the call locally
                    // and skips reading the reply.
                    if (!status && ApiCallbackStub.getDefaultImpl() != null) {
                        ApiCallbackStub.getDefaultImpl().onResult(exception, result);
                        return;
                    }
                    // This rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Obtains the default implementation of ApiCallback.
         *
         * @return Returns the default implementation, or null for none.
         */
        public static ApiCallback getDefaultImpl() {
            return ApiCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
