/*
 * Parses server settings JSON with the Gson from GsonProvider, validates each result and asks the
 * config which server to use. One test reads the settings bundled as a raw resource. The others
 * use a two-server sample: a live server with basic auth and a test server without auth. Choosing
 * the test server by ID only works after setUseTestApi is turned on.
 */
package io.minovo.mobile.config.api

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.config.GsonProvider
import io.minovo.mobile.config.ConfigException
import io.minovo.mobile.config.base.BasicAuth
import io.minovo.mobile.tbusz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The server settings as GsonProvider reads them (R.raw.api_config), and which server the app
 * picks from them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServerConfigTest {

    /**
     * validate runs right after parsing, so the ConfigException for an empty server list is thrown
     * from parse itself.
     */
    private fun parse(json: String): ApiServerConfig =
        GsonProvider.getGson().fromJson(json, ApiServerConfig::class.java).also { it.validate() }

    private val twoServers = """{"api_servers":[
        {"id":"live","name":"Live","base_api_url":{"url":"https://transit.example/","auth":{"type":"basic","username":"u","password":"p"}}},
        {"id":"test","name":"Test","base_api_url":{"url":"http://10.0.0.2:9000/"}}]}"""

    @Test
    fun theBundledSettingsPointAtThisMachine() {
        val json = RuntimeEnvironment.getApplication().resources
            .openRawResource(R.raw.api_config).bufferedReader().readText()

        val config = parse(json)

        // Asking with an empty ID returns the bundled default, the server with ID local.
        val server = config.getApiServerOrDefault("")
        assertEquals("local", server.id)
        assertTrue(server.getQueryApiUrl().url.startsWith("http://127.0.0.1:"))
        assertTrue(server.isAuthEnabled())
        assertTrue(config.isPdfMapsServiceEnabled)
    }

    @Test
    fun anotherServerIsChosenOnlyWhenTestServersAreAllowed() {
        val config = parse(twoServers)

        // Without setUseTestApi the requested test server is ignored, and live, the first entry,
        // is returned.
        assertEquals("live", config.getApiServerOrDefault("test").id)
        config.setUseTestApi(true)
        assertEquals("test", config.getApiServerOrDefault("test").id)
        // An unknown ID falls back to live even when test servers are allowed.
        assertEquals("live", config.getApiServerOrDefault("unknown").id)
    }

    @Test
    fun aUrlPicksTheServerItBelongsTo() {
        val config = parse(twoServers)
        config.setUseTestApi(true)

        // This URL starts with the test server's base URL, so test is chosen. A URL matching
        // neither base falls back to live.
        assertEquals("test", config.findBestMatchingApiServer("http://10.0.0.2:9000/api/query/v1/").id)
        assertEquals("live", config.findBestMatchingApiServer("http://192.168.1.1/").id)
    }

    @Test
    fun basicAuthIsReadByItsType() {
        val auth = parse(twoServers).getApiServerOrDefault("live").baseApiUrl.auth

        // The auth object's class follows its type field, which is basic here.
        assertTrue(auth is BasicAuth)
        assertEquals("u", (auth as BasicAuth).username)
    }

    @Test(expected = ConfigException::class)
    fun settingsWithoutServersAreRefused() {
        parse("""{"api_servers":[]}""")
    }
}
