package jp.co.evtalix.app.ui.web

import java.util.HashMap

/**
 * Fixes the parent type argument to HashMap<String, Any>.
 */
class MapTypeToken : v1.a_2<HashMap<String, Any>>()
