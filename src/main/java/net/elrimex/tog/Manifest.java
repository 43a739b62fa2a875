/*
 * Holds the C2D_MESSAGE permission name as a constant for code to reference.
 */
package net.elrimex.tog;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.elrimex.tog.permission.C2D_MESSAGE";
    }
}
