/*
 * An empty abstract class with no members or behaviour of its own.
 */
package jp.co.evtalix.app.ui.dialog;

public abstract class DialogBase {
}
