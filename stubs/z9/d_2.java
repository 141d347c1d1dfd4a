// Stand-in for Firebase Remote Config (FirebaseRemoteConfig), under the names the app uses.
// Values come from a JSON file: the system property "remoteconfig.file", by default
// stubs/remote_config.json relative to the working directory. The file holds one object whose
// keys are the config keys; a string value is returned as is, any other value as its JSON text.
// fetchAndActivate (a) succeeds when the file reads and parses, and fails when it does not.
package z9;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import j7.i_2;
import j7.l_2;

public class d_2 {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    public static final String DEFAULT_FILE = "stubs/remote_config.json";

    private static d_2 instance;

    /** The executor config work runs on; here it runs the work at once on the calling thread. */
    public final Executor b = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private z9.i_2 settings = new z9.i_2(new z9.i_2.a_2());

    /** getInstance */
    public static synchronized d_2 c() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    void setConfigSettings(z9.i_2 configSettings) {
        settings = configSettings;
    }

    /** setDefaultsAsync */
    public synchronized i_2<Void> e(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return l_2.forResult(null);
    }

    /** fetchAndActivate: reads the values file and makes its values the active ones. */
    public i_2<Boolean> a() {
        // The stored settings are never read, so there is no fetch timeout or minimum interval.
        // Firebase instead serves cached values within the minimum fetch interval.
        Map<String, String> fetched = new HashMap<>();
        String path = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive()) {
                    fetched.put(entry.getKey(), value.getAsString());
                } else if (!value.isJsonNull()) {
                    fetched.put(entry.getKey(), value.toString());
                }
            }
        } catch (IOException | RuntimeException e) {
            return l_2.forException(new Exception("Remote config fetch failed: " + path, e));
        }
        synchronized (this) {
            boolean changed = !activated.equals(fetched);
            activated.clear();
            activated.putAll(fetched);
            return l_2.forResult(changed);
        }
    }

    /** getString: the active value, else the default, else "". */
    public synchronized String d(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }

    /** getBoolean: "1", "true", "t", "yes", "y", "on" are true (any case); anything else false. */
    public boolean b(String key) {
        String value = d(key).trim().toLowerCase();
        return value.equals("1") || value.equals("true") || value.equals("t")
                || value.equals("yes") || value.equals("y") || value.equals("on");
    }
}
