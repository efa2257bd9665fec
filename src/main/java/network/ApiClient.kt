package network

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication
import androidx.core.content.ContextCompat
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import okhttp3.OkHttpClient
import repository.BaseRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID

/**
 * Builds the shop server's services. The server's address is the setting `server_base_url`
 * (the system property `sugar.server.url` replaces it); each repository's calls go under its
 * resourcePath(). Every call names the customer: the token of a logged-in user, and always the
 * install's guest id. Answers arrive on the main thread.
 */
object ApiClient {

    fun baseUrl(): String =
        System.getProperty("sugar.server.url") ?: SugarApplication.instance.getString(R.string.server_base_url)

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val context = SugarApplication.instance
            val request = chain.request().newBuilder().header("guid", guestId())
            SugarPreferencesUser.getToken(context)?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
    }

    /** The id that keeps a guest's cart on the server, made once per install. */
    fun guestId(): String {
        val context = SugarApplication.instance
        return SugarPreferencesUser.getGUID(context)?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString().also {
            SugarPreferencesUser.putGUID(context, it)
        }
    }

    fun <T> create(repository: BaseRepository<*, *>, service: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl().trimEnd('/') + "/" + repository.resourcePath() + "/")
            .client(client)
            .callbackExecutor(ContextCompat.getMainExecutor(SugarApplication.instance))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
}
