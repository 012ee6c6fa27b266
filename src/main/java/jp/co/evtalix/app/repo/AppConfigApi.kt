/*
 * Declares a Retrofit GET endpoint that returns the app configuration as a protobuf message.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Conf
import retrofit2.Response
import retrofit2.http.GET

interface AppConfigApi {

    @GET("/conf/v1/app_config.pb")
    suspend fun fetchAppConfig(): Response<Conf.AppConfig>
}
