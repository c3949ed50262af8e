// Stand-in for the Bukkit API: a section of YAML values, reached by dotted paths such as "damage.STONE".
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/** The direct keys and values of this section; the plugin asks for no deeper listing. */
	public Map<String, Object> getValues(boolean deep) {
		return new LinkedHashMap<>(map);
	}

	/** The map that holds the path's last key, made on the way when create is set, or null. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String path, boolean create) {
		Map<String, Object> m = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && m != null; i++) {
			if (create && !(m.get(keys[i]) instanceof Map)) {
				m.put(keys[i], new LinkedHashMap<String, Object>());
			}
			m = m.get(keys[i]) instanceof Map ? (Map<String, Object>) m.get(keys[i]) : null;
		}
		return m;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public Object get(String path) {
		Map<String, Object> m = parent(path, false);
		// A nested section comes back as a raw Map here, where Bukkit returns a
		// ConfigurationSection; no defaults are consulted.
		return m == null ? null : m.get(last(path));
	}

	/** Stores the value at the path; null deletes the key. */
	public void set(String path, Object value) {
		Map<String, Object> m = parent(path, value != null);
		if (value != null) {
			m.put(last(path), value);
		} else if (m != null) {
			m.remove(last(path));
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number n ? n.intValue() : def;
	}

	/** A new list the caller may change; empty when the path holds no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			// Every element is kept via String.valueOf, while Bukkit keeps only strings and
			// primitive wrappers.
			values.forEach(v -> list.add(String.valueOf(v)));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> m ? new ConfigurationSection((Map<String, Object>) m) : null;
	}
}
