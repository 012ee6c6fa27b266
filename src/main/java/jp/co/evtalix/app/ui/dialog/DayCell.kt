package jp.co.evtalix.app.ui.dialog

/**
 * Fills one of seven columns, so each row is a Monday-to-Sunday week.
 */
internal class DayCell(val date: String): DialogBase() // "yyyy-MM-dd", or "" for padding
