/*
 * Wraps a LinkedList as a first-in, first-out queue of untyped objects.
 */
package app.core;

import java.util.LinkedList;

public class ObjectQueue {
    private LinkedList items;

    public ObjectQueue() {
        this.items = new LinkedList();
    }

    public void clear() {
        this.items.clear();
    }

    public Object dequeue() {  // obtain first in of queue
        // Throws if the queue is empty; call isEmpty first.
        return items.remove(0);
    }

    public void enqueue(Object obj) {  // place object at the end of the queue
        items.add(obj);
    }

    public boolean isEmpty() {  // is queue empty or not
        return (items.size() == 0);
    }
}
