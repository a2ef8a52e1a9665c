// Stand-in for an enum of the Google Mobile Ads SDK, under the short name the app uses (not served); the app only reads a constant's name().
package d.b.b.b.e.d;

/** The app names no constant of this enum. */
public enum l0 {
}
