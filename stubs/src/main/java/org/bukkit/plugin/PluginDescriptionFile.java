// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

// A plug-in's plugin.yml
public class PluginDescriptionFile
{
	private final YamlConfiguration yaml = new YamlConfiguration();

	public PluginDescriptionFile(InputStream stream) throws IOException
	{
		try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8))
		{
			yaml.load(reader);
		}
	}

	public String getName()
	{
		return yaml.getString("name");
	}

	public String getVersion()
	{
		return yaml.getString("version");
	}

	public String getFullName()
	{
		return getName() + " v" + getVersion();
	}

	public String getMain()
	{
		return yaml.getString("main");
	}

	public Set<String> getCommands()
	{
		return yaml.getConfigurationSection("commands").getKeys(false);
	}
}
