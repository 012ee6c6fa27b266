package app.network.error

/**
 * Hosts and URLs of the shop's backend for the current environment.
 *
 * When the system property `backend.url` is set (for example `http://127.0.0.1:8123`), every
 * backend URL `https://HOST/PATH` goes to `${backend.url}/HOST/PATH` instead; see [backendUrl].
 * RetrofitFactory sends every request through it, and the full URLs built here use it too.
 */
object ApiConfig {
    val environment: BuildEnvironment = BuildEnvironment.prod

    /** Static resources read by the Retrofit clients: config, catalogue, stores, rankings. */
    fun apiHost(): String = when (environment) {
        BuildEnvironment.dev -> "https://api.shop.dev-backend.example"
        BuildEnvironment.stg -> "https://api.stg.shop.commerce-backend.example"
        BuildEnvironment.prod -> "https://api.prod.shop.commerce-backend.example"
    }

    /** The sign-in service (self-service flows and sessions). */
    fun authHost(): String = when (environment) {
        BuildEnvironment.dev -> "https://auth.shop.dev-backend.example"
        BuildEnvironment.stg -> "https://auth.stg.shop.commerce-backend.example"
        BuildEnvironment.prod -> "https://auth.prod.shop.commerce-backend.example"
    }

    /** Campaign and featured-product lists. */
    fun marketingHost(): String = when (environment) {
        BuildEnvironment.dev -> "https://mktg.shop.dev-backend.example"
        BuildEnvironment.stg -> "https://mktg.stg.shop.commerce-backend.example"
        BuildEnvironment.prod -> "https://mktg.prod.shop.commerce-backend.example"
    }

    /**
     * The sign-in service's URL as requests to it are sent, so a request URL that contains it came
     * from the sign-in service.
     */
    fun authUrl(): String = backendUrl(authHost())

    /**
     * Static content host (announcements, coupon menu, legal pages). Callers append a path that
     * starts with "/".
     */
    fun baseUrl(): String = backendUrl(
        when (environment) {
            BuildEnvironment.dev -> "https://static.shop.dev-backend.example"
            BuildEnvironment.stg -> "https://static.stg.shop.commerce-backend.example"
            BuildEnvironment.prod -> "https://static.prod.shop.commerce-backend.example"
        }
    )

    /**
     * Maps `https://HOST/PATH` to `${backend.url}/HOST/PATH` while the system property
     * `backend.url` is set; returns [url] unchanged otherwise, and for a URL already under it.
     */
    fun backendUrl(url: String): String {
        val backend = System.getProperty("backend.url")?.trimEnd('/')
        if (backend.isNullOrEmpty() || url.startsWith("$backend/") || url == backend) return url
        val rest = url.substringAfter("://", url)
        return "$backend/$rest"
    }
}
