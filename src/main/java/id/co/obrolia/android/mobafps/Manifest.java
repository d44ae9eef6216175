/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package id.co.obrolia.android.mobafps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="id.co.obrolia.android.mobafps.permission.C2D_MESSAGE";
    }
}
