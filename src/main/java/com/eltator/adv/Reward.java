/*
 * Holds the outcome of a reward video: whether it succeeded, the task it was for, and the reward's
 * name and amount.
 */
package com.eltator.adv;

public class Reward {
    private boolean success;
    private String taskId;
    private String name;
    private int amount;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
