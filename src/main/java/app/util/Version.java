/*
 * Packs a major.minor.patch version into one int, so ordering, equality and hashing all come from
 * that single number. The constructor checks each part's range before encoding, and compareTo,
 * equals and hashCode read only the encoded value, so they always agree with each other.
 */
package app.util;

public final class Version implements Comparable<Version> {

    public static final Version LATEST = new Version(1, 6, 0);

    public final int major, minor, patch;
    public final int encoded;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        // Each part must fit one byte so the parts cannot overlap in encoded.
        boolean majorOk = major >= 0 && major <= 255;
        boolean minorOk = minor >= 0 && minor <= 255;
        boolean patchOk = patch >= 0 && patch <= 255;

        // A part outside 0..255, such as 256 or -1, throws here, so no Version with an ambiguous
        // encoding is ever built.
        if (! (majorOk && minorOk && patchOk))
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);

        // For example, 1.6.0 gives 65536 + 1536 + 0 = 67072.
        this.encoded = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Version other) {
        // Cannot overflow, since encoded stays within 0..16777215.
        return this.encoded - other.encoded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Version)) return false;
        // Comparing encoded alone suffices because each in-range triple packs to a distinct int.
        return this.encoded == ((Version) other).encoded;
    }

    @Override
    public int hashCode() {
        return encoded;
    }

    @Override
    public String toString() {
        // Prints the parts in constructor order, so LATEST gives "1.6.0".
        return major + "." + minor + "." + patch;
    }
}
