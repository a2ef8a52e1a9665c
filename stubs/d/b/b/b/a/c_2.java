// Stand-in for the Google Mobile Ads SDK's ad listener, under the short name the app uses (not served); no ad ever calls it.
package d.b.b.b.a;

/** Listener for an interstitial's events; every method does nothing unless overridden. */
public abstract class c_2 {

    public void B() {}

    public void c() {}

    public void n(int errorCode) {}
}
