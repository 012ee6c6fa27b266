package network

import app.network.error.ApiConfig
import app.network.error.HeadersInterceptor
import config.FlowCollector
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit clients of the backend services.
 *
 * Bodies that are protobuf messages are read and written as protobuf; everything else (the
 * sign-in service, the JSON rankings and prefectures) goes through Gson. Every request passes
 * HeadersInterceptor and then [ApiConfig.backendUrl], which sends it to the local backend while
 * the system property `backend.url` is set.
 *
 * @param host the service's base URL, e.g. "https://api.cart.prod.shop.commerce-backend.example"
 * @param protobuf the flag ServiceFactory passes; only the sign-in client passes true, and its
 * requests also ask for JSON ("Accept: application/json")
 */
class RetrofitFactory(private val host: String, private val protobuf: Boolean) {

    fun <T> create(service: Class<T>): T {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeadersInterceptor(FlowCollector(acceptJson = protobuf)))
            .addInterceptor(Interceptor { chain ->
                val request = chain.request()
                val url = ApiConfig.backendUrl(request.url.toString())
                chain.proceed(
                    if (url == request.url.toString()) request
                    else request.newBuilder().url(url).build()
                )
            })
            .build()
        return Retrofit.Builder()
            .baseUrl(host)
            .client(client)
            .addConverterFactory(ProtobufConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
