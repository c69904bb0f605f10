// Stand-in for the UMP consent SDK (not served here): told when the consent information update fails.
package consent;

public interface InfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(ConsentError error);
}
