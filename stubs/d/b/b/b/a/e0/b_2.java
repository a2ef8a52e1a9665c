// Stand-in for the Google Mobile Ads SDK's rewarded ad, under the short name the app uses (not served); it never has an ad.
package d.b.b.b.a.e0;

/** A rewarded ad; the app reaches it only through d.b.b.b.e.a.th. */
public interface b_2 {
}
