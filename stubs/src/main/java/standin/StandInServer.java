// Stand-in for a Minecraft server, written for ReportZ: it loads the plug-in as Bukkit does and reads what players and the console type.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lines it reads:
 *   join <name> [op | <permission>...]   a player joins at 0 64 0 in "world"
 *   <name> /<command line>               the player types a command
 *   <name> click <slot>                  the player clicks that slot of the chest they have open
 *   <name> move <x> <y> <z>              the player walks there
 *   <name> <text>                        the player chats
 *   /<command line>                      the console types a command
 *   stop                                 disables the plug-in and ends, as the end of input does
 */
public class StandInServer implements Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final Logger logger = Logger.getAnonymousLogger();
	private final World world = new World("world");
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender()
	{
		public String getName()
		{
			return "CONSOLE";
		}

		public boolean hasPermission(String permission)
		{
			return true;
		}

		public void sendMessage(String message)
		{
			System.out.println("[to CONSOLE] " + ChatColor.stripColor(message));
		}
	};

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line))
		{
		}
		server.stop();
	}

	public StandInServer()
	{
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler()
		{
			public void publish(LogRecord record)
			{
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
	}

	// Reads plugin.yml from the classpath, creates its main class, registers its commands and enables it
	public void start() throws Exception
	{
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		for (String name : description.getCommands())
		{
			commands.put(name.toLowerCase(), new Command(name));
		}
		plugin.onEnable();
	}

	public void stop()
	{
		plugin.onDisable();
	}

	// Handles one typed line; false once it is "stop"
	public boolean handle(String typed)
	{
		String line = typed.trim();
		String[] words = line.split(" ");
		try
		{
			if (words[0].equals("stop"))
			{
				return false;
			}
			if (line.startsWith("/"))
			{
				dispatchCommand(console, line.substring(1));
			}
			else if (words[0].equals("join"))
			{
				boolean op = words.length > 2 && words[2].equals("op");
				Player player = new Player(words[1], new Location(world, 0, 64, 0, 0, 0), op, Arrays.asList(words).subList(2, words.length));
				players.add(player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			else
			{
				handle(player(words[0]), words, line.substring(words[0].length()).trim());
			}
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		return true;
	}

	private void handle(Player player, String[] words, String typed)
	{
		if (typed.startsWith("/"))
		{
			dispatchCommand(player, typed.substring(1));
		}
		else if (words.length == 3 && words[1].equals("click"))
		{
			if (player.getOpenInventory() == null)
			{
				System.out.println("[" + player.getName() + " has no chest open]");
				return;
			}
			pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2])));
		}
		else if (words.length == 5 && words[1].equals("move"))
		{
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
		}
		else
		{
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, typed);
			pluginManager.callEvent(chat);
			if (!chat.isCancelled())
			{
				for (Player online : players)
				{
					online.sendMessage("<" + player.getName() + "> " + typed);
				}
			}
		}
	}

	private Player player(String name)
	{
		for (Player player : players)
		{
			if (player.getName().equals(name))
			{
				return player;
			}
		}
		throw new IllegalArgumentException("No player " + name + " has joined");
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Logger getLogger()
	{
		return logger;
	}

	public Collection<? extends Player> getOnlinePlayers()
	{
		return players;
	}

	public World getWorld(String name)
	{
		return world.getName().equals(name) ? world : null;
	}

	// A command of the plug-in goes to its onCommand; any other (the server's or other plug-ins') is only shown
	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null)
		{
			logger.info(sender.getName() + " issued server command: /" + commandLine);
			return false;
		}
		plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
