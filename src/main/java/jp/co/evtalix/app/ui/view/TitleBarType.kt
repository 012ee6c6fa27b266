package jp.co.evtalix.app.ui.view

/**
 * Layout of a [TitleBar], read from its type attribute: the attribute's enum value is the
 * constant's position.
 */
enum class TitleBarType {
    DEFAULT,
    TWO_LINES
}
