// Stand-in for Minecraft's BlockableEventLoop: the task queue of the server and the client thread.
package net.minecraft.util.thread;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class BlockableEventLoop {
    private final Deque<Runnable> tasks = new ArrayDeque<>();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, those they queue included; answers whether there were any. */
    public boolean runAllTasks() {
        boolean ran = !tasks.isEmpty();
        while (!tasks.isEmpty()) tasks.poll().run();
        return ran;
    }
}
