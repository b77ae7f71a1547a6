/*
 * Holds one shared IdentityManager, built with a null InitTask argument that the constructor
 * ignores.
 */
package app.identity;

public final class InstanceHolder {

    public static final IdentityManager instance = new IdentityManager(null);
}
