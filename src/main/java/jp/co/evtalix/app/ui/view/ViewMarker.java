/*
 * An empty interface with no methods; implementing it adds no behavior.
 */
package jp.co.evtalix.app.ui.view;

public interface ViewMarker {
}
