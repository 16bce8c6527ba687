package com.igexin.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the timed waits of blocking tasks. Creating the scheduler makes it the one that
 * BlockingTask uses.
 */
public class Scheduler {
   final WaitManager waitManager = new WaitManager();

   public Scheduler () {
      // The last scheduler created replaces any earlier one for every BlockingTask.
      BlockingTask.scheduler = this;
   }

   /**
    * Marks a task timed out when its wait ends before anything reschedules it.
    */
   static final class WaitManager {
      private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
         Thread thread = new Thread(r, "task-wait");
         // Daemon, so a pending wait never keeps the process alive.
         thread.setDaemon(true);
         return thread;
      });
      private final Map<BlockingTask, ScheduledFuture<?>> waits = new ConcurrentHashMap<>();

      /**
       * -2 for a task that is canceled or stopped, -1 for a new wait, 1 when a wait of the task
       * was pending and now starts over.
       */
      int schedule (BlockingTask task, long timeout, TimeUnit unit) {
         if (task.isCanceled() || task.isStopped()) {
            return -2;
         }
         // The new wait replaces the old one in the map before the old is canceled, so the map
         // always holds the newest wait.
         ScheduledFuture<?> previous = waits.put(task, timer.schedule(() -> {
            waits.remove(task);
            task.markTimedOut();
         }, timeout, unit));
         if (previous != null) {
            // false: a timeout that has already started is not interrupted.
            previous.cancel(false);
            return 1;
         }
         return -1;
      }

      /**
       * A pending wait starts over for the time the task has left.
       */
      void reschedule (BlockingTask task) {
         if (waits.containsKey(task)) {
            // A task past its time gets a zero wait, so it is marked timed out at once rather than
            // given a negative delay.
            schedule(task, Math.max(task.remainingTime(TimeUnit.MILLISECONDS), 0L), TimeUnit.MILLISECONDS);
         }
      }
   }
}
