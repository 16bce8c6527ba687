/*
 * Exercises BlockingTask's waiting and cancel bookkeeping through a subclass that does nothing. A
 * timed await sets a deadline that later marks the task timed out, and checkCancel clears the
 * result only after markFinished.
 */
package com.igexin.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BlockingTaskTest {

    /**
     * process and onCompleted are empty, so only the base class's timing and result handling are
     * tested; timedOut exposes the protected flag.
     */
    static final class Task extends BlockingTask {
        Task() {
            super(1);
        }

        @Override
        public void process() {
        }

        @Override
        protected void onCompleted() {
        }

        boolean timedOut() {
            return timedOut;
        }
    }

    @Test
    public void timedWaitSetsADeadlineAndTimesTheTaskOut() throws Exception {
        new Scheduler();
        Task task = new Task();

        // The asserted returns are 0 for a zero wait, -1 when the 5-second deadline is set, and 1
        // for the 50 ms wait that follows.
        assertEquals(0, task.await(0, TimeUnit.SECONDS));
        assertEquals(-1, task.await(5, TimeUnit.SECONDS));
        assertTrue(task.remainingTime(TimeUnit.MILLISECONDS) > 4000);
        assertEquals(1, task.await(50, TimeUnit.MILLISECONDS));
        assertFalse(task.timedOut());
        // 300 ms is well past the 50 ms deadline, so the flag must be set by now.
        Thread.sleep(300);
        assertTrue(task.timedOut());
    }

    @Test
    public void finishedTasksDropTheirResultOnCancelCheck() throws Exception {
        Task task = new Task();
        task.result = "done";
        // Before markFinished, checkCancel leaves the result in place.
        task.checkCancel();
        assertEquals("done", task.result);
        task.markFinished();
        task.checkCancel();
        assertEquals(null, task.result);
    }
}
