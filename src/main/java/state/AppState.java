/*
 * Everything is static and lives as long as the process, and the values here are defaults until
 * other code assigns new ones. OpenVPNService.report copies stateListeners under AppState.class,
 * and the VPN service reads excludedApps when it builds a tunnel.
 */
package state;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.VpnServer;

/**
 * Process-wide state shared by the screens, the billing and ad callbacks and the VPN service.
 */
public final class AppState {
    /**
     * getProtocol opens the preferences under this name.
     */
    public static final String prefsName = "bbvpn_pref_file";
    /** Main-looper handler for callbacks posted from worker threads, such as the ping round. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Runs the ping tasks of a ping round. */
    public static final ExecutorService executor = Executors.newFixedThreadPool(8);
    /** Product details by product id ("01bbvpn_m", "01bbvpn_y"). */
    public static final HashMap productDetails = new HashMap();
    /**
     * Holds VpnStateListener objects; OpenVPNService.report sends every reported state to each
     * one.
     */
    public static final Vector stateListeners = new Vector();
    /**
     * Package names that establishTunnel keeps out of the tunnel; a name that isn't installed is
     * skipped there.
     */
    public static HashSet<String> excludedApps = new HashSet<>();
    /**
     * True: a checked switch in the apps screen means the app goes through the tunnel, so the
     * switch shows "not excluded".
     */
    public static boolean whitelistMode = true;
    /**
     * ServerGroupAdapter compares its id with each row's id to pick the highlighted background;
     * null highlights no row.
     */
    public static VpnServer currentServer = null;
    /** The protocol of the tunnel that was started last. */
    public static String protocol = "udp";
    /** Last state reported by the VPN service; STOPPED and FAILED are the idle values. */
    public static int vpnStatus = VpnStateListener.STOPPED;
    public static boolean connecting = false;
    /** Start time of the pending connect attempt; 0 when no attempt is pending. */
    public static long connectStartTime = 0L;
    public static long connectTimeout = 30000L;
    public static boolean subscriptionActive = false;
    public static boolean subscriptionChecked = false;
    public static boolean subscriptionCheckFailed = false;
    public static boolean subscriptionPending = false;
    public static long subscriptionCheckTime = 0L;
    public static boolean adShowing = false;
    public static int adsOnConnect = 1;
    public static int adsOnDisconnect = 1;
    public static int adsOnResume = 1;
    public static int adsOnServerChange = 1;
    public static int adCountdownStart = 3;
    public static long adIntervalMinutes = 5L;
    public static long adRetryMinutes = 30L;
    public static long adExpiryMinutes = 50L;
    public static int adRetryLimit = 3;
    public static long adRetryDelay = 10000L;
    /** Ad wait loop step limits, 500 ms each. */
    public static int waitStepsDefault = 10;
    /**
     * For example, 20 startup steps of 500 ms wait up to 10 s, and 6 resume steps wait up to 3 s.
     */
    public static int waitStepsStartup = 20;
    public static int waitStepsResume = 6;
    public static int waitStepsPerAd = 10;
    public static boolean pingEnabled = true;
    public static boolean pingRunning = false;
    public static boolean pingDone = false;
    public static boolean pingCheckDone = false;
    /**
     * ServerGroupAdapter shows ping icons only while this is true.
     */
    public static boolean pingsMeasured = false;
    public static long pingTimeout = 5000L;
    public static boolean serverPicked = false;
    public static boolean scrollToCurrent = true;
    public static boolean shareEnabled = true;
    public static long promoDays = 3L;
    public static long reviewDays = 3L;

    /** The protocol chosen in the settings screen, "udp" unless "tcp" was saved. */
    public static String getProtocol(Context context) {
        // Any value saved under connection_protocol is returned as it is; "udp" is only the
        // fallback when nothing is saved.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("connection_protocol", "udp");
    }
}
