/*
 * Stand-in for the game center download service's AIDL (not served): a client registers its
 * callback and asks the service to resume, pause or stop the download of a package, or for the
 * state of one.
 */
package gc.download.install.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.download.model.DownloadInfo2;
import com.hihonor.gamecenter.download.model.ExDownloadRequest;

import remote.download.transfer.callback.ITransferCallback;

public interface IDownloadService extends IInterface {
    void register(String externalId, ITransferCallback callback) throws RemoteException;

    DownloadInfo2 queryDownloadInfo(ExDownloadRequest request) throws RemoteException;

    void resume(ExDownloadRequest request) throws RemoteException;

    void pause(ExDownloadRequest request) throws RemoteException;

    void stop(ExDownloadRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadService {
        static final String DESCRIPTOR = "gc.download.install.service.IDownloadService";
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_queryDownloadInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadService) {
                return (IDownloadService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_register || code > TRANSACTION_stop) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_register) {
                register(data.readString(), ITransferCallback.CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            ExDownloadRequest request = data.readInt() != 0
                    ? data.readParcelable(ExDownloadRequest.class.getClassLoader()) : null;
            if (code == TRANSACTION_queryDownloadInfo) {
                DownloadInfo2 info = queryDownloadInfo(request);
                reply.writeNoException();
                if (info != null) {
                    reply.writeInt(1);
                    info.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            if (code == TRANSACTION_resume) {
                resume(request);
            } else if (code == TRANSACTION_pause) {
                pause(request);
            } else {
                stop(request);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IDownloadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void register(String externalId, ITransferCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(externalId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_register, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo2 queryDownloadInfo(ExDownloadRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    writeRequest(data, request);
                    remote.transact(TRANSACTION_queryDownloadInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo2.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resume(ExDownloadRequest request) throws RemoteException {
                send(TRANSACTION_resume, request);
            }

            @Override
            public void pause(ExDownloadRequest request) throws RemoteException {
                send(TRANSACTION_pause, request);
            }

            @Override
            public void stop(ExDownloadRequest request) throws RemoteException {
                send(TRANSACTION_stop, request);
            }

            private void send(int code, ExDownloadRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    writeRequest(data, request);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeRequest(Parcel data, ExDownloadRequest request) {
                data.writeInterfaceToken(DESCRIPTOR);
                if (request != null) {
                    data.writeInt(1);
                    data.writeParcelable(request, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
