// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Values under dotted paths ("Reports.1.Player") over nested sections; a section is a view of its part of the file
public class YamlConfiguration
{
	private final Map<String, Object> map;

	public YamlConfiguration()
	{
		this(new LinkedHashMap<String, Object>());
	}

	private YamlConfiguration(Map<String, Object> map)
	{
		this.map = map;
	}

	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists())
		{
			try
			{
				config.load(file);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return config;
	}

	public void load(File file) throws IOException
	{
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
		{
			load(reader);
		}
	}

	// The values read are set over those held, so an empty file changes nothing
	public void load(Reader reader)
	{
		Object loaded = new Yaml().load(reader);
		if (loaded instanceof Map)
		{
			map.putAll(withTextKeys((Map<?, ?>) loaded));
		}
	}

	private static Map<String, Object> withTextKeys(Map<?, ?> loaded)
	{
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : loaded.entrySet())
		{
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? withTextKeys((Map<?, ?>) value) : value);
		}
		return section;
	}

	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(map, writer);
		}
	}

	// The jar's defaults lie under the values that JavaPlugin reads, so they are always copied
	public YamlConfiguration options()
	{
		return this;
	}

	public YamlConfiguration copyDefaults(boolean value)
	{
		return this;
	}

	public Object get(String path)
	{
		Object value = map;
		for (String key : path.split("\\."))
		{
			if (!(value instanceof Map))
			{
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	// Creates the sections on the path; a null value removes what the path holds
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map))
			{
				if (value == null)
				{
					return;
				}
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null)
		{
			section.remove(keys[keys.length - 1]);
		}
		else
		{
			section.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public YamlConfiguration createSection(String path)
	{
		set(path, new LinkedHashMap<String, Object>());
		return getConfigurationSection(path);
	}

	@SuppressWarnings("unchecked")
	public YamlConfiguration getConfigurationSection(String path)
	{
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
	}

	// A copy of the direct keys in file order, so the caller may change the section while it loops
	public Set<String> getKeys(boolean deep)
	{
		return new LinkedHashSet<String>(map.keySet());
	}

	// The text of any value; a section gives the text of its contents, never empty
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}
}
