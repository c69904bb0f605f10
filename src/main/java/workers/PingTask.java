/*
 * Ping tasks of one round share a countdown: each stores its server's latency in the server's ping
 * field before decrementing, so every ping is written before onDone can run.
 */
package workers;

import app.servers.ServerList;

import java.util.concurrent.atomic.AtomicInteger;

import model.VpnServer;

import state.AppState;

/**
 * Measures one server of a ping round. The last task of the round marks it done and posts onDone
 * on the main handler.
 */
public final class PingTask implements Runnable {
    public final VpnServer server;
    public final AtomicInteger remaining;
    public final Runnable onDone;
    public final int kind;

    public PingTask(VpnServer server, AtomicInteger remaining, Runnable onDone, int kind) {
        this.kind = kind;
        this.server = server;
        this.remaining = remaining;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        this.server.ping = ServerList.pingLatency(this.server.ip);
        // decrementAndGet is atomic, so exactly one task sees zero on whatever threads they run;
        // the counter must start at the round's task count.
        if (this.remaining.decrementAndGet() == 0) {
            AppState.pingDone = true;
            AppState.pingCheckDone = true;
            AppState.pingRunning = false;
            AppState.handler.post(this.onDone);
        }
    }
}
