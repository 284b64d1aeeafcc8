/*
 * Declares one callback, onBack, that takes no arguments.
 */
package rings.uwity.show.entity;

public interface AnyCallback {
    void onBack();
}
