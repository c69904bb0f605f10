/*
 * OpenVPNService.report sends CONNECTING at a start, CONNECTED once the tunnel is built, and
 * STOPPED or FAILED after a stop.
 */
package state;

/**
 * Receives the states that the VPN service reports. Called on the service's threads, so an
 * implementation hands the state to its own thread. isOMode treats only STOPPED and FAILED as idle.
 */
public interface VpnStateListener {
    int CONNECTING = 1;
    int CONNECTED = 2;
    /** Idle after a stop. */
    int STOPPED = 6;
    /** Idle after a failed connect. */
    int FAILED = 8;

    void updateState(int state);
}
