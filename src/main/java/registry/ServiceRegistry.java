/*
 * OpenVPNService sets state at each start and nulls it in stopVpn.
 */
package registry;

import ui.VpnServiceState;

/**
 * Kept by the VPN service: the state of its current tunnel, or null while none is up.
 */
public final class ServiceRegistry {
    public static VpnServiceState state = null;
}
