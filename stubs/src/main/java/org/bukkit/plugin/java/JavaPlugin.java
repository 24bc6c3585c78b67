// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

// A plug-in's main class: its plugin.yml, and its config.yml from the jar under plugins/<name>/config.yml
public abstract class JavaPlugin
{
	private final PluginDescriptionFile description;
	private final File configFile;
	private YamlConfiguration config;

	protected JavaPlugin()
	{
		try
		{
			description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		configFile = new File("plugins/" + description.getName(), "config.yml");
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public YamlConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	// The jar's config.yml, with the values of plugins/<name>/config.yml over it
	public void reloadConfig()
	{
		config = new YamlConfiguration();
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			config.load(new InputStreamReader(defaults, StandardCharsets.UTF_8));
			if (configFile.exists())
			{
				config.load(configFile);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
