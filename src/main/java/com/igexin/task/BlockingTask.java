/*
 * Keeps the state of a task that can be executed, waited on with a timeout, cancelled and
 * finished, using volatile flags read across threads plus a lock and condition owned by each
 * instance. await hands the task and its timeout to the static scheduler's wait manager and turns
 * the reply into an outcome code, recording an absolute deadline when the reply is -1.
 * remainingTime and the flag update measure against that deadline. One byte packs a priority in
 * its high four bits and a reset counter in its low four bits. Subclasses supply process and
 * onCompleted, and evaluateDone decides from the pending, suspended, blocked and stopped flags
 * whether the task has finished.
 */
package com.igexin.task;

import android.os.PowerManager;

import com.igexin.base.runtime.log.Logger;
import com.igexin.base.runtime.task.api.Executable;
import com.igexin.base.runtime.task.api.TaskQueue;
import com.igexin.base.runtime.task.api.WaitListener;
import com.igexin.base.runtime.task.api.Waitable;
import com.igexin.push.core.CoreConstants;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BlockingTask extends BaseTask implements Executable, Waitable {
   protected volatile boolean blocked;
   protected volatile boolean canceled;
   protected volatile boolean expired;
   protected volatile boolean finished;
   volatile int count;
   public int delaySeconds;
   /**
    * Absolute wall-clock milliseconds; after a reset it is 0, so remainingMillis then returns
    * minus the current time.
    */
   protected volatile long deadline;
   // high nibble: value from setPriority, low nibble: counter raised on each reset (max 15)
   private byte stateBits;
   int flags;
   protected volatile boolean idle;
   protected volatile boolean interruptFlag;
   public WaitListener listener;
   public int maxSize;
   protected TaskQueue queue;
   protected volatile boolean running;
   protected volatile boolean suspended;
   /**
    * Shared by all instances; await and setStatus dereference its wait manager, so it must be
    * assigned before either runs.
    */
   protected static Scheduler scheduler;
   protected final ReentrantLock lock;
   protected final Condition condition;
   protected volatile boolean pendingFlag;
   protected volatile boolean stopped;
   protected volatile boolean timedOut;
   public int status;
   PowerManager.WakeLock wakeLock;
   public Exception lastException;
   protected Thread workerThread;
   public long startTime;
   public int retryCount;
   public Object result;

   /**
    * Delegates to the private constructor, which stores maxSize, leaves the queue null and creates
    * the lock and its condition.
    */
   public BlockingTask (int maxSize) {
      this((int)maxSize, (byte)0);
   }

   private BlockingTask (int maxSize, byte flag) {
      this.maxSize = maxSize;
      this.queue = null;
      this.lock = new ReentrantLock();
      this.condition = this.lock.newCondition();
   }

   private int getPriority () {
      // Returns the low four bits, which hold the reset counter, not the value stored by
      // setPriority.
      return this.stateBits & 15;
   }

   private boolean hasHigherPriority () {
      // Compares the high nibble with the low nibble; for example, 0x32 gives 3 > 2, so this
      // returns true.
      return this.stateBits >> 4 > (this.stateBits & 15);
   }

   private Thread getWorkerThread () {
      return this.workerThread;
   }

   private static void ensureInitialized () throws Exception {
   }

   private void markCanceled () {
      this.canceled = true;
   }

   private Object getResult () {
      return this.result;
   }

   private TaskQueue getQueue () {
      return this.queue;
   }

   private void resetAndWait (int timeout, TimeUnit unit) {
      this.expired = false;
      this.lastException = null;
      this.deadline = 0L;
      // Adds one only while the counter is below 15, so the counter saturates and never carries
      // into the priority bits; for example, 0x3F stays 0x3F.
      this.stateBits = (byte)(this.stateBits + ((this.stateBits & 15) < 15 ? 1 : 0));
      this.finished = false;
      this.running = false;
      this.timedOut = false;
      this.await((long)timeout, unit);
   }

   private void setStartTime (long startTime) {
      this.startTime = startTime;
   }

   private void setWakeLock (PowerManager.WakeLock wakeLock) {
      this.wakeLock = wakeLock;
   }

   private boolean tryComplete (Object value) {
      // Completes only a task that was already marked finished; it clears the running, canceled
      // and finished flags, so a second call returns false until markFinished runs again.
      if (!this.finished) {
         return false;
      } else {
         this.running = false;
         this.canceled = false;
         this.finished = false;
         this.result = value;
         return true;
      }
   }

   private void setStatus (int status) {
      // The scheduler is asked to reschedule only when the value actually changes, so repeating
      // the same status does nothing.
      if (status != this.status) {
         this.status = status;
         scheduler.waitManager.reschedule(this);
      }
   }

   private void setResult (Object value) {
      this.result = value;
   }

   private ReentrantLock getLock () {
      return this.lock;
   }

   private PowerManager.WakeLock getWakeLock () {
      return this.wakeLock;
   }

   private void markStartTime () {
      this.startTime = System.currentTimeMillis();
   }

   private boolean isExpired () {
      return this.expired;
   }

   private int updateFlagsAndGet () {
      // Sets bit 0x8000000 while time remains before the deadline; otherwise it masks with
      // 0x40fffffe, clearing bit 0 and the top bits.
      this.flags = this.remainingTime(TimeUnit.MILLISECONDS) > 0L?this.flags | 0x8000000:this.flags & 0x40fffffe;
      return this.flags;
   }

   private void incrementFlags () {
      this.flags = ++this.flags & 0x40fffffe;
   }

   private long remainingMillis () {
      // Becomes negative once the deadline has passed.
      return this.deadline - System.currentTimeMillis();
   }

   private boolean isRunning () {
      return this.running;
   }

   private boolean isIdle () {
      return this.idle;
   }

   private boolean isFinished () {
      return this.finished;
   }

   private boolean isBlocked () {
      return this.blocked;
   }

   private boolean isTimedOut () {
      return this.timedOut;
   }

   /**
    * Performs the same clearing and counter step as resetAndWait, but without registering a new
    * wait.
    */
   private void resetState () {
      this.expired = false;
      this.lastException = null;
      this.deadline = 0L;
      this.stateBits = (byte)(this.stateBits + ((this.stateBits & 15) < 15 ? 1 : 0));
      this.finished = false;
      this.running = false;
      this.timedOut = false;
   }

   /**
    * A timeout of zero or less returns 0 without contacting the scheduler. Otherwise a reply of -2
    * yields -2, a reply of 1 yields 1, and any other reply except -1 yields 0.
    */
   public final int await (long timeout, TimeUnit unit) {
      int outcome = 1;
      if(timeout > 0L) {
         int code = scheduler.waitManager.schedule(this, timeout, unit);
         if(code == -2) {
            Logger.log(CoreConstants.LOG_TAG);
            outcome = -2;
         } else if(code == -1) {
            // For example, a 5-second timeout with reply -1 sets the deadline to now plus 5000 ms.
            this.deadline = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(timeout, unit);
            outcome = -1;
         } else if(code != 1) {
            outcome = 0;
         }
      } else {
         outcome = 0;
      }

      Logger.log(CoreConstants.LOG_TAG);
      this.getClass().getSimpleName();
      this.hashCode();
      TimeUnit.SECONDS.convert(timeout, unit);
      return outcome;
   }

   public final long remainingTime (TimeUnit unit) {
      // Conversion truncates, so 2500 ms remaining reads as 2 in SECONDS.
      return unit.convert(this.remainingMillis(), TimeUnit.MILLISECONDS);
   }

   @Override
   public void clearState () {
      this.result = null;
      this.lastException = null;
      this.workerThread = null;
   }

   public final void setPriority (int priority) {
      // Replaces the high nibble and keeps the counter; for example, stateBits 0x03 with priority
      // 5 becomes 0x53, and priority 17 is stored as 1.
      this.stateBits = (byte)((priority & 15) << 4 | (this.stateBits &= 15));
   }

   public final void setTimeoutListener (int seconds, WaitListener listener) {
      // Only negative values are rejected; zero is accepted.
      if (seconds < 0) {
         throw new IllegalArgumentException("second must > 0");
      } else {
         this.delaySeconds = seconds;
         this.listener = listener;
      }
   }

   public final void setQueue (TaskQueue queue) {
      this.queue = queue;
   }

   protected final void copyFrom (BlockingTask other) {
      this.maxSize = other.maxSize;
      // Copies the priority nibble but starts the counter at zero; the result, flags, deadline and
      // running flags are not copied.
      this.stateBits = (byte)(other.stateBits & 0xf0);
      this.retryCount = other.retryCount;
      this.status = other.status;
      this.queue = other.queue;
      this.delaySeconds = other.delaySeconds;
      this.listener = other.listener;
   }

   @Override
   public void execute () throws Exception {
      // Recorded so that clearState can drop the thread reference later.
      this.workerThread = Thread.currentThread();
      this.running = true;
      Logger.log(CoreConstants.LOG_TAG);
      this.getClass().getName();
      this.hashCode();
      this.workerThread.getName();
   }

   public abstract void process ();

   protected abstract void onCompleted ();

   @Override
   public void markTimedOut () {
      this.timedOut = true;
      Logger.log(CoreConstants.LOG_TAG);
   }

   @Override
   public void checkCancel () {
      // Result, exception and worker thread are cleared only for a finished or canceled task;
      // otherwise they are kept.
      if (this.finished || this.canceled) {
         this.clearState();
      }

   }

   public final void markFinished () {
      this.finished = true;
   }

   public final boolean isStopped () {
      return this.stopped;
   }

   public final boolean isCanceled () {
      return this.canceled;
   }

   protected final void evaluateDone () {
      // With no pending, suspended or blocked flag, the task is finished. The other branches only
      // stop it running. A task that is blocked alone keeps its running flag unchanged.
      if (!this.pendingFlag && !this.suspended && !this.blocked) {
         this.finished = true;
         this.running = false;
      } else if (this.suspended && !this.finished) {
         this.running = false;
      } else if (this.pendingFlag && !this.stopped && !this.finished) {
         this.running = false;
      }

   }

   protected final void checkQueue () {
      if (this.queue != null) {
         int value = TaskQueue.Defaults.VALUE;
      }

   }
}
