/*
 * Holds districts alongside a list of selected prefecture strings.
 */
package jp.co.evtalix.app.model

class Prefectures(
    var districts: List<District>,
    var selectedPrefs: List<String>
)
