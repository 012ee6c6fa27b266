// Test-only switches of the stand-in for the shop's backend (stubs/backend/java); the stand-in itself has no way to turn them.
package jp.co.evtalix.stub;

/**
 * Lives in the test tree, in the stand-in's package, so that only test code can make the
 * stand-in's card payments succeed.
 */
public final class BackendTestSwitches {
    private BackendTestSwitches() {
    }

    /**
     * true: card and other online payments, and card registration, are authorised (without 3-D
     * Secure) and orders paid by them become paid. false, the state after start and reset: they
     * fail. {@link BackendServer#reset()} turns it off again.
     */
    public static void setCardPaymentsSucceed(boolean succeed) {
        BackendServer.cardPaymentsSucceed = succeed;
    }

    /** Lets every signed-in session's Bearer token run out; whoami hands out a fresh one. */
    public static void expireBearerTokens() {
        KratosStub.expireTokenized();
    }
}
