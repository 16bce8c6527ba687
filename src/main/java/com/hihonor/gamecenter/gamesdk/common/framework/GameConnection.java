/*
 * Manages one client link to a remote MessageCaller and routes submitted ApiTasks over it. Tasks
 * submitted while the link is down wait in a FIFO queue and a connect is launched. When a subclass
 * reports onConnected, the waiting tasks are dispatched; when it reports onConnectFailed, every
 * waiting and dispatched task is completed with the error. Dispatched tasks sit in a second queue
 * until resolveCall removes them. Subclasses supply launchConnect and launchDisconnect and set the
 * remote service, and every private helper runs only under the instance lock held by a
 * synchronized public caller.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.MessageCaller;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc.IpcLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class GameConnection {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Receives onSuccess after each onConnected and onFailure after each onConnectFailed.
     */
    @NotNull
    private final TaskCallback connectionCallback;
    @NotNull
    private final ConnectionState connectionState;
    /**
     * Volatile because setRemoteService is not synchronized; dispatchCall reads it under the lock
     * and requires it to be non-null by then.
     */
    @Nullable
    private volatile MessageCaller remoteService;
    /**
     * Holds tasks submitted before the link is usable, in submission order, until
     * flushWaitingTasks or failPendingCalls empties the queue.
     */
    @NotNull
    private final Queue<ApiTask<?>> waitingTasks;
    /**
     * Holds tasks already sent to the remote service; each leaves through resolveCall or is failed
     * by failPendingCalls.
     */
    @NotNull
    private final Queue<ApiTask<?>> pendingCallbackTasks;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public abstract void launchConnect();

    public abstract void launchDisconnect();

    public GameConnection(@NotNull TaskCallback taskCallback) {
        this.connectionCallback = taskCallback;
        this.connectionState = new ConnectionState(0);
        this.waitingTasks = new LinkedList();
        this.pendingCallbackTasks = new LinkedList();
    }

    @NotNull
    protected final ConnectionState getConnectionState() {
        return this.connectionState;
    }

    public final boolean isConnected() {
        return this.connectionState.isConnected();
    }

    public final boolean isWaitingTwoWay() {
        return this.connectionState.isWaitingTwoWay();
    }

    public final boolean isConnecting() {
        return this.connectionState.isConnecting();
    }

    public final void setRemoteService(@Nullable MessageCaller messageCaller) {
        this.remoteService = messageCaller;
    }

    @Nullable
    public final MessageCaller getRemoteService() {
        return this.remoteService;
    }

    /**
     * A connect is launched only from a state that is neither connected nor connecting, so
     * repeated submits during a connect do not launch another.
     */
    public final synchronized void connect() {
        if (isConnected()) {
            IpcLogger.INSTANCE.info("Connection", "client is connected");
        } else if (isConnecting()) {
            IpcLogger.INSTANCE.info("Connection", "client is connecting");
        } else {
            launchConnect();
        }
    }

    public final synchronized void disconnect() {
        if (this.connectionState.canLaunchDisconnect()) {
            launchDisconnect();
        } else {
            IpcLogger.INSTANCE.info("Connection", "cannot launch disconnect");
        }
    }

    private final void dispatchCall(ApiTask<?> apiTask) {
        // The task is recorded before sending so that a later failPendingCalls can still complete
        // it if the send throws.
        this.pendingCallbackTasks.add(apiTask);
        try {
            MessageCaller messageCaller = this.remoteService;
            Objects.requireNonNull(messageCaller);
            messageCaller.send(apiTask.getMessage(), new ApiResultStub(apiTask));
        } catch (RemoteException e) {
            IpcLogger.INSTANCE.debug("Connection", String.valueOf(e));
            // A failed send marks the link disconnected but leaves the task in
            // pendingCallbackTasks; later submits are then queued instead of being sent directly.
            this.connectionState.setDisconnected();
        }
    }

    private final void sendOrQueue(ApiTask<?> apiTask) {
        if (isConnected()) {
            dispatchCall(apiTask);
            return;
        }
        // A connect message may still be sent while the link waits for the two-way handshake
        if (!Objects.equals(apiTask.getMessage().getMessageType(), "server_connect") || !isWaitingTwoWay()) {
            // Any other message, or a connect message outside the two-way wait, is queued; for
            // example, a server_report_data task submitted while connecting waits here until
            // onConnected.
            this.waitingTasks.add(apiTask);
            connect();
        } else {
            dispatchCall(apiTask);
        }
    }

    private final void failPendingCalls(ApiException apiException) {
        // Both queues are copied and cleared before any task completes, so completions that
        // re-enter this connection through the reentrant lock never change a queue that is being
        // iterated.
        List waitingSnapshot = new ArrayList();
        for (Object next : this.waitingTasks) {
            waitingSnapshot.add(next);
        }
        this.waitingTasks.clear();
        for (ApiTask task : (List<ApiTask>) waitingSnapshot) {
            // Each failed task receives a fresh Object as its result alongside the exception.
            task.complete(apiException, new Object());
        }
        List pendingSnapshot = new ArrayList();
        for (Object next : this.pendingCallbackTasks) {
            pendingSnapshot.add(next);
        }
        this.pendingCallbackTasks.clear();
        for (ApiTask task : (List<ApiTask>) pendingSnapshot) {
            task.complete(apiException, new Object());
        }
        // The connection callback is told once, after every task has been failed.
        this.connectionCallback.onFailure(apiException);
    }

    public final synchronized <Result> void submit(@NotNull ApiTask<Result> apiTask) {
        // The task gets its back-reference to this connection before it can be dispatched.
        apiTask.setConnection(this);
        sendOrQueue(apiTask);
    }

    public final synchronized void resolveCall(@NotNull ApiTask<?> apiTask) {
        IpcLogger.INSTANCE.debug("Connection", "resolve " + apiTask.getMessage().getMessageType());
        this.pendingCallbackTasks.remove(apiTask);
    }

    public final synchronized void onConnected() {
        // State is set before the callback and the flush, so submits made from onSuccess are
        // dispatched directly instead of being queued again.
        this.connectionState.setConnected();
        this.connectionCallback.onSuccess();
        flushWaitingTasks();
    }

    public final synchronized void onConnectFailed(@NotNull ApiException apiException) {
        failPendingCalls(apiException);
    }

    private final void flushWaitingTasks() {
        // Tasks move to pendingCallbackTasks through dispatchCall in their original submission
        // order.
        List snapshot = new ArrayList();
        for (Object next : this.waitingTasks) {
            snapshot.add(next);
        }
        this.waitingTasks.clear();
        for (ApiTask task : (List<ApiTask>) snapshot) {
            dispatchCall(task);
        }
    }

    public final synchronized int getPendingTaskCount() {
        // Counts both queues; for example, 2 queued tasks plus 3 awaiting results gives 5.
        int size = this.waitingTasks.size() + this.pendingCallbackTasks.size();
        IpcLogger.INSTANCE.info("Connection", "wait task size:" + this.waitingTasks.size() + ",callback task size:" + this.pendingCallbackTasks.size());
        return size;
    }
}
