// Stand-in for the Google Mobile Ads SDK's remote rewarded ad interface, under the short name the app uses (not served); nothing implements it.
package d.b.b.b.e.a;

import android.os.RemoteException;

/** The remote side of a rewarded ad. */
public interface fh {

    /** Is loaded. */
    boolean E0() throws RemoteException;

    /** Show. */
    void w() throws RemoteException;

    /** Sets the listener. */
    void T(oh listener) throws RemoteException;
}
