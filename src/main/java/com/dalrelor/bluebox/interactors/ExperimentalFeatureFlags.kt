/*
 * Reads experimental feature values from a ConfigCat client for the current user. The caller's
 * default is used when the client is absent, returns null or throws. Each public read goes through
 * an OrDefault helper that builds or reuses a ConfigCat User. For a logged-in welder, that User is
 * the welder's Reference with profile attributes; otherwise it is a Device id built from the
 * installation id. Boolean reads first ask the opt-in resolver, which can force every flag on or
 * off; int and string reads skip it. The client is force-refreshed once at construction.
 */
package com.dalrelor.bluebox.interactors

import com.configcat.User
import com.configcat.ConfigCatClient
import com.dalrelor.bluebox.managers.WelderManager
import com.dalrelor.bluebox.objects.DebugLog

class ExperimentalFeatureFlags(
    private val pelriVanClient: ConfigCatClient?,
    private val experimentalFeatureOptInStateProvider: ExperimentalFeatureOptInResolver,
    private val welderManager: WelderManager,
    private val installationId: String
) {
    /**
     * Last built User paired with the id it was built for. It is reused only while the current id
     * matches, so a login, logout or change of welder rebuilds it.
     */
    private var cachedUser: Pair<User, String?>? = null

    /**
     * A refresh failure is logged and swallowed so that construction still succeeds.
     */
    init {
        try {
            pelriVanClient?.forceRefresh()
        } catch (e: Exception) {
            DebugLog.logException(this, e)
        }
    }

    /**
     * Evaluated on every flag read, which is why the cache above is kept.
     */
    private val pelriVanUser: User
        get() {
            return if (welderManager.isLoggedIn()) {
                val id = welderManager.getWelder().Reference
                // The return inside let exits the getter early with the cached User when the
                // welder's Reference equals the cached id.
                cachedUser?.takeIf { it.second == id }
                    ?.first
                    ?.let { return it }

                val welderProfile = welderManager.getProfile()
                val pelriVanUser =
                    User.newBuilder()
                        .custom(
                            mapOf(
                                "group" to (welderProfile.Group ?: ""),
                                "subgroup" to (welderProfile.SubGroup ?: ""),
                                "supervisor" to (welderProfile.Supervisor ?: ""),
                                "account" to (welderProfile.Account ?: "")
                            )
                        )
                        .build(id)

                cachedUser = pelriVanUser to id
                pelriVanUser
            } else {
                val id = "Device-$installationId"
                cachedUser?.takeIf { it.second == id }
                    ?.first
                    ?.let { return it }

                // Users who are not logged in are identified by the installation id.
                val pelriVanUser = User.newBuilder().build(id)
                cachedUser = pelriVanUser to id
                pelriVanUser
            }
        }

    private fun getDefaultOptInState(): ExperimentalFeatureOptInState = ExperimentalFeatureOptInState.DEFAULT

    /**
     * Null when there is no client; the OrDefault callers turn that null into the default.
     */
    private fun readBoolean(key: String, defaultValue: Boolean) = pelriVanClient
        ?.getValue(Boolean::class.javaPrimitiveType, key, pelriVanUser, defaultValue)

    private fun readBooleanOrDefault(key: String, defaultValue: Boolean): Boolean {
        return try {
            // ALL_ON and ALL_OFF override remote values for every boolean flag; only DEFAULT
            // queries the client.
            when (experimentalFeatureOptInStateProvider.resolveOptInState(getDefaultOptInState())) {
                ExperimentalFeatureOptInState.ALL_ON -> true
                ExperimentalFeatureOptInState.ALL_OFF -> false
                ExperimentalFeatureOptInState.DEFAULT -> readBoolean(key, defaultValue) ?: defaultValue
            }
        } catch (t: Throwable) {
            DebugLog.logException(this, t)
            defaultValue
        }
    }

    private fun readInt(key: String, defaultValue: Int) = pelriVanClient
        ?.getValue(Int::class.javaPrimitiveType, key, pelriVanUser, defaultValue)

    private fun readIntOrDefault(key: String, defaultValue: Int): Int {
        return try {
            readInt(key, defaultValue) ?: defaultValue
        } catch (t: Throwable) {
            DebugLog.logException(this, t)
            defaultValue
        }
    }

    private fun readString(key: String, defaultValue: String) =
        pelriVanClient?.getValue(
            String::class.java,
            key,
            pelriVanUser,
            defaultValue
        )

    private fun readStringOrDefault(key: String, defaultValue: String): String {
        return try {
            readString(key, defaultValue) ?: defaultValue
        } catch (t: Throwable) {
            DebugLog.logException(this, t)
            defaultValue
        }
    }

    /**
     * Returns every feature that has a non-empty string value for the current user, paired with that value
     */
    fun listFeatureValues() = ExperimentalFeature.values()
        .mapNotNull {
            // The empty-string fallback means unset keys, failed reads and genuinely empty values
            // are all left out of the list.
            val value = getStringFeature(it, "")
            if (value.isNotEmpty()) it to value else null
        }

    fun isFeatureEnabled(feature: ExperimentalFeature, defaultValue: Boolean) =
        readBooleanOrDefault(feature.featureKeyName, defaultValue)

    fun getIntFeature(feature: ExperimentalFeature, defaultValue: Int) =
        readIntOrDefault(feature.featureKeyName, defaultValue)

    fun getStringFeature(feature: ExperimentalFeature, fallback: String) =
        readStringOrDefault(feature.featureKeyName, fallback)
}
