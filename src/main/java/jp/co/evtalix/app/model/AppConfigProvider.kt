/*
 * Supplies app-wide settings read from the string map inside appConfig, converting the entry again
 * on every read. Nothing is cached, so replacing appConfig changes every value right away. Each
 * getter falls back to a fixed default, null or an empty string when appConfig is unset, the key
 * is absent or the text does not parse, so reads made before configuration do not throw. The
 * chilled quantity getters parse comma lists, and the advance-use check parses an HHMM start time.
 */
package jp.co.evtalix.app.model

import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.proto.Conf
import jp.co.evtalix.app.model.proto.Ord
import org.joda.time.DateTime

object AppConfigProvider {

    /**
     * AppConfig情報
     */
    var appConfig: Conf.AppConfig? = null

    val orderColdCountBorder: Int
        get() {
            // A missing appConfig or key makes !! throw, and non-numeric text makes toInt throw;
            // both land in the catch, so an unset config reads as 48.
            return try {
                appConfig?.configsMap?.get("orderColdCountBorder")!!.toInt()
            } catch (e: Exception) {
                48
            }
        }

    val orderColdPeriodBorder: Int
        get() {
            return try {
                appConfig?.configsMap?.get("orderColdPeriodBorder")!!.toInt()
            } catch (e: Exception) {
                1
            }
        }

    /**
     * 最大注文金額
     */
    val orderMaxAmt: Int
        get() {
            return try {
                appConfig?.configsMap?.get("orderMaxAmt")!!.toInt()
            } catch (e: Exception) {
                9999999
            }
        }

    val looselyListQuantity: Int
        get() {
            return try {
                appConfig?.configsMap?.get("looselyListQuantity")!!.toInt()
            } catch (e: Exception) {
                10
            }
        }

    val caseListQuantity: Int
        get() {
            return try {
                appConfig?.configsMap?.get("caseListQuantity")!!.toInt()
            } catch (e: Exception) {
                10
            }
        }

    val cartMaxSize: Int
        get() {
            return try {
                appConfig?.configsMap?.get("cartMaxSize")!!.toInt()
            } catch (e: Exception) {
                90
            }
        }

    val cartAddLimit: Int
        get() {
            return try {
                appConfig?.configsMap?.get("cartAddLimit")!!.toInt()
            } catch (e: Exception) {
                99
            }
        }

    val stockThreshold: Int
        get() {
            return try {
                appConfig?.configsMap?.get("stockThreshold")!!.toInt()
            } catch (e: Exception) {
                10
            }
        }

    /**
     * Unlike the integer settings, a missing or unparseable rate gives null, so callers must
     * handle the case of no reduced tax value.
     */
    val reducedTax: Float?
        get() {
            return try {
                appConfig?.configsMap?.get("reducedTax")!!.toFloat()
            } catch (e: Exception) {
                null
            }
        }

    val payDivForCardTypeOne: String
        get() {
            return try {
                appConfig?.configsMap?.get("payDivForCardTypeOne")!!
            } catch (e: Exception) {
                ""
            }
        }

    val payDivForCardTypeTwo: String
        get() {
            return try {
                appConfig?.configsMap?.get("payDivForCardTypeTwo")!!
            } catch (e: Exception) {
                ""
            }
        }

    val payDivForCardTypeThree: String
        get() {
            return try {
                appConfig?.configsMap?.get("payDivForCardTypeThree")!!
            } catch (e: Exception) {
                ""
            }
        }

    val isCodePaymentVaridFlg: Boolean
        get() {
            return try {
                // There is no !! here, so a missing key compares null to "1" and returns false
                // without reaching the catch; only the exact string "1" enables it.
                appConfig?.configsMap?.get("codePaymentVaridFlg") == "1"
            } catch (e: Exception) {
                false
            }
        }

    val isFrontPorchDelivery: Boolean
        get() {
            return try {
                appConfig?.configsMap?.get("frontPorchDelivery")!! == "1"
            } catch (e: Exception) {
                false
            }
        }

    val fathersDaySealNoshiCd: String
        get() {
            return try {
                appConfig?.configsMap?.get("fathersDaySealNoshiCd")!!
            } catch (e: Exception) {
                ""
            }
        }

    /**
     * Returns false only when the start time is all digits, below 2400 and converts to a valid
     * time, and the current time is still earlier. Empty, non-numeric, out-of-range or
     * unconvertible values, or any exception, give true.
     */
    val isAheadUseAdvisable: Boolean
        get() {
            try {
                var startTime =
                    appConfig?.configsMap?.get("aheadUseAdvisableStartTime") ?: ""

                // 空の場合
                if (startTime.isEmpty()) {
                    return true
                }
                // 数値でない場合
                if (!"^\\d+$".toRegex().matches(startTime)) {
                    return true
                }
                // 2400以上の数字の場合
                if (startTime.toInt() >= 2400) {
                    return true
                }
                // 現在時刻が設定時間以降の場合、あらかじめ利用OK
                if (AppDateTimes.currentDateTime() >= parseStartTime(startTime)) {
                    return true
                }
            } catch (e: Exception) {
                return true
            }

            return false
        }

    val chilledLooselyListQuantities: ArrayList<Int>
        get() {
            return try {
                // The value is a comma-separated list. If any element fails toInt, including one
                // with spaces around it, the whole default list is used rather than a partial one.
                appConfig?.configsMap?.get("chilledLooselyListQuantity")!!.split(",").map { it.toInt() }
                    .toCollection(
                        ArrayList()
                    )
            } catch (e: Exception) {
                arrayListOf(0, 1, 2, 4, 6, 12)
            }
        }

    fun getChilledListQuantities(caseLooseType: Ord.CaseLooseType): ArrayList<Int> {
        return when (caseLooseType) {
            // Only the case type reads its own key and default; the loose type and every other
            // enum value share the loose list.
            Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE ->
                try {
                    appConfig?.configsMap?.get("chilledCaseListQuantity")!!.split(",").map { it.toInt() }
                        .toCollection(
                            ArrayList()
                        )
                } catch (e: Exception) {
                    arrayListOf(0, 2, 4, 6, 12)
                }
            Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE ->
                chilledLooselyListQuantities
            else ->
                chilledLooselyListQuantities
        }
    }

    // HHMM形式の文字列を当日の日時に変換
    private fun parseStartTime(startTime: String): DateTime {
        // Left-padding to four digits makes "5" become "0005", which parses as 00:05. The first
        // two digits are the hour and the last two the minute.
        var hour = startTime.padStart(4, '0')
        // Longer input gets here only with leading zeros, because values of 2400 or more are
        // rejected first, so "02300" keeps "2300".
        if (hour.length > 4) {
            hour = hour.takeLast(4)
        }
        val h = hour.substring(0, 2).toInt()
        val m = hour.substring(2, 4).toInt()
        // A minute part above 59, as in "0075", makes withTime throw, and the caller's catch turns
        // that into true.
        return AppDateTimes.currentDateTime().withTime(h, m, 0, 0)
    }
}
