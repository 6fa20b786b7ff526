/*
 * Keeps three counters for upload tasks: waiting, failed and done. addTask sorts a task into one
 * of them by its state, and the min methods undo a count without letting it go below zero.
 * restartTask moves every error into the waiting count. AtomicInteger lets each single increment
 * or decrement run safely from several threads.
 */
package com.seltanex.soltefen.uploader.beans;

import java.util.concurrent.atomic.AtomicInteger;

public class THUploadStateCount {

    public AtomicInteger errorCount;
    public AtomicInteger waitCount;
    public AtomicInteger doneCount;

    public THUploadStateCount(){
        errorCount = new AtomicInteger(0);
        waitCount = new AtomicInteger(0);
        doneCount = new AtomicInteger(0);
    }

    public void reset(){
        errorCount.set(0);
        waitCount.set(0);
        doneCount.set(0);
    }

    public void clearErrorCount(){
        errorCount.set(0);
    }

    /**
     * After the decrement, a negative value is reset to 0, so calling this at 0 leaves 0.
     */
    public void minWaitCount(){
        waitCount.getAndDecrement();
        if(waitCount.get()<0){
            waitCount.set(0);
        }
    }

    public void minErrorCount(){
        errorCount.getAndDecrement();
        if(errorCount.get()<0){
            errorCount.set(0);
        }
    }

    public void minDoneCount(){
        doneCount.getAndDecrement();
        if(doneCount.get()<0){
            doneCount.set(0);
        }
    }

    public void addWaitCount(){
        waitCount.getAndIncrement();
    }

    public void addErrorCount(){
        errorCount.getAndIncrement();
    }

    public void addDoneCount(){
        doneCount.getAndIncrement();
    }

    /**
     * States 0, 100, 300, 500 and 200 count as waiting, 201 counts as done, and 400 is skipped.
     * Any other state is counted as an error only when the task reports an error state.
     */
    public void addTask(THUploadTask task){
        int state = task.getState();
        switch (state){
            case 0:
            case 100:
            case 300:
            case 500:
            case 200:
                addWaitCount();
                break;
            case 201:
                addDoneCount();
                break;
            case 400:
                // not counted
                break;
            default:
                if(task.isErrorState()){
                    addErrorCount();
                }
                break;
        }
    }

    public int getUnuploadedCount(){
        return errorCount.get() + waitCount.get();
    }

    /**
     * A negative waiting count is taken off the errors; for example, 3 errors with a waiting count
     * of -1 gives 2.
     */
    public int getErrorCount(){
        if(waitCount.get()<0){
            return errorCount.get()+waitCount.get();
        }else{
            return errorCount.get();
        }
    }

    public int getWaitCount(){
        if(waitCount.get()<0){
            return 0;
        }else{
            return waitCount.get();
        }
    }

    public int getDoneCount() { return doneCount.get(); }

    /**
     * Adds up the getters, so it uses the adjusted error count and a waiting count no lower than
     * 0.
     */
    public int getTotalCount(){
        return getErrorCount() + getWaitCount() + getDoneCount();
    }

    /**
     * Takes the other object's counters themselves, not their values, so later changes through
     * either object show in both.
     */
    public void set(THUploadStateCount s){
        this.errorCount = s.errorCount;
        this.waitCount = s.waitCount;
        this.doneCount = s.doneCount;
    }

    public boolean hasUnuploadedTask(){
        return getUnuploadedCount()>0;
    }

    /**
     * For example, 2 errors and 3 waiting become 0 errors and 5 waiting.
     */
    public void restartTask(){
        if(errorCount.get() > 0) {
            waitCount.addAndGet(errorCount.get());
        }
        errorCount.set(0);
    }
}
