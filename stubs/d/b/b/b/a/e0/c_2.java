// Stand-in for the Google Mobile Ads SDK's rewarded ad listener, under the short name the app uses (not served); no ad ever calls it.
package d.b.b.b.a.e0;

import d.b.b.b.e.a.mh;

/** Listener for a rewarded ad's events. */
public interface c_2 {

    void C();

    void i0();

    void j0();

    void g0();

    void n0();

    void b0(int errorCode);

    void E();

    void o0(mh event);
}
