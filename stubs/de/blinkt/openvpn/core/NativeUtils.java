// Stands in for the OpenVPN library's NativeUtils. Its native code is not shipped here, so a call
// ends in UnsatisfiedLinkError, which connectVpn catches.
package de.blinkt.openvpn.core;

public final class NativeUtils {
    public static native String a();
}
