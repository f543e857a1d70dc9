/*
 * Parses a handshake JSON object into a session id, a list of upgrade names and ping interval and
 * timeout values.
 */
package socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Handshake {
    public Handshake(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public Handshake(JSONObject json) throws JSONException {
        // Each of the four keys is required, because org.json getters throw JSONException when a
        // key is missing or has the wrong type.
        JSONArray jsonUpgrades = json.getJSONArray("upgrades");

        final String[] upgradesStrArr = new String[jsonUpgrades.length()];
        for (int i = 0; i < upgradesStrArr.length; i++) {
            upgradesStrArr[i] = jsonUpgrades.getString(i);
        }

        sid = json.getString("sid");
        upgrades = upgradesStrArr;
        pingInterval = json.getLong("pingInterval");
        pingTimeout = json.getLong("pingTimeout");
    }

    public String sid;
    public String[] upgrades;
    public long pingInterval;
    public long pingTimeout;

}
