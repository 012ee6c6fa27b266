package jp.co.evtalix.app.ui.mine

import java.util.ArrayList
import jp.co.evtalix.app.model.local.OpenSourceLicense

/**
 * The ArrayList<OpenSourceLicense> type argument stays readable at runtime through this class's
 * generic supertype.
 */
class OpenSourceLicenseListToken : v1.a_2<ArrayList<OpenSourceLicense>>() {

}
