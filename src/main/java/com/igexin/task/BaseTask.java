package com.igexin.task;

/**
 * Base of the push tasks: a task drops what its last run left behind in clearState.
 */
public abstract class BaseTask {

   /**
    * Subclasses drop whatever the last run left behind here.
    */
   public abstract void clearState ();
}
