// Stands in for the native OpenVPN engine that OpenVPNService hands its config to; that engine is
// not rebuilt here. It only checks that the config's remote answers, and says so once.
package de.blinkt.openvpn.core;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

public final class OpenVpnEngine implements Runnable {
    /** Told whether the remote answered, unless the engine was stopped first. */
    public interface StateCallback {
        void onEngineState(OpenVpnEngine engine, boolean connected);
    }

    private final String config;
    private final StateCallback callback;
    private volatile boolean stopped = false;
    private volatile Closeable channel;

    public OpenVpnEngine(String config, StateCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    /** Reads "remote <host> <port>" and "proto <udp|tcp>", then tries that remote. */
    @Override
    public void run() {
        String host = null;
        String port = null;
        boolean tcp = false;
        for (String line : this.config.split("\n")) {
            String[] words = line.trim().split("\\s+");
            // Only the first remote with a port is tried; OpenVPN tries each remote in turn and
            // defaults a missing port to 1194.
            if (words.length > 2 && words[0].equals("remote") && host == null) {
                host = words[1];
                port = words[2];
            } else if (words.length > 1 && words[0].equals("proto")) {
                tcp = words[1].startsWith("tcp");
            }
        }
        boolean answered;
        try {
            answered = host != null && (tcp ? connectTcp(host, port) : connectUdp(host, port));
        } catch (IOException | RuntimeException e) {
            answered = false;
        }
        if (!answered || this.stopped) {
            close();
        }
        if (!this.stopped) {
            this.callback.onEngineState(this, answered);
        }
    }

    private boolean connectTcp(String host, String port) throws IOException {
        Socket socket = new Socket();
        this.channel = socket;
        socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), 5000);
        return true;
    }

    /** Sends a client hard reset (opcode 7, key 0, a session id, no acks, packet id 0). */
    private boolean connectUdp(String host, String port) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        this.channel = socket;
        socket.connect(new InetSocketAddress(host, Integer.parseInt(port)));
        socket.setSoTimeout(3000);
        byte[] reset = new byte[14];
        new Random().nextBytes(reset);
        reset[0] = 7 << 3;
        reset[9] = 0;
        reset[10] = reset[11] = reset[12] = reset[13] = 0;
        socket.send(new DatagramPacket(reset, reset.length));
        // Any single reply counts as an answer, with no resend after the 3000 ms time-out, unlike
        // OpenVPN, which resends its control packets.
        socket.receive(new DatagramPacket(new byte[1500], 1500));
        return true;
    }

    public void stop() {
        this.stopped = true;
        close();
    }

    private void close() {
        Closeable channel = this.channel;
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
    }
}
