package com.hihonor.gamecenter.gamesdk.common.framework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Shared interface to invoke a request from the client side to the Framework.
 */
public interface MessageCaller extends IInterface {
    /**
     * Frontend to run a API method on the Framework.
     *
     * @param message  data for executing API method.
     * @param callback callback from executing API method.
     */
    void send(Message2 message, ApiCallback callback) throws RemoteException;

    /**
     * Stub implementation of MessageCaller interface.
     */
    abstract class MessageCallerStub extends Binder implements MessageCaller {
        /**
         * This must be identical on caller and Framework sides, because enforceInterface checks
         * the token written by the proxy.
         */
        private static final String DESCRIPTOR = "com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller";

        /**
         * This is the first user transaction code, 1, the same numeric value as the callback's
         * onResult code. They do not clash because each binder has its own interface.
         */
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub and attach it to the interface.
         */
        public MessageCallerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an MessageCaller interface, generating a proxy if needed.
         *
         * @param obj The binder to be cast.
         * @return obj's corresponding logical interface.
         */
        public static MessageCaller asInterface(IBinder obj) {
            // A null binder gives a null caller instead of a proxy.
            if ((obj == null)) {
                return null;
            }
            // A local stub is returned directly so in-process calls avoid IPC.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MessageCaller))) {
                return ((MessageCaller) iin);
            }
            return new MessageCallerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // The message arrives with a presence flag, so send may receive null. The callback
                // binder is read next, in the same order the proxy writes it.
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    Message2 message;
                    if ((0 != data.readInt())) {
                        message = Message2.CREATOR.createFromParcel(data);
                    } else {
                        message = null;
                    }
                    ApiCallback callback;
                    // A null binder here makes the callback null, because asInterface returns null
                    // for it.
                    callback = ApiCallback.ApiCallbackStub.asInterface(data.readStrongBinder());
                    this.send(message, callback);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The proxy is created by asInterface only when the binder is remote.
         */
        private static class MessageCallerProxy implements MessageCaller {
            /**
             * Implementation used when the remote side does not handle the transaction.
             */
            public static MessageCaller defaultImpl;
            private IBinder remote;

            MessageCallerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void send(Message2 message, ApiCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The int 1 or 0 written before the message lets the stub tell a present
                    // message from a null one.
                    if (null != message) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The callback travels as a strong binder, so the Framework can call onResult
                    // back into this process.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);

                    // This is a synchronous transaction. It returns once the Framework's send has
                    // returned, which need not be when the callback fires.
                    boolean status = this.remote.transact(TRANSACTION_send, data, reply, 0);
                    if (!status && MessageCallerStub.getDefaultImpl() != null) {
                        MessageCallerStub.getDefaultImpl().send(message, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Obtains the default implementation of MessageCaller.
         *
         * @return Returns the default implementation, or null for none.
         */
        public static MessageCaller getDefaultImpl() {
            return MessageCallerProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
