// Stand-in for the Google Mobile Ads SDK's reward event, under the short name the app uses (not served); no reward is ever given, so none is made.
package d.b.b.b.e.a;

/** A reward event; it has no members the app calls. */
public class mh {
}
