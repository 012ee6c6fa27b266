package jp.co.evtalix.app

import android.view.View
import jp.co.evtalix.app.ui.web.WebActivityLauncher

// The four help pages that my page opens from the clicked row alone, each in WebActivity.

fun visitFAQList(view: View) {
    WebActivityLauncher.start(view.context, "https://www.shop.example/store/app/faq/faq_index/", "")
}

fun visitRegisterInitiatives(view: View) {
    WebActivityLauncher.start(view.context, "https://www.shop.example/store/app/guide/guide_initiatives/", "")
}

fun visitControlDescription(view: View) {
    WebActivityLauncher.start(view.context, "https://www.shop.example/store/app/guide/guide_control/", "")
}

fun visitContactUs(view: View) {
    WebActivityLauncher.start(view.context, "https://www.store.example/store/app/customer/inquiry_top/", "")
}
