/*
 * Checked exception that carries only a message.
 */
package app.servers;

/** @noinspection SpellCheckingInspection*/
public final class VpnException extends Exception {
    public VpnException(String msg) {
        super(msg);
    }

}
