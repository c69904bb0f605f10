/*
 * loadConfig reads the whole asset into memory before it calls decode, so a failed read and a
 * missing decoder end in different messages; loadVpnPassword only calls the native password
 * method.
 */
package bbv.avdev.bbvpn;

import android.content.Context;

import app.servers.VpnException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's encrypted server configs from its assets. Decoding them, and the VPN password,
 * is left to the native library that App loads. A missing asset or native library ends in a
 * VpnException.
 */
public final class VpnConfigLoader {

    public static String loadConfig(Context context, String fileName) throws VpnException {
        byte[] data;
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns how many bytes it filled, up to 4096, and -1 at the end, and only those
            // n bytes are copied; a 5000-byte asset read in full chunks ends up as 4096 plus 904
            // bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            throw new VpnException("Config not found: " + fileName);
        }
        try {
            return decode(data);
        } catch (UnsatisfiedLinkError e) {
            throw new VpnException("Config decoder not loaded");
        }
    }

    public static String loadVpnPassword(Context context) throws VpnException {
        try {
            return password();
        } catch (UnsatisfiedLinkError e) {
            throw new VpnException("Password not available");
        }
    }

    private static native String decode(byte[] data);

    private static native String password();
}
