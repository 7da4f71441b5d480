/*
 * Key-value persistence used by the screens: getters and setters for ints, floats, booleans and
 * strings, whole Standing rows and tables stored under string keys, and flush().
 */
package app.game;

import model.Standing;

public interface SaveStore {

    void saveTable(String key, Standing[][] table);

    Standing[][] loadTable(String key);

    Standing[] loadRow(String key);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    void putInt(String key, int value);

    Float getFloat(String key);

    String getString(String key);

    void putBoolean(String key, boolean value);

    int getInt(String key);

    void putFloat(String key, Float value);

    void flush();

    void saveRow(String key, Standing[] row);
}
