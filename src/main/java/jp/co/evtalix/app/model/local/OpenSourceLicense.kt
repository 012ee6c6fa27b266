/*
 * Pairs an open-source license name with its URL.
 */
package jp.co.evtalix.app.model.local

data class OpenSourceLicense(var name: String, var url: String)
