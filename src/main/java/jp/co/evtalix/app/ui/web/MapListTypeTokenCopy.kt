package jp.co.evtalix.app.ui.web

import java.util.HashMap

/**
 * Fixes the parent type argument to List<HashMap<String, Any>>.
 */
class MapListTypeTokenCopy : v1.a_2<List<HashMap<String, Any>>>()
