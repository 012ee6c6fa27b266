/*
 * Captures ArrayList<OpenSourceLicense> as a Gson TypeToken, keeping its element type at runtime.
 */
package jp.co.evtalix.app.ui.mine

import java.util.ArrayList
import jp.co.evtalix.app.model.local.OpenSourceLicense

class OpenSourceLicenseListToken : com.google.gson.reflect.TypeToken<ArrayList<OpenSourceLicense>>() {

}
