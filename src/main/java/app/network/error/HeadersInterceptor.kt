/*
 * OkHttp interceptor that copies each outgoing request and adds headers for auth, content type,
 * language, and app and device identity before passing it on. Each header is set with header(),
 * which replaces any existing value of the same name instead of adding a second one.
 */
package app.network.error

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import config.FlowCollector
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.model.local.LocalUser
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class HeadersInterceptor(val config: FlowCollector) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()


        // The bearer token is sent only while the local session is valid; if the session is valid
        // but there is no logged user, the header is set to an empty value.
        if (LocalUser.isSessionValid()) {
            requestBuilder.header("Authorization", LocalUser.loggedUser?.let { "Bearer ${it.tokenized}" } ?: "")
        }

        // Accept is forced to JSON only when the collector's acceptJson flag is set; otherwise the
        // request keeps its own value.
        if (config.acceptJson) {
            requestBuilder.header("Accept", "application/json")
        }
        // Only the first entry of the system locale list decides, and any language other than
        // Japanese sends "en".
        if (LocaleList.getDefault()[0].language == Locale.JAPANESE.language) {
            requestBuilder.header("Accept-Language", "jp")
        } else {
            requestBuilder.header("Accept-Language", "en")
        }


        requestBuilder.header("x-platform", "android")

        // The package name is looked up through PackageManager, and a NameNotFoundException sends
        // the header empty.
        val currentPingCode = try {
            val context: Context = TheApp.instance
            context.packageManager.getPackageInfo(context.packageName, 0).packageName!!
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        requestBuilder.header("x-bundle-id", currentPingCode)
        // Sent as versionName(versionCode), for example "1.2.0(45)"; the package info is fetched
        // again for each part.
        requestBuilder.header("x-app-version", "${TheApp.instance.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""}(${TheApp.instance.let { it.packageManager.getPackageInfo(it.packageName, 0)?.longVersionCode?.toString() } ?: ""})" )
        val brand = "${Build.BRAND}"
        val model = "${Build.MODEL}"
        val version = "${Build.VERSION.RELEASE}"
        // Joined with hyphens, so brand, model and OS release 14 give "brand-model-14".
        requestBuilder.header("x-platform-version", "$brand-$model-$version")
        // Sent only when a non-empty referrer has been stored on the app instance.
        if(TheApp.instance.referrer.isNotEmpty()) {
            requestBuilder.header("x-fb-instance-id", TheApp.instance.referrer)
        }

        val referrerInfo = try {
            "$brand-$model-$version; "
        }catch (e: Exception){
            ""
        }

        // Example: "Evtalix/1.2.0(45); brand-model-14; " followed by the system http.agent
        // string.
        requestBuilder.header("User-agent", "Evtalix/${TheApp.instance.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""}" +
                "(${TheApp.instance.let { it.packageManager.getPackageInfo(it.packageName, 0)?.longVersionCode?.toString() } ?: ""}); $referrerInfo" + System.getProperty(
            "http.agent"
        ))

        // The modified copy replaces the original request for the rest of the chain.
        return chain.proceed(requestBuilder.build())
    }

}
