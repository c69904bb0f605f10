// Stand-in for the UMP consent SDK (not served here): told when the consent information is updated.
package consent;

public interface InfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
