/*
 * Task that wraps a Runnable and passes its submission time and blocking flag to the Task base;
 * run calls the wrapped block directly.
 */
package scheduling;

import coroutinecore.DebugStrings;

public final class RunnableTask extends Task {
    public final Runnable block;

    public RunnableTask(long submissionTime, Runnable runnable, boolean blocking) {
        super(submissionTime, blocking);
        this.block = runnable;
    }

    @Override
    public final void run() {
        this.block.run();
    }

    @Override
    public final String toString() {
        // The debug text lists the block's class name, its hex address from DebugStrings, the
        // submission time, and Blocking or Non-blocking.
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.block;
        return sb.append(runnable.getClass().getSimpleName()).append('@')
                .append(DebugStrings.hexAddress(runnable)).append(", ").append(this.submissionTime).append(", ")
                .append(this.blocking ? "Blocking" : "Non-blocking").append(']').toString();
    }
}
