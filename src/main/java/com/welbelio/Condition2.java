/*
 * Base of a singly linked chain of conditions: addCount and onFinished are passed down the chain,
 * getLimit takes the value of the last link, and isSatisfied requires every later link to pass
 * before this link's own check runs.
 */
package com.welbelio;

public abstract class Condition2 {
    Condition2 next;

    /**
     * 判断当前条件是否满足
     */
    protected abstract boolean check();

    /**
     * 初始化
     */
    public Condition2() {
    }

    /**
     * 初始化，并指定下一限制条件
     *
     * @param nextCondition 下一限制条件
     */
    public Condition2(Condition2 nextCondition) {
        this.next = nextCondition;
    }

    /**
     * 增加计数，并传递给下一限制条件
     *
     * @param count 增量
     */
    public void addCount(int count) {
        if (this.next != null) {
            this.next.addCount(count);
        }
    }

    /**
     * 处理结束后调用，传入是否成功
     *
     * @param success 是否成功
     */
    public void onFinished(boolean success) {
        if (this.next != null) {
            this.next.onFinished(success);
        }
    }

    /**
     * 获取上限值，默认以下一限制条件的为准
     */
    public int getLimit() {
        int limit = this.next != null ? this.next.getLimit() : Integer.MAX_VALUE;
        return Math.min(Integer.MAX_VALUE, limit);
    }

    /**
     * 判断条件是否满足
     */
    public final boolean isSatisfied() {
        // The deepest link is checked first: a failing next link returns false without calling
        // this check, and with no next link only this check decides.
        boolean nextSatisfied = false;
        if (this.next != null ? !this.next.isSatisfied() : nextSatisfied) {
            return false;
        }
        return this.check();
    }
}
