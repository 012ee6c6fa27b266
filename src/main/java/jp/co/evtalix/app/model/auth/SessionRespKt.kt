/*
 * An empty class with no fields or methods, and nothing shown uses it.
 */
package jp.co.evtalix.app.model.auth

class SessionRespKt {
}
