/*
 * Holds StackEntry objects in push order; pop takes the newest, while closeAll closes every entry
 * from the oldest, since Stack iterates from its bottom, and then empties the stack.
 */
package com.alipay.sdk.m.ui;

import java.util.Iterator;
import java.util.Stack;

public class ActionStack {
    public Stack<StackEntry> entries = new Stack<>();

    public void closeAll() {
        if (isEmpty()) {
            return;
        }

        Iterator<StackEntry> entryIterator = entries.iterator();

        while (entryIterator.hasNext()) {
            StackEntry entry = entryIterator.next();

            entry.close();
        }

        entries.clear();
    }

    public void push(StackEntry stackEntry) {
        entries.push(stackEntry);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * 弹出栈顶元素
     */
    public StackEntry pop() {
        // Throws EmptyStackException when nothing is stacked, so check isEmpty first.
        return entries.pop();
    }
}
