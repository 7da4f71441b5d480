/*
 * Stores the game's saved data in a libGDX Preferences set named in the constructor. Simple values
 * pass straight through, with fixed defaults on read; Standing rows and tables are turned into
 * Json strings with one shared Json instance and parsed back the same way. All methods go through
 * prefs(), which fetches the Preferences on first use.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import model.Standing;

/**
 * SaveStore on libGDX Preferences. Standing rows and tables are kept as Json strings. Nothing
 * reaches the disk before flush().
 */
public class PreferencesSaveStore implements SaveStore {

    private final String name;
    private final Json json = new Json();
    /**
     * Null until the first call to prefs(); after that the same instance is always used.
     */
    private Preferences preferences;

    public PreferencesSaveStore(String name) {
        this.name = name;
    }

    // Gdx.app exists only once the application runs, so the preferences are fetched on first use.
    private Preferences prefs() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences(name);
        }
        return preferences;
    }

    @Override
    public void saveTable(String key, Standing[][] table) {
        // The class is passed explicitly, so the nested Standing arrays keep their element type on
        // the way back.
        prefs().putString(key, json.toJson(table, Standing[][].class));
    }

    @Override
    public Standing[][] loadTable(String key) {
        return json.fromJson(Standing[][].class, prefs().getString(key));
    }

    @Override
    public void saveRow(String key, Standing[] row) {
        prefs().putString(key, json.toJson(row, Standing[].class));
    }

    @Override
    public Standing[] loadRow(String key) {
        return json.fromJson(Standing[].class, prefs().getString(key));
    }

    @Override
    public void putString(String key, String value) {
        prefs().putString(key, value);
    }

    @Override
    public String getString(String key) {
        // A missing key reads as the empty string, which callers such as prefOr treat as unset.
        return prefs().getString(key, "");
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs().putBoolean(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        prefs().putInteger(key, value);
    }

    @Override
    public int getInt(String key) {
        // A missing integer reads as 0, so an unplayed score looks the same as a score of zero.
        return prefs().getInteger(key, 0);
    }

    @Override
    public void putFloat(String key, Float value) {
        prefs().putFloat(key, value);
    }

    @Override
    public Float getFloat(String key) {
        // The stored float is boxed on return, and a missing key gives 0.
        return prefs().getFloat(key, 0);
    }

    @Override
    public void flush() {
        prefs().flush();
    }
}
