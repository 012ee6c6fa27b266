/*
 * Converts an android.location.Address into the app's own Address. It normalizes the postal code
 * and concatenates the admin and locality fields into prefecture and municipality. It then strips
 * the country, the postal code, those area names and everything from the street parts onward out
 * of the first address line. It builds the number from subThoroughfare and premises when they are
 * purely numeric, adding featureName when it differs. joinAddressPart, trimAfterStreetName and
 * normalizeHalfWidth are the helpers it chains for this.
 */
package jp.co.evtalix.app.ktx

import jp.co.evtalix.app.TheApp as AppContextProvider
import com.ibm.icu.text.Transliterator
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.Address

// 共通ヘルパー関数
fun joinAddressPart(existing: String, addition: String): String {
    // An empty side returns the other unchanged, so the first number piece gets no leading hyphen.
    if (existing.isEmpty()) return addition
    if (addition.isEmpty()) return existing

    // 最後と最初の文字が両方0-9なら区切を入れる
    val lastChar = existing.last()
    val firstChar = addition.first()
    // For example "11" and "3" give "11-3", while "2" and "F" give "2F".
    return if (lastChar in '0'..'9' && firstChar in '0'..'9') {
        "$existing-$addition"
    } else {
        existing + addition
    }
}

/**
 * Returns the part of the receiver before the target; a null target or a target not found leaves
 * the text unchanged.
 */
fun String.trimAfterStreetName(trimTargetStreetName: String?): String {
    if (trimTargetStreetName == null) return this

    var result = this
    val chomeQueryText = AppContextProvider.getAppContext().getString(R.string.chome)

    // 1. 「丁目」を含む場合の処理
    if (trimTargetStreetName.contains(chomeQueryText)) {
        val index = result.indexOf(trimTargetStreetName)
        if (index != -1) {
            return result.substring(0, index)
        }
    }
    // 2. 「{key}{street}」の形式を優先して検索
    val detailedKey = "${trimTargetStreetName}${UiHelpers.appString(R.string.street, "getString(...)")}"
    val startIndex = result.indexOf(detailedKey)
    if (startIndex != -1) {
        // 見つかった形式の後ろにある key の位置でカットする
        val keyIndex = result.indexOf(trimTargetStreetName, startIndex + detailedKey.length)
        if (keyIndex != -1) {
            return result.substring(0, keyIndex)
        }
    }
    // 3. 上記が見つからなければ、従来の方法でkeyから後ろをカットする
    val index = result.indexOf(trimTargetStreetName)
    if (index != -1) {
        return result.substring(0, index)
    }
    return result
}

/**
 * ICU's Fullwidth-Halfwidth transform turns full-width digits and Latin letters into ASCII, and
 * U+2212 then becomes an ASCII hyphen; a new Transliterator is fetched on each call.
 */
fun normalizeHalfWidth(input: String): String {
    // 全角→半角のみ変換
    val converted = Transliterator.getInstance("Fullwidth-Halfwidth").transliterate(input)
    // マイナス記号をハイフンに正規化
    return converted
        .replace("\u2212", "-") // マイナス記号 → ハイフン
}

// android.location.Addressを、独自のAddress形式へ変換する
fun android.location.Address.toLocalAddress(): Address {
    // 郵便番号
    val postalCode =
        if (!this.postalCode.isNullOrBlank()) {
            // Hyphens are dropped so "123-4567" becomes "1234567".
            normalizeHalfWidth(this.postalCode).replace("-", "")
        } else {
            // 郵便番号がnullまたは空白の場合
            ""
        }
    // 都道府県
    val prefecture = adminArea.orEmpty() + subAdminArea.orEmpty()
    // 市区町村
    val municipality = locality.orEmpty() + subLocality.orEmpty()
    // 住所行（都道府県・市区町村などを除いた残り）
    var fullTargetAddress = ""
    var addressLine = if (this.maxAddressLineIndex >= 0) this.getAddressLine(0) else ""
    // 国名の"除去処理"
    countryName?.let { code ->
        // 国名の後ろに読点があれば含めて除去
        val countryWithPunctuation = "${code}、"
        // A country name without the trailing comma and not equal to the whole line stays in
        // place.
        when {
            addressLine.contains(countryWithPunctuation) -> {
                // 国名の後ろに、 `、`が含まれている場合は除去する
                addressLine = addressLine.replace(countryWithPunctuation, "").trim()
            }

            addressLine == code -> {
                // ただ国名になっているケースもあるので、その場合は空にする
                addressLine = ""
            }
        }
    }

    // 郵便番号の"除去処理"
    this.postalCode?.let { code ->
        // `XXX-XXXX`の形に変換（ハイフンなしの場合もあるため
        // `〒` の記号と一緒に除去する
        val postalCodeQueryText =
            "${AppContextProvider.getAppContext().getString(R.string.zipcode_sign)}${formatPostalCode(code)}"
        // Removed only when the sign plus the formatted raw postal code appears verbatim.
        if (addressLine.contains(postalCodeQueryText)) addressLine =
            addressLine.replace(postalCodeQueryText, "").trim()
    }

    // 都道府県から市区町村のテキストを除去する
    adminArea?.let { addressLine = addressLine.replace(it, "") }
    // Every occurrence of each area name is removed, so the same text repeated later in the line
    // is also lost.
    subAdminArea?.let { addressLine = addressLine.replace(it, "") }
    locality?.let { addressLine = addressLine.replace(it, "") }
    subLocality?.let { addressLine = addressLine.replace(it, "") }
    // 通り・番地・建物名・地物名から後ろを除去する

    addressLine = addressLine
        .trimAfterStreetName(this.thoroughfare)
        .trimAfterStreetName(this.subThoroughfare)
        .trimAfterStreetName(this.premises)
        .trimAfterStreetName(this.featureName)
        .trim()
    // Each trim cuts at its first match in the order thoroughfare, subThoroughfare, premises,
    // featureName, so the earliest-cut text is what remains.
    fullTargetAddress = addressLine

    // subThoroughfare + premises を組み合わせて、番地を作る
    var address = this.thoroughfare.orEmpty()
    var number = ""
    // subThoroughfare（例: 1、２、１１、一 など）
    this.subThoroughfare
        ?.let { normalizeHalfWidth(it) }
        ?.takeIf { it.matches("^([\\d]+|[\\d\u2212]+|[\\d-]+)$".toRegex()) }
        ?.let {
            // Only digit and hyphen strings pass, e.g. "１１" becomes "11", while "２ＦＬ" becomes
            // "2FL" and is rejected.
            number = joinAddressPart(number, it)
        }
    // premises（例: ２ＦＬ、ＬＰ１、ーⅡ など）
    this.premises
        ?.let { normalizeHalfWidth(it) }
        ?.takeIf { it.matches("^([\\d]+|[\\d\u2212]+|[\\d-]+)$".toRegex()) }
        ?.let {
            number = joinAddressPart(number, it)
        }

    if (number.isNotBlank()) {
        val subThoroughfareNormalized = normalizeHalfWidth(this.subThoroughfare.orEmpty())
        val featureNameNormalized = this.featureName?.let { normalizeHalfWidth(it) }
        val numberNormalized = normalizeHalfWidth(number)

        if (featureNameNormalized != null
        ) {
            // featureName is treated as a duplicate when, after normalization, it equals the
            // number, subThoroughfare or premises, e.g. "１１" against a subThoroughfare of "11".
            val unneeded: Boolean =
                (numberNormalized == featureNameNormalized) ||
                        (subThoroughfareNormalized == featureNameNormalized) ||
                        (normalizeHalfWidth(this.premises.orEmpty()) == featureNameNormalized)

            if (!unneeded) {
                // The unnormalized featureName is appended after a space.
                number += " " + this.featureName
            }
        }
    } else {
        // With no numeric parts, number becomes featureName, or stays "" when that is null.
        this.featureName?.let {
            // 番地が全く取れなかったら，featureNameを入れる
            number = it
        }
    }

    // Arguments are positional; address holds only the thoroughfare and the sixth field is null.
    return Address(
        postalCode,
        prefecture,
        municipality,
        fullTargetAddress,
        address,
        null,
        number
    )
}
