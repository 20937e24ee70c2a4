package app.direct;

import java.util.concurrent.Executor;

/**
 * Runs each task synchronously on the calling thread, so any exception thrown by the task reaches
 * the caller of execute.
 */
public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable myRunnable) {
        // direct execution, no new thread
        myRunnable.run();
    }
}
