package config

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication

/** The server environment the app runs against: the setting `environment` (prod, qa or dev). */
object AppEnvironment {
    fun getEnvironment(): String = SugarApplication.instance.getString(R.string.environment)

    /** The environment's folder of configuration files on the shop's file host. */
    fun getConfigFolder(): String = getEnvironment()

    /**
     * Where the shop's web host `host` (in, qa, raid, cdn) is reached: the setting `web_host_url`; the
     * system property `sugar.server.url` (the stand-in server) replaces its server part.
     */
    fun webHost(host: String): String = System.getProperty("sugar.server.url")?.let { it.trimEnd('/') + "/$host/" }
        ?: SugarApplication.instance.getString(R.string.web_host_url, host)
}
