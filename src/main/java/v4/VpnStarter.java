/*
 * Asks Android for VPN consent through VpnService.prepare and, when no dialog is needed, records
 * the server's protocol in AppState and starts OpenVPNService with the config text and server id
 * as extras.
 */
package v4;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.RemoteException;

import bbv.avdev.bbvpn.core.OpenVPNService;

import model.VpnServer;

import state.AppState;

/**
 * Starts the VPN service with a config once Android has given the app its VPN permission.
 */
public final class VpnStarter {

    /**
     * Returns false when the permission dialog had to be opened instead; the user connects again
     * after granting it.
     */
    public static boolean start(Activity activity, String config, VpnServer server) throws RemoteException {
        Intent permission = VpnService.prepare(activity);
        if (permission != null) {
            // Request code 0; nothing here waits for the dialog's result.
            activity.startActivityForResult(permission, 0);
            return false;
        }
        // Stored before the service starts so the protocol label can show the protocol in use
        // while a tunnel is up.
        AppState.protocol = server.protocol;
        Intent intent = new Intent(activity, OpenVPNService.class);
        intent.putExtra(OpenVPNService.EXTRA_CONFIG, config);
        intent.putExtra(OpenVPNService.EXTRA_SERVER_ID, server.id);
        activity.startService(intent);
        return true;
    }
}
