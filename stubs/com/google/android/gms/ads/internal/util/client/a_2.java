// Stand-in for an AdMob SDK helper (not served here): appends a text and a closing character.
package com.google.android.gms.ads.internal.util.client;

public final class a_2 {
    public static String i(StringBuilder sb, String text, char end) {
        return sb.append(text).append(end).toString();
    }
}
