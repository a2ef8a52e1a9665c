/*
 * Static helpers that build strings by concatenation or StringBuilder appends, do small linear
 * arithmetic on floats and ints, and wrap a few parcel, list and error calls. The methods share no
 * state and can be called in any order. Those that append into a caller's StringBuilder leave that
 * builder changed as well as returning its text.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {


    /**
     * Subtracts b from a, scales by c and adds d; for example a=5, b=1, c=2, d=3 gives (5-1)*2+3 =
     * 11.
     */
    public static float mapFloat(float a, float b, float c, float d) {
        return ((a - b) * c) + d;
    }

    /**
     * Multiplies before dividing, and the int division truncates toward zero: 7, 3, 2, 1 gives
     * 21/2 = 10, plus 1 = 11. A large product can overflow int, and a zero divisor throws
     * ArithmeticException.
     */
    public static int scaleInt(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

    public static String appendViewText(RecyclerView recView, StringBuilder sb) {
        sb.append(recView.toString());
        return sb.toString();
    }

    public static String concatInt(String text, int num) {
        return text + num;
    }

    public static String concatWithObject(String prefix, androidx.fragment.app.Fragment label, String suffix) {
        return prefix + label + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder joinFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilder(String init) {
        return new StringBuilder().append(init);
    }

    /**
     * String.valueOf turns a null into the text null, so a null str counts as length 4 plus offset
     * rather than throwing.
     */
    public static int lengthPlus(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }

    public static RemoteException logRemoteError(String msg, Throwable t) {
        d.b.b.b.a.z.a.r2(msg, t);
        return new RemoteException();
    }

    /**
     * The parcel is recycled after its binder is read, so the caller must not use it again.
     */
    public static IObjectWrapper readBinder(Parcel parcel) {
        IObjectWrapper binder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return binder;
    }

    public static Object getLoggedItem(d.b.b.b.e.d.l0 level, int priority, List list, int idx) {
        d.b.b.b.a.z.a.f3(level.name(), priority, list);
        // Throws IndexOutOfBoundsException when idx is outside the list, after the call above has
        // already run.
        return list.get(idx);
    }

    public static String formatIntWith(int size, String prefix, int num) {
        return new StringBuilder(size).append(prefix).append(num).toString();
    }

    public static String formatFive(int size, String a, int n1, String b, int n2) {
        return new StringBuilder(size).append(a).append(n1).append(b).append(n2).toString();
    }

    public static String formatThree(int size, String a, String b) {
        return new StringBuilder(size).append(a).append(b).toString();
    }

    public static String formatFour(int size, String a, String b, String c) {
        return new StringBuilder(size).append(a).append(b).append(c).toString();
    }

}
