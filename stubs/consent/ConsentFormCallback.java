// Stand-in for the UMP consent SDK (not served here): told when the consent form is done.
package consent;

public interface ConsentFormCallback {
    void proceed();
}
