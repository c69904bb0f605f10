// Stand-in for an ironSource ad SDK class (not served here): only lets DelayedTask compile.
package com.ironsource;

public class cb {
    public static void j(cb target, long generation) {
    }
}
