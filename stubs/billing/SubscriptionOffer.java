// Stand-in for the Play Billing client (not served here): a subscription offer.
package billing;

public final class SubscriptionOffer {
    public final String offerToken;

    SubscriptionOffer(String offerToken) {
        this.offerToken = offerToken;
    }
}
