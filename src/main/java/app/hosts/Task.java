/*
 * Task contract: call does the work, the hooks bracket it, compareTo orders it and equalsUnique
 * detects duplicates.
 */
package app.hosts;

import java.util.concurrent.Callable;

public interface Task extends Callable, Comparable
{
    void onPreExecute();
    
    void onExecuteFinished(Object result);

    boolean equalsUnique(Object mObj);
}
