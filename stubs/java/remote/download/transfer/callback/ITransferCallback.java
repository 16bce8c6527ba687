/*
 * Stand-in for the game center download service's callback AIDL (not served): the service reports
 * connection, progress and failures of downloads through it.
 */
package remote.download.transfer.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.download.model.DownloadInfo2;

public interface ITransferCallback extends IInterface {
    void onConnectSuccess(int code) throws RemoteException;

    void onPublish(DownloadInfo2 info) throws RemoteException;

    void onFail(String pkgName, int errorCode) throws RemoteException;

    abstract class CallbackStub extends Binder implements ITransferCallback {
        static final String DESCRIPTOR = "remote.download.transfer.callback.ITransferCallback";
        static final int TRANSACTION_onConnectSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPublish = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 2;

        public CallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITransferCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITransferCallback) {
                return (ITransferCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnectSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onConnectSuccess(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPublish:
                    data.enforceInterface(DESCRIPTOR);
                    onPublish(data.readInt() != 0 ? DownloadInfo2.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFail:
                    data.enforceInterface(DESCRIPTOR);
                    onFail(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITransferCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onConnectSuccess(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(code);
                transact(TRANSACTION_onConnectSuccess, data);
            }

            @Override
            public void onPublish(DownloadInfo2 info) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                if (info != null) {
                    data.writeInt(1);
                    info.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                transact(TRANSACTION_onPublish, data);
            }

            @Override
            public void onFail(String pkgName, int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(pkgName);
                data.writeInt(errorCode);
                transact(TRANSACTION_onFail, data);
            }

            private void transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
