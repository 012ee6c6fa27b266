/*
 * List item that opens each month's run of day cells.
 */
package jp.co.evtalix.app.ui.dialog

internal class MonthHeader(val info: String): DialogBase() // "yyyy-MM"
