/*
 * Immutable holder kept in ServiceRegistry.state; selectServer takes its currentServer whatever
 * that server's access type.
 */
package ui;

import model.VpnServer;

/**
 * What the VPN service is running: the server of its current tunnel.
 */
public final class VpnServiceState {
    public final VpnServer currentServer;

    public VpnServiceState(VpnServer currentServer) {
        this.currentServer = currentServer;
    }
}
