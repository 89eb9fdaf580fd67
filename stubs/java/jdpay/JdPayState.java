/* Stand-in for JD Pay (not served by any registry): only the members this app calls. */
package jdpay;

/** Set by the app when it hands an order to JD Pay; cleared when the pay flow has ended. */
public final class JdPayState {
    public static boolean paying;

    private JdPayState() {
    }
}
