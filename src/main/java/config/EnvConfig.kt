package config

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication

/** The server environment the app runs against: the setting `environment` (prod, qa or dev). */
object EnvConfig {
    fun getEnvironment(): String = SugarApplication.instance.getString(R.string.environment)
}
