/*
 * Collects e tasks on a stack so they can all be run once and then discarded.
 */
package app.dialog;

import com.alipay.sdk.m.x.e;

import java.util.Iterator;
import java.util.Stack;

public class TaskStack {
    public Stack stack;

    public TaskStack() {
        this.stack = new Stack();
    }

    public void runAndClear() {
        if (this.isEmpty())
            return;

        // The Stack iterator walks in push order, from bottom to top, not in pop order.
        Iterator iterator = this.stack.iterator();

        while (iterator.hasNext()) {
            e task = (e) iterator.next();
            task.a();
        }

        // The stack is cleared only after every task has run; an exception from a() leaves it
        // intact.
        this.stack.clear();
    }

    public void push(e task) {
        this.stack.push(task);
    }

    public boolean isEmpty() {
        return this.stack.isEmpty();
    }

    public e pop() {
        return (e) this.stack.pop();
    }
}
