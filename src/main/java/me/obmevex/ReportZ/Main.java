/*
 * Runs a Bukkit plugin that lets players report others through chest-style menus, stores the
 * reports in YAML files, and lets staff review, act on and delete them. The five YamlConfiguration
 * fields are the shared state. onEnable seeds defaults into them, the event handlers and onCommand
 * read and write them, and changes to reports or warnings are saved as soon as they are made.
 * Menus carry their context in their titles. /report opens a "Reporting: name" menu, the
 * Management list opens "Report: n" detail menus, and those open "Commands: n" menus. Each click
 * handler picks out its own menu by title and reads the name or report number back out of it.
 * Reports are keyed by consecutive integers from 1, and the remove subcommand shifts later reports
 * down to keep that numbering.
 */
package me.obmevex.ReportZ;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	/**
	 * These paths are relative to the server's working directory rather than getDataFolder(). Each
	 * file holds one YAML tree, which is loaded into the matching YamlConfiguration field below
	 * and saved back to the same File.
	 */
	File lang = new File("plugins/ReportZ/Lang.yml");
	File reasons = new File("plugins/ReportZ/Reasons.yml");
	File reports = new File("plugins/ReportZ/Reports.yml");
	File commands = new File("plugins/ReportZ/Commands.yml");
	File warnings = new File("plugins/ReportZ/Warnings.yml");
	
	/**
	 * Field initializers run when the plugin object is constructed, before onEnable creates any
	 * missing file. On a first start these configs therefore begin empty and are filled in by the
	 * defaults onEnable writes.
	 */
	YamlConfiguration langFile = YamlConfiguration.loadConfiguration(lang);
	YamlConfiguration reasonsFile = YamlConfiguration.loadConfiguration(reasons);
	YamlConfiguration reportsFile = YamlConfiguration.loadConfiguration(reports);
	YamlConfiguration commandsFile = YamlConfiguration.loadConfiguration(commands);
	YamlConfiguration warningsFile = YamlConfiguration.loadConfiguration(warnings);
	
	/**
	 * Key prefixes are joined to names to form YAML paths. For example, reasonsPath +
	 * "Reason1.Name" gives "Reasons.Reason1.Name", and itemPath + "Other" gives "Item.Other".
	 */
	String reasonsPath = "Reasons.";
	String reportsPath = "Reports.";
	String commandsPath = "Commands.";
	String warningsPath = "Warnings.";
	String itemPath = "Item.";
	String playersPath = ".Players";
	String messagePath = "Message.";
	
	/**
	 * Maps each player who chose Other in the reasons menu to the name they are reporting. The
	 * entry is added on that click and removed when the player's next chat line is taken either as
	 * the reason or as Cancel.
	 */
	private HashMap<Player, String> Typing;
	
	//API
	public void saveYamls()
	{
		 // All five configs are written in a fixed order inside one try. The first IOException
		 // stops the remaining saves and is only printed, so later files keep whatever they last
		 // held on disk.
		 try 
		 {
			langFile.save(lang);
			reasonsFile.save(reasons);
			reportsFile.save(reports);
			commandsFile.save(commands);
			warningsFile.save(warnings);
		 }
		 catch (IOException e)
		 {
			 e.printStackTrace();
		 }
	}
	/**
	 * Reloads all five configs from their files in a fixed order. Any exception, including an
	 * IOException or a YAML parse error, is printed and skips the files after it in this sequence.
	 */
	public void loadYamls()
	{
		try 
		 {
			langFile.load(lang);
			reasonsFile.load(reasons);
			reportsFile.load(reports);
			commandsFile.load(commands);
			warningsFile.load(warnings);
		 } 
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }
	}

	/**
	 * Startup order matters. config.yml defaults are copied and saved, and listeners are
	 * registered. Next, missing YAML files are created, and default reasons, commands and messages
	 * are written and saved. Finally, everything is reloaded from disk and saved again before the
	 * stored reports are counted for the log.
	 */
	public void onEnable()
	{			
		Typing = new HashMap<Player, String>();
		// With copyDefaults(true), saveConfig writes any default key from the bundled config.yml
		// that the file on disk lacks. getConfig is later read for Prefix, Max, Max-warnings and
		// Warning-command.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		//SImple initialize
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		//Hardinitialize
		try
		{
			// createNewFile only makes empty files; their content comes from the defaults set
			// further down and from later saves.
			if(!lang.exists())
			{
				lang.createNewFile();
			}
			if(!reasons.exists())
			{
				reasons.createNewFile();
			}
			if(!reports.exists())
			{
				reports.createNewFile();
			}
			if(!commands.exists())
			{
				commands.createNewFile();
			}
			if(!warnings.exists())
			{
				warnings.createNewFile();
			}
			
			// Ensures a Reports section exists, so the getConfigurationSection("Reports") calls
			// made by the handlers and commands have a section to walk.
			if(!reportsFile.contains("Reports"))
			{
				reportsFile.createSection("Reports");
			}
			if(!reportsFile.contains("Reports"))
			{
				warningsFile.createSection("Warnings");
			}
			
			// Default reasons are written only when the Reasons key is absent or empty. Each
			// reason has a Name, shown as a paper item in the /report menu, and a Coordenates flag
			// that decides whether the reporter's position is stored with a report made for it.
			if(!reasonsFile.contains("Reasons") || reasonsFile.getString("Reasons").isEmpty())
			{
				reasonsFile.set(reasonsPath + "Reason1.Name", "Hacking");
				reasonsFile.set(reasonsPath + "Reason1.Coordenates", false);
				reasonsFile.set(reasonsPath + "Reason2.Name", "Griffing");
				reasonsFile.set(reasonsPath + "Reason2.Coordenates", true);
				reasonsFile.set(reasonsPath + "Reason3.Name", "Trolling");
				reasonsFile.set(reasonsPath + "Reason3.Coordenates", false);
			}
			// Command templates have {player} and {reason} filled in when run. A step of <Warning>
			// adds a warning instead of running a command, and "; " separates several steps.
			// CommandMultiple, for example, takes money and then adds a warning.
			if(!commandsFile.contains("Commands") || commandsFile.getString("Commands").isEmpty())
			{
				commandsFile.set(commandsPath + "CommandWarning", "<Warning>");
				commandsFile.set(commandsPath + "CommandBan", "ban {player} Banned for: {reason}");
				commandsFile.set(commandsPath + "CommandTempBan", "tempban {player} 8h");
				commandsFile.set(commandsPath + "CommandMoney", "eco take {player} 1000");
				commandsFile.set(commandsPath + "CommandMultiple", "eco take {player} 1000; <Warning>");
			}
			// Each message key is set only when missing, so edits made to Lang.yml survive
			// restarts. {reports}, {player} and {warning} are placeholders replaced at the places
			// these messages are sent, and & color codes are translated there too.
			if(!langFile.contains(messagePath + "Join-reports"))
			{
				langFile.set(messagePath + "Join-reports", "There are {reports} reports.");
			}
			if(!langFile.contains(messagePath + "Another-reason"))
			{
				langFile.set(messagePath + "Another-reason", "You choosed another reason. Type the reason why you reported this player. Type 'Cancel' to cancel the reporting");
			}
			if(!langFile.contains(messagePath + "Report-cancelled"))
			{
				langFile.set(messagePath + "Report-cancelled", "You cancelled the reporting");
			}
			if(!langFile.contains(messagePath + "Reported"))
			{
				langFile.set(messagePath + "Reported", "has been reported for: ");
			}
			if(!langFile.contains(messagePath + "Reported-player"))
			{
				langFile.set(messagePath + "Reported-player", "You have been reported for: ");
			}
			if(!langFile.contains(messagePath + "Report-removed"))
			{
				langFile.set(messagePath + "Report-removed", "You removed successfully the report: ");
			}
			if(!langFile.contains(messagePath + "Preparing"))
			{
				langFile.set(messagePath + "Preparing", "Wait while the plugin is preparing the files...");
			}
			if(!langFile.contains(messagePath + "Invalid-report"))
			{
				langFile.set(messagePath + "Invalid-report", "This report doesn't exist");
			}
			if(!langFile.contains(messagePath + "Max-reached"))
			{
				langFile.set(messagePath + "Max-reached", "You reached the max of reports");
			}
			if(!langFile.contains(messagePath + "Teleporting"))
			{
				langFile.set(messagePath + "Teleporting", "Teleporting...");
			}
			if(!langFile.contains(messagePath + "Warning-added"))
			{
				langFile.set(messagePath + "Warning-added", "Now, {player} have {warning} warning/s.");
			}
			if(!langFile.contains(messagePath + "Reloaded"))
			{
				langFile.set(messagePath + "Reloaded", "Plugin was reloaded");
			}
			if(!langFile.contains(messagePath + "No-permissions"))
			{
				langFile.set(messagePath + "No-permissions", "You dont have permissions to this");
			}
			if(!langFile.contains(messagePath + "No-reports"))
			{
				langFile.set(messagePath + "No-reports", "There aren't reports");
			}
			if(!langFile.contains(messagePath + "No-page"))
			{
				langFile.set(messagePath + "No-page", "This page don't exist");
			}
			if(!langFile.contains(messagePath + "Console-denied"))
			{
				langFile.set(messagePath + "Console-denied", "Only players can use it");
			}
			// Item.Other and Item.Cancel are the display names of the two fixed buttons that
			// /report places in slots 53 and 45 of the reasons menu.
			if(!langFile.contains(itemPath + "Other"))
			{
				langFile.set(itemPath + "Other", "Other");
			}
			if(!langFile.contains(itemPath + "Cancel"))
			{
				langFile.set(itemPath + "Cancel", "Cancel");
			}
			// Reasons that were added by hand without a Coordenates flag get an explicit false.
			// The loop variable shadows the reasons File field only inside this loop; the save
			// below uses the field again.
			for(String reasons : reasonsFile.getConfigurationSection("Reasons").getKeys(false))
			{
				if(reasonsFile.getString(reasonsPath + reasons + ".Coordenates") == null)
				{
					reasonsFile.set(reasonsPath + reasons + ".Coordenates", false);
				}
			}
			
			// Here only commands, reasons and lang are saved; the Reports section created above is
			// written out by saveYamls below.
			commandsFile.save(commands);
			reasonsFile.save(reasons);
			langFile.save(lang);
		}
		catch (IOException ev) 
		{
			ev.printStackTrace();	
		}
		// Reads every file from disk and then writes each one back, using the same pair of calls
		// as onDisable.
		this.loadYamls();
		this.saveYamls();
		
		// Report keys are collected only so their count can be logged. The emptiness test on the
		// Reports value gates the walk over the section's keys.
		List<String> list = new ArrayList<String>();
		if(!reportsFile.getString("Reports").isEmpty())
		{
			for(String reports : reportsFile.getConfigurationSection("Reports").getKeys(false))
			{
				list.add(reports);
			}
		}
	    
		Bukkit.getServer().getLogger().info("[" + this.getDescription().getFullName() + "] Found " + list.size() + " Reports");
		Bukkit.getServer().getLogger().info("[" + this.getDescription().getFullName() + "] Loaded Succesfully");
		Bukkit.getServer().getLogger().info("[" + this.getDescription().getFullName() + "] If you have ideas for the plugin, contact me");
	}
	/**
	 * On shutdown every file is reread from disk and then written back, through the same two calls
	 * that end onEnable.
	 */
	public void onDisable()
	{
		this.loadYamls();
		this.saveYamls();
		
		Bukkit.getServer().getLogger().info("[" + this.getDescription().getFullName() + "] Unloaded Succesfully");
		Bukkit.getServer().getLogger().info("[" + this.getDescription().getFullName() + "] Thank you for using my plugin :)");		
	}  
	
	//Complements
	public static boolean isInt(String s) 
	{
	    // Returns true when s parses as a base-10 int. Null, blank text, decimals and values
	    // outside the int range all throw NumberFormatException and give false. For example, "3"
	    // gives true and "3.5" gives false.
	    try 
	    {
	         Integer.parseInt(s);
	    }
	    catch(NumberFormatException nfe) 
	    {
	         return false;
	    }
	    return true;
	}
		
	//On Player Join
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		// Only players with ReportZ.join get a notice on joining, and only when at least one
		// report exists. With three stored reports, for example, {reports} in Join-reports becomes
		// 3.
		if(e.getPlayer().hasPermission("ReportZ.join"))
		{
			List<String> list = new ArrayList<String>();
			if(!reportsFile.getString("Reports").isEmpty())
			{
				for(String reports : reportsFile.getConfigurationSection("Reports").getKeys(false))
				{
					list.add(reports);
				}
			}
			if(list.size() != 0)
			{
				e.getPlayer().sendMessage(ChatColor.BLUE + "---------------" + ChatColor.RED + " Advertisement " + ChatColor.BLUE + "---------------");
				e.getPlayer().sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Join-reports").replace("{reports}", Integer.toString(list.size()))));
			}
		}
	}
	
	
	//For Report
	//Choosing Reason
	@EventHandler
	public void onInventoryClickReporting(InventoryClickEvent e)
	{
		// Handles clicks in the reasons menu opened by /report, whose title is "Reporting: "
		// followed by the reported name. The cast assumes whoever clicked is a Player.
		final Player player = (Player) e.getWhoClicked();
		// Every other menu is ignored here. The title text is the only place the reported player's
		// name is kept, and the steps below read it back from there.
		if(!ChatColor.stripColor(e.getInventory().getName()).contains("Reporting: "))
		{
			return;
		}
		// Cancelling the event stops items from being taken out of, or moved within, the menu.
		e.setCancelled(true);
		// Empty slots and items without meta are ignored, because the steps below read the reason
		// from the clicked item's display name.
		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta())
		{
			return;
		}
		// Slots 45 and 53 hold the Cancel and Other buttons placed by /report. Any other slot is
		// decided by item type, and the reason items are PAPER.
		switch (e.getSlot()) 
		{
		case 45:	player.closeInventory();
					player.sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Report-cancelled")));
		break;
		// Other closes the menu and records the target name in Typing. The player's next chat line
		// then becomes the reason, handled in onPlayerChating.
		case 53:	player.closeInventory();
					Typing.put(player, e.getInventory().getName().replace("Reporting: ", ""));
					player.sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Another-reason")));
		break;
		default:	switch(e.getCurrentItem().getType())
							{
							// A listed reason was chosen. The handler notifies the reporter,
							// online staff with ReportZ.SeeReport and the reported player if
							// online, then stores the report and saves it.
							case PAPER	:  	  	  	player.closeInventory();
													Collection<? extends Player> Online = player.getServer().getOnlinePlayers();
													for(Player p : Online)
													{
														// The reported player gets the Reported-player
														// wording followed by the reason. Everyone else gets
														// the reported name, the Reported wording and the
														// reason.
														if(p.hasPermission("ReportZ.SeeReport") || p.equals(player) || p.getName().equals(e.getInventory().getName().replace("Reporting: ", "")))
														{
															if(p.getName().equals(e.getInventory().getName().replace("Reporting: ", "")))
															{
																p.sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Reported-player")) + ChatColor.GREEN + e.getCurrentItem().getItemMeta().getDisplayName());
															}
															else
															{
																p.sendMessage(ChatColor.GREEN + e.getInventory().getName().replace("Reporting: ", "") + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Reported")) + ChatColor.GREEN + e.getCurrentItem().getItemMeta().getDisplayName());
															}
														}
													}
													// The new report number is one more than the last
													// key the Reports section yields, or 1 when there
													// are none. For example, keys 1, 2 and 3 give 4.
													// Every key must be an integer string, or parseInt
													// throws.
													int num = 1;
													if(!reportsFile.getString("Reports").isEmpty())
													{
														for(String rn : reportsFile.getConfigurationSection("Reports").getKeys(false))
														{
															num = Integer.parseInt(rn) + 1;
														}
													}
													reportsFile.set(reportsPath + num + ".Reporter", player.getName());
													reportsFile.set(reportsPath + num + ".Player", e.getInventory().getName().replace("Reporting: ", ""));
													reportsFile.set(reportsPath + num + ".Reason", e.getCurrentItem().getItemMeta().getDisplayName());
													// The clicked item's display name is compared with
													// each reason's Name. When the matching reason has
													// Coordenates true, the reporter's own position,
													// facing and world are stored with the report, which
													// later lets the detail menu offer a Teleport
													// button.
													for(String reasoncheck : reasonsFile.getConfigurationSection("Reasons").getKeys(false))
													{
														if(reasonsFile.getString(reasonsPath + reasoncheck + ".Name").equals(e.getCurrentItem().getItemMeta().getDisplayName()))
														{
															if(reasonsFile.getBoolean(reasonsPath + reasoncheck + ".Coordenates"))
															{
																reportsFile.set(reportsPath + num + ".Pos-X", player.getLocation().getX());
																reportsFile.set(reportsPath + num + ".Pos-Y", player.getLocation().getY());
																reportsFile.set(reportsPath + num + ".Pos-Z", player.getLocation().getZ());
																reportsFile.set(reportsPath + num + ".Pos-Pitch", player.getLocation().getPitch());
																reportsFile.set(reportsPath + num + ".Pos-Yaw", player.getLocation().getYaw());
																reportsFile.set(reportsPath + num + ".Pos-World", player.getWorld().getName());				
															}
														}	
													}
													
													// The report is saved right away, so it is on disk
													// before any other handler reloads or rewrites the
													// file.
													try 
													{
														reportsFile.save(reports);
													} 
													catch (IOException e1)
													{
														e1.printStackTrace();
													}
						  					break;      
						  	 // Any other item type, including empty non-reason slots, just closes
						  	 // the menu.
						  	 default:		player.closeInventory();
						  			break;              
							}
		break;
		}  
	}
	
	//Choosing Command
	@EventHandler
	public void onInventoryClickCommands(InventoryClickEvent e)
	{
		// Handles the command-choice menu, titled "Commands: " followed by a report number. A
		// COMMAND item runs its configured template against that report, and the arrow rebuilds
		// the report's detail menu.
		final Player player = (Player) e.getWhoClicked();
		if(!ChatColor.stripColor(e.getInventory().getName()).contains("Commands: "))
		{
			return;
		}
		e.setCancelled(true);
		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta())
		{
			return;
		}
		// rn2 is the report number taken back out of the title; it is the key under Reports for
		// every read below.
		final String rn2 = e.getInventory().getName().replace("Commands: ", "");
		switch (e.getCurrentItem().getType())
		{
		// A command item's display name is a key under Commands, so commandplayer holds that
		// template. For example, CommandBan gives "ban {player} Banned for: {reason}".
		case COMMAND	:  	player.closeInventory();
							final String reportedPlayer = reportsFile.getString(reportsPath + rn2 + ".Player");
							final String Reason = reportsFile.getString(reportsPath + rn2 + ".Reason");
							final String commandplayer = commandsFile.getString(commandsPath + e.getCurrentItem().getItemMeta().getDisplayName());
							// Holds the current warning count for the reported name; getInt gives
							// 0 when the name has no entry yet.
							int warningsQ = warningsFile.getInt(warningsPath + reportedPlayer);
							// Split the template before filling in player and reason, so their text cannot add commands
							String commandcompletion = commandplayer.replace("; ", ";");
							// Templates with several steps, or the bare <Warning>, go through the
							// per-step loop. For example, "eco take {player} 1000; <Warning>"
							// becomes "eco take {player} 1000;<Warning>" and splits into an eco
							// command and a warning step.
							if(commandcompletion.contains(";") || commandcompletion.equals("<Warning>"))
							{
								String[] commandlist = commandcompletion.split(";");
								for(String command : commandlist)
								{
									// A step that is exactly <Warning> stores the count read above
									// plus one, or 1 when it was 0, and saves Warnings.yml. Any
									// other step is dispatched as the clicking player with the
									// placeholders filled in.
									if(command.equals("<Warning>"))
									{
										if(warningsQ != 0)
										{
											warningsFile.set(warningsPath + reportedPlayer, warningsQ + 1);
											try 
											{
												warningsFile.save(warnings);
											} 
											catch (IOException e2) 
											{
												e2.printStackTrace();
											}
										}
										else
										{
											warningsFile.set(warningsPath + reportedPlayer, 1);
											try 
											{
												warningsFile.save(warnings);
											} catch (IOException e2) {
												e2.printStackTrace();
											}
										}
										// The new count is read back from the warnings config for
										// the message. For example, a player who had 2 warnings is
										// now shown with 3.
										player.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Warning-added")).replace("{warning}", Integer.toString(warningsFile.getInt(warningsPath + reportedPlayer))).replace("{player}", reportsFile.getString(reportsPath + rn2 + ".Player")));
									}
									else
									{
										Bukkit.getServer().dispatchCommand(player, command.replace("{player}", reportedPlayer).replace("{reason}", Reason));
									}
								}
								// Once all steps have run, the report is deleted through the
								// remove subcommand, dispatched as the clicker. The ReportZ.Remove
								// permission check and the renumbering in onCommand therefore
								// apply.
								Bukkit.getServer().dispatchCommand(player, "reportz remove " + rn2);
							}
							else
							{
								// A single-step template is dispatched once, after which the
								// report is removed the same way.
								Bukkit.getServer().dispatchCommand(player, commandcompletion.replace("{player}", reportedPlayer).replace("{reason}", Reason));
								Bukkit.getServer().dispatchCommand(player, "reportz remove " + rn2);
							}
							// After any command, a warning count at or above config Max-warnings
							// runs Warning-command, split on ";" like the templates. With
							// Max-warnings 3, for example, the third warning triggers it, and so
							// does each later command on that player while the count stays at 3 or
							// more.
							if(warningsFile.getInt(warningsPath + reportedPlayer) >= getConfig().getInt("Max-warnings"))
							{
								String warningcommand = getConfig().getString("Warning-command");
								if(warningcommand.contains(";"))
								{
									String[] warningcommandlist = warningcommand.replace("; ", ";").split(";");
									for(String warninglistcommands : warningcommandlist)
									{
										Bukkit.getServer().dispatchCommand(player, warninglistcommands.replace("{player}", reportedPlayer).replace("{reason}", Reason));
									}	
								}
								else
								{
									Bukkit.getServer().dispatchCommand(player, warningcommand.replace("{player}", reportedPlayer).replace("{reason}", Reason));
								}
							}
		break;     
		// The Return arrow rebuilds the same 9-slot detail menu that the Management list opens.
		// Its title is "Report: " plus the number, so onInventoryClickReportChecking handles its
		// clicks.
		case ARROW	: 		final Inventory ReportPlayer = Bukkit.createInventory(null, 9, "Report: " + e.getInventory().getName().replace("Commands: ", ""));
							final String rn = e.getInventory().getName().replace("Commands: ", "");
							final ItemStack R = new ItemStack(Material.ARROW, 1);
							final ItemMeta RMeta = R.getItemMeta();
							RMeta.setDisplayName("Return");
							R.setItemMeta(RMeta);

							final ItemStack Re = new ItemStack(Material.NOTE_BLOCK, 1);
							final ItemMeta ReMeta = Re.getItemMeta();
							ReMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED.toString() + "Reported: " + reportsFile.getString(reportsPath + rn + ".Player"));
							final List<String> Lore = new ArrayList<String>();
							// The reason is split into lore lines of up to four words. Each pass
							// appends the next three words, then skips them with i += 3 on top of
							// the loop's i++. For example, six words give "w1 w2 w3 w4 " and "w5
							// w6 ".
							final String[] words = reportsFile.getString(reportsPath + rn + ".Reason").split(" ");
							String message;
							int i;
							for (i = 0; i < words.length; i++)
							{
							    message = words[i] + " ";
							    if (i + 1 < words.length)
							    {
							    	message += words[i + 1] + " ";
							    }
							    if (i + 2 < words.length)
							    {
							        message += words[i + 2] + " ";
							    }
							    if (i + 3 < words.length)
							    {
							        message += words[i + 3] + " ";
							    }
							    i += 3;
							    Lore.add(message);
							}
							ReMeta.setLore(Lore);
							Re.setItemMeta(ReMeta);

							final Wool wool1 = new Wool(DyeColor.LIME);
							final ItemStack C = wool1.toItemStack(1);
							final ItemMeta CMeta = R.getItemMeta();
							CMeta.setDisplayName(ChatColor.GREEN + "Execute a Command");
							C.setItemMeta(CMeta);

							final Wool wool2 = new Wool(DyeColor.RED);
							final ItemStack Rem = wool2.toItemStack(1);
							final ItemMeta RemMeta = Rem.getItemMeta();
							RemMeta.setDisplayName(ChatColor.RED + "Remove report");
							Rem.setItemMeta(RemMeta);
							
							// The Teleport compass goes in slot 6 only when all six position keys
							// exist for this report, which happens when it was made for a reason
							// with Coordenates true.
							final String[] result = {"Pos-X", "Pos-Y", "Pos-Z", "Pos-Pitch", "Pos-Yaw", "Pos-World"};
							final List<String> Checking = new ArrayList<String>();
							for(String resultstring : result)
							{
								if(reportsFile.getString(reportsPath + rn + "." + resultstring) == null)
								{
									Checking.add("Yes");
								}
							}
							if(Checking.size() == 0)
							{
								final ItemStack Com = new ItemStack(Material.COMPASS, 1);
								final ItemMeta ComMeta = Com.getItemMeta();
								ComMeta.setDisplayName(ChatColor.GRAY + "Teleport");
								Com.setItemMeta(ComMeta);
								ReportPlayer.setItem(6, Com);
							}
			
							// This slot layout is what onInventoryClickReportChecking switches on:
							// 0 is Return, 6 Teleport, 7 the commands menu and 8 remove. Slot 4
							// only shows the reported name and the reason.
							ReportPlayer.setItem(0, R);
							ReportPlayer.setItem(4, Re);
							ReportPlayer.setItem(7, C);
							ReportPlayer.setItem(8, Rem);
							player.openInventory(ReportPlayer);
		break;                    
		// Any other item just closes the menu.
		default:	player.closeInventory();
		} 
	}
	
	//ReportChecking
	@EventHandler
	public void onInventoryClickReportChecking(InventoryClickEvent e)
	{
		// Handles the detail menu for one report, titled "Report: " plus its number. That menu is
		// built by the Management handler and by Return in the commands menu.
		final Player player = (Player) e.getWhoClicked();
		// The Management list items are also named "Report: n", but this test reads the inventory
		// title, which for the list is "Management", so list clicks are not caught here.
		if(!ChatColor.stripColor(e.getInventory().getName()).contains("Report: "))
		{
			return;
		}
		e.setCancelled(true);
		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta())
		{
			return;
		}
		final String rn2 = e.getInventory().getName().replace("Report: ", "");
		switch (e.getSlot()) 
		{
		// Return rebuilds the first Management page. Up to 36 report items go into slots 0 to 35,
		// while num keeps counting every report so the page total is right.
		case 0 : player.closeInventory();
		
				 final Inventory Reports = Bukkit.createInventory(null, 54, "Management");
				 final ItemStack P2 = new ItemStack(Material.ARROW, 1);
				 final ItemMeta P2Meta = P2.getItemMeta();
				 P2Meta.setDisplayName("Next Page");
				 P2.setItemMeta(P2Meta);
					
				int num = 0;
				if(!reportsFile.getString("Reports").isEmpty())
				{
					for(String report : reportsFile.getConfigurationSection("Reports").getKeys(false))
					{
						if(num < 36)
						{
							String name = "Report: " + report;
							final ItemStack R = new ItemStack(Material.NOTE_BLOCK, 1);
							final ItemMeta RMeta = R.getItemMeta();
							RMeta.setDisplayName(name);
							R.setItemMeta(RMeta);
							Reports.setItem(num, R);
							num++;
						}
						else
						{
							num++;
						}
					}
				}
			            
			    // Adding 0.99 before truncating acts as a ceiling for whole counts. For example,
			    // 36 reports give 1.99, so 1 page; 37 give about 2.02, so 2 pages; and 0 give 0.
			    double ipp = num / 36.0 + 0.99;
			    int page = (int) ipp;
			    final ItemStack C = new ItemStack(Material.PAPER, 1);
			    final ItemMeta CMeta = C.getItemMeta();
			    CMeta.setDisplayName("Page: 1/" + page);
			    C.setItemMeta(CMeta);
			    Reports.setItem(49, C);
			    // Next Page appears only when a second page exists, that is, with 37 or more
			    // reports.
			    if(num >= 37)
			    {
			    	Reports.setItem(53, P2);
			    }
			    
			    player.openInventory(Reports);
				
		break; 
		// Teleports to the stored world and coordinates. The Location constructor takes yaw before
		// pitch, which is the order these two stored floats are passed in.
		case 6 : player.closeInventory();
				 final float pitch = (float) reportsFile.getDouble(reportsPath + rn2 + ".Pos-Pitch");
				 final float yaw = (float) reportsFile.getDouble(reportsPath + rn2 + ".Pos-Yaw");
				 player.teleport(new Location(Bukkit.getWorld(reportsFile.getString(reportsPath + rn2 + ".Pos-World")), reportsFile.getDouble(reportsPath + rn2 + ".Pos-X"), reportsFile.getDouble(reportsPath + rn2 + ".Pos-Y"), reportsFile.getDouble(reportsPath + rn2 + ".Pos-Z"), yaw, pitch));
				 player.sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Teleporting")));
		break;
		
		// Opens a 36-slot menu with one COMMAND item per key under Commands, each named by its
		// key. The handler above reads that name back as the template key. The Return arrow goes
		// in slot 27.
		case 7 : player.closeInventory();
				 final Inventory Commands = Bukkit.createInventory(null, 36, "Commands: " + rn2);
				 int num2 = 0;
				
				 if(!commandsFile.getString("Commands").isEmpty())
				 {
				   	for(String commandname : commandsFile.getConfigurationSection("Commands").getKeys(false))
				   	{
				   		// At most 18 templates are shown. Once num2 reaches 18 the remaining keys
				   		// are passed over, so templates only fill slots 0 to 17.
				   		if(num2 != 18)
				      	{
				   			final ItemStack Co = new ItemStack(Material.COMMAND, 1);
				   			final ItemMeta CoMeta = Co.getItemMeta();
				   			CoMeta.setDisplayName(commandname);
				   			Co.setItemMeta(CoMeta);
				   			Commands.setItem(num2, Co);
				   			num2++;
				   		}
				   	}
				}
				 
				final ItemStack A = new ItemStack(Material.ARROW, 1);
				final ItemMeta AMeta = A.getItemMeta();
				AMeta.setDisplayName("Return");
				A.setItemMeta(AMeta);
				Commands.setItem(27, A);

				player.openInventory(Commands);
		break;
		// Removal goes through the remove subcommand as the clicking player, so the ReportZ.Remove
		// check and the renumbering there both apply.
		case 8 : player.closeInventory();
				 Bukkit.getServer().dispatchCommand(player, "reportz remove " + rn2);
		break;
	}
		
		
}

	//Management
	@EventHandler
	public void onInventoryClickManagement(InventoryClickEvent e)
	{
		// Handles the paged Management list. Slot 45 is Previous Page, 49 the page label and 53
		// Next Page, while report items in slots 0 to 35 open the detail menu.
		final Player player = (Player) e.getWhoClicked();
		if(!ChatColor.stripColor(e.getInventory().getName()).contains("Management"))
		{
			return;
		}
		e.setCancelled(true);
		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta())
		{
			return;
		}
		switch (e.getSlot()) 
		{
			case 45:	final Inventory Reports = Bukkit.createInventory(null, 54, "Management");
						final ItemStack P2 = new ItemStack(Material.ARROW, 1);
				       	final ItemMeta P2Meta = P2.getItemMeta();
						P2Meta.setDisplayName("Next Page");
						P2.setItemMeta(P2Meta);
				       	
				       	final ItemStack P1 = new ItemStack(Material.ARROW, 1);
				       	final ItemMeta P1Meta = P1.getItemMeta();
						P1Meta.setDisplayName("Previous Page");
						P1.setItemMeta(P1Meta);
						
						// The shown page number is read back from the paper label "Page: x/y" in
						// slot 49. CurrentPage is the target page, one less than x.
						final String CurrentPage1 = e.getInventory().getItem(49).getItemMeta().getDisplayName().replace("Page: ", "");
						final String[] CurrentPage2 = CurrentPage1.split("/");
						final int CurrentPage = Integer.parseInt(CurrentPage2[0]) - 1;						
						int num = 0;
						int slot = 0;
						if(!reportsFile.getString("Reports").isEmpty())
						{
							for(String report : reportsFile.getConfigurationSection("Reports").getKeys(false))
							{
								num++;
								// Report positions count from 1, and page p covers positions
								// 36*(p-1)+1 to 36*p. Going back to page 1, for example, shows
								// positions 1 to 36, placed from slot 0 upward.
								if(num > 36 * (CurrentPage -1) && num < 36 * CurrentPage + 1)
								{
									String name = "Report: " + report;
									final ItemStack R = new ItemStack(Material.NOTE_BLOCK, 1);
									final ItemMeta RMeta = R.getItemMeta();
									RMeta.setDisplayName(name);
									R.setItemMeta(RMeta);
									Reports.setItem(slot, R);
									slot++;
								}
							}
						}
			            
			            // Uses the same rounded-up page count as the first page: for example, 40
			            // reports give 1.11 + 0.99 = 2.1, so 2 pages.
			            double ipp = num / 36.0 + 0.99;
			            int page = (int) ipp;
			            
			            final ItemStack L = new ItemStack(Material.PAPER, 1);
			            final ItemMeta LMeta = L.getItemMeta();
			            LMeta.setDisplayName("Page: " + CurrentPage + "/" + page);
			            L.setItemMeta(LMeta);
			            Reports.setItem(49, L);
			            
			            // Next Page appears while reports remain beyond this page, and Previous
			            // Page appears on every page except the first.
			            if(num > 36 * CurrentPage)
			            {
			            	Reports.setItem(53, P2);
			            }
			            if(CurrentPage != 1)
			            {
			            	Reports.setItem(45, P1);
			            }
			            
			            player.closeInventory();
			            player.openInventory(Reports);		
			break;
						
		    // Clicking the page label does nothing.
		    case 49: 	break;  
		    case 53:	final Inventory SReports = Bukkit.createInventory(null, 54, "Management");
						final ItemStack SP2 = new ItemStack(Material.ARROW, 1);
				       	final ItemMeta SP2Meta = SP2.getItemMeta();
						SP2Meta.setDisplayName("Next Page");
						SP2.setItemMeta(SP2Meta);
				       	
				       	final ItemStack SP1 = new ItemStack(Material.ARROW, 1);
				       	final ItemMeta SP1Meta = SP1.getItemMeta();
						SP1Meta.setDisplayName("Previous Page");
						SP1.setItemMeta(SP1Meta);
						
						final String SCurrentPage1 = e.getInventory().getItem(49).getItemMeta().getDisplayName().replace("Page: ", "");
						final String[] SCurrentPage2 = SCurrentPage1.split("/");
						// The next page is one more than the label's current page and uses the
						// same range rule. Going from page 1 to page 2, for example, shows
						// positions 37 to 72.
						final int SCurrentPage = Integer.parseInt(SCurrentPage2[0]) + 1;						
						int Snum = 0;
						int Sslot = 0;
						if(!reportsFile.getString("Reports").isEmpty())
						{
							for(String report : reportsFile.getConfigurationSection("Reports").getKeys(false))
							{
								Snum++;
								if(Snum > 36 * (SCurrentPage -1) && Snum < 36 * SCurrentPage + 1)
								{
									String Sname = "Report: " + report;
									final ItemStack SR = new ItemStack(Material.NOTE_BLOCK, 1);
									final ItemMeta SRMeta = SR.getItemMeta();
									SRMeta.setDisplayName(Sname);
									SR.setItemMeta(SRMeta);
									SReports.setItem(Sslot, SR);
									Sslot++;
								}
							}
						}
			            
			            double Sipp = Snum / 36.0 + 0.99;
			            int Spage = (int) Sipp;
			            
			            final ItemStack SL = new ItemStack(Material.PAPER, 1);
			            final ItemMeta SLMeta = SL.getItemMeta();
			            SLMeta.setDisplayName("Page: " + SCurrentPage + "/" + Spage);
			            SL.setItemMeta(SLMeta);
			            SReports.setItem(49, SL);
			            
			            if(Snum > 36 * SCurrentPage)
			            {
			            	SReports.setItem(53, SP2);
			            }
			            if(SCurrentPage != 1)
			            {
			            	SReports.setItem(45, SP1);
			            }
			            
			            player.closeInventory();
			            player.openInventory(SReports);		
			break;
		    default :	switch(e.getCurrentItem().getType())
		    {
		    // A report item opens its detail menu. The new inventory takes the item's "Report: n"
		    // name as its title, which sends its clicks to onInventoryClickReportChecking.
		    case NOTE_BLOCK	: 	final Inventory ReportPlayer = Bukkit.createInventory(null, 9, e.getCurrentItem().getItemMeta().getDisplayName());
		    					final String rn = e.getCurrentItem().getItemMeta().getDisplayName().replace("Report: ", "");
		    					final ItemStack R = new ItemStack(Material.ARROW, 1);
		    					final ItemMeta RMeta = R.getItemMeta();
		    					RMeta.setDisplayName("Return");
		    					R.setItemMeta(RMeta);

		    					final ItemStack Re = new ItemStack(Material.NOTE_BLOCK, 1);
		    					final ItemMeta ReMeta = Re.getItemMeta();
		    					ReMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED.toString() + "Reported: " + reportsFile.getString(reportsPath + rn + ".Player"));
		    					final List<String> Lore = new ArrayList<String>();
		    					// Uses the same four-words-per-line lore split as the detail menu
		    					// built from the commands menu's Return arrow.
		    					final String[] words = reportsFile.getString(reportsPath + rn + ".Reason").split(" ");
		    					String message;
		    					int i;
		    					for (i = 0; i < words.length; i++)
		    					{
		    						message = words[i] + " ";
		    						if (i + 1 < words.length)
		    						{
		    							message += words[i + 1] + " ";
		    						}
		    						if (i + 2 < words.length)
		    						{
		    							message += words[i + 2] + " ";
		    						}
		    						if (i + 3 < words.length)
		    						{
		    							message += words[i + 3] + " ";
		    						}
		    						i += 3;
		    						Lore.add(message);
		    					}
		    					ReMeta.setLore(Lore);
		    					Re.setItemMeta(ReMeta);

		    					final Wool wool1 = new Wool(DyeColor.LIME);
		    					final ItemStack C = wool1.toItemStack(1);
		    					final ItemMeta CMeta = R.getItemMeta();
		    					CMeta.setDisplayName(ChatColor.GREEN + "Execute a Command");
		    					C.setItemMeta(CMeta);

		    					final Wool wool2 = new Wool(DyeColor.RED);
		    					final ItemStack Rem = wool2.toItemStack(1);
		    					final ItemMeta RemMeta = Rem.getItemMeta();
		    					RemMeta.setDisplayName(ChatColor.RED + "Remove report");
		    					Rem.setItemMeta(RemMeta);
		    					
		    					// The compass is added only when every one of the six position
		    					// keys is present for this report.
		    					final String[] result = {"Pos-X", "Pos-Y", "Pos-Z", "Pos-Pitch", "Pos-Yaw", "Pos-World"};
		    					final List<String> Checking = new ArrayList<String>();
		    					for(String resultstring : result)
		    					{
		    						if(reportsFile.getString(reportsPath + rn + "." + resultstring) == null)
		    						{
		    							Checking.add("Yes");
		    						}
		    					}
		    					if(Checking.size() == 0)
		    					{
		    						final ItemStack Com = new ItemStack(Material.COMPASS, 1);
		    						final ItemMeta ComMeta = Com.getItemMeta();
		    						ComMeta.setDisplayName(ChatColor.GRAY + "Teleport");
		    						Com.setItemMeta(ComMeta);
		    						ReportPlayer.setItem(6, Com);
		    					}
		    	
		    					ReportPlayer.setItem(0, R);
		    					ReportPlayer.setItem(4, Re);
		    					ReportPlayer.setItem(7, C);
		    					ReportPlayer.setItem(8, Rem);
		    					player.openInventory(ReportPlayer);
		    					break;                    
		    	default:		player.closeInventory();
		    	} 
		}	       
	}
	
	//Custom reason typed in chat
	@EventHandler
	public void onPlayerChating(final AsyncPlayerChatEvent e)
	{
		// Only players waiting in Typing are handled. Their chat line is hidden from public chat
		// and becomes the reason, unless it is "Cancel" in any letter case, which drops the
		// report.
		final Player player = e.getPlayer();
       if(Typing.containsKey(player))
       {
           e.setCancelled(true);
           if(!e.getMessage().equalsIgnoreCase("Cancel"))
           {
        	   	   Collection<? extends Player> Online = player.getServer().getOnlinePlayers();
				   for(Player p : Online)
				   {
					   // The notification goes to the same people as in the reasons menu: online
					   // staff with ReportZ.SeeReport, the reporter, and the reported player, who
					   // gets the Reported-player wording instead.
					   if(p.hasPermission("ReportZ.SeeReport") || p.equals(player) || p.getName().equals(Typing.get(player)))
					   {
						   if(p.getName().equals(Typing.get(player)))
						   {
							   p.sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Reported-player")) + ChatColor.GREEN + e.getMessage());
						   }
						   else
						   {
							   p.sendMessage(ChatColor.GREEN + Typing.get(player) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Reported")) + ChatColor.GREEN + e.getMessage());
						   }
					   }
				   }
	              
	              // Numbering and storage work as in the reasons-menu path, but no position is
	              // stored for a typed reason, so these reports never get a Teleport button.
	              int num = 1;
	  			  if(!reportsFile.getString("Reports").isEmpty())
	  			  {
	  			  	  for(String rn : reportsFile.getConfigurationSection("Reports").getKeys(false))
	  			  	  {
	  			  		  num = Integer.parseInt(rn) + 1;
	  			  	  }
	  			  }
				  reportsFile.set(reportsPath + num + ".Reporter", player.getName());
				  reportsFile.set(reportsPath + num + ".Player", Typing.get(player));
				  reportsFile.set(reportsPath + num + ".Reason", e.getMessage());
				  // The Typing entry is removed before saving, so a single chat line completes the
				  // report whether or not the save succeeds.
				  Typing.remove(player);
				  try 
				  {
					  reportsFile.save(reports);
				  } 
				  catch (IOException e1)
				  {
					  e1.printStackTrace();
				  }
           }
           else
           {
        	   // On Cancel nothing is stored; the entry is just removed so the player's chat works
        	   // normally again.
        	   player.sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Report-cancelled")));
               Typing.remove(player);
           }
       }
       else 
       {
         return;
       }
	}
		
	//OnCommands
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
	{     
	            // The ReportZ command dispatches on its first argument: reload, management,
	            // remove, info or list. Anything else, or no argument at all, prints the help
	            // lines.
	            if(cmd.getName().equalsIgnoreCase("ReportZ")){ // If the player typed /ReportZ then do the following...                                       
	            	if(args.length >= 1)
	            	{
	            		if (args[0].equalsIgnoreCase("reload"))
	            		{
	            			if(sender.hasPermission("ReportZ.Reload"))
	            			{
	            				// Rereads config.yml and the five YAML files from disk without
	            				// saving first, so hand edits to those files take effect.
	            				this.reloadConfig();
	            				this.loadYamls();
	               		 		sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Reloaded")));
	            			}
	            			else
	            			{
	            				sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "No-permissions")));
	            			}
	            		}
	            		else if(args[0].equalsIgnoreCase("management"))
	            		{
	                		if(sender instanceof Player)
	                		{
	                			if(sender.hasPermission("ReportZ.management"))
	                			{
	                				// The list opens only when a report keyed 1 exists, which
	                				// relies on numbering starting at 1; otherwise No-reports is
	                				// sent.
	                				if(reportsFile.getString("Reports.1") != null)
	                    		   	{
	                    				final Inventory Reports = Bukkit.createInventory(null, 54, "Management");
						                final ItemStack P2 = new ItemStack(Material.ARROW, 1);
						               	final ItemMeta P2Meta = P2.getItemMeta();
						               	
										P2Meta.setDisplayName("Next Page");

										P2.setItemMeta(P2Meta);
						               	// Done P2 Item
						               	int num = 0;
										if(!reportsFile.getString("Reports").isEmpty())
										{
											for(String report : reportsFile.getConfigurationSection("Reports").getKeys(false))
											{
												if(num < 36)
												{
													final String name = "Report: " + report;
													final ItemStack R = new ItemStack(Material.NOTE_BLOCK, 1);
													final ItemMeta RMeta = R.getItemMeta();
													RMeta.setDisplayName(name);
													R.setItemMeta(RMeta);
													Reports.setItem(num, R);
													num++;
												}
												else
												{
													num++;
												}
											}
										}
						               // Done the Reports
						               final double ipp = num / 36.0 + 0.99;
						               final int page = (int) ipp;
						               final ItemStack C = new ItemStack(Material.PAPER, 1);
						               final ItemMeta CMeta = C.getItemMeta();
						               CMeta.setDisplayName("Page: 1/" + page);
						               C.setItemMeta(CMeta);
						               Reports.setItem(49, C);
						               // Done the Paper Item
						               if(num >= 37)
						               {
						            	   Reports.setItem(53, P2);
						               }
						               ((Player) sender).openInventory(Reports);
							       }
								   else
								   {
			            				sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "No-reports")));
								   }
	                			}
			            		}
	                		else
			            	{
			            		sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Console-denied")));
			            	}
	                	}
	            		else if (args[0].equalsIgnoreCase("remove"))
		            	{
		            		if(sender.hasPermission("ReportZ.Remove"))
		            		{
		            			if (args.length == 2)
			            		{
		            				// Removing report n deletes it, then moves every
		            				// higher-numbered report down one key so the numbers stay
		            				// consecutive. With reports 1 to 5, for example, removing 2
		            				// moves 3 to 2, 4 to 3 and 5 to 4.
		            				if(reportsFile.getString(reportsPath + args[1]) != null)
		            				{
		            					reportsFile.set(reportsPath + args[1], null);
		            					// Report keys are integer strings, so an argument that
		            					// matched an existing key parses here.
		            					int currentreport = Integer.parseInt(args[1]);
		            					sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Preparing")));
		            					List<String> reportlist = new ArrayList<String>();
		            					for(String numreports : reportsFile.getConfigurationSection("Reports").getKeys(false))
		            					{
		            						reportlist.add(numreports);
		            					}
		            					// Progress is shown as editing over quantity - n + 1. With
		            					// 5 reports and n = 2, quantity is 4 after the deletion,
		            					// and the shown total is 3, the number of reports that
		            					// move.
		            					int quantity = reportlist.size();
		            					int editing = 1;
		            					// Keys are walked in the order the section yields them.
		            					// Walking in ascending order means each target key was
		            					// freed by the previous step before it is written.
		            					for(String reportproblem : reportsFile.getConfigurationSection("Reports").getKeys(false))
		            					{
		            						if(Integer.parseInt(reportproblem) > Integer.parseInt(args[1]))
		            						{
		            							sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + (editing) + "/" + (quantity - currentreport + 1));
		            							int reportsolved = Integer.parseInt(reportproblem) - 1;
		            							// Text fields are copied as strings, the five
		            							// coordinates as doubles and the world name as a
		            							// string. After copying, the old key is deleted so
		            							// the next report down can move into it.
		            							String[] result = {"Player", "Reporter", "Reason"};
		            							for(String resultstring : result)
		            							{
		            								if(reportsFile.getString(reportsPath + reportproblem + "." + resultstring) != null)
		            								{
		            									reportsFile.set(reportsPath + reportsolved + "." + resultstring, reportsFile.getString(reportsPath + reportproblem + "." + resultstring));
		            								}
		                        				}
		            							String[] resultdouble = {"Pos-X", "Pos-Y", "Pos-Z", "Pos-Pitch", "Pos-Yaw"};
		            							for(String resultstring : resultdouble)
		            							{
		            								if(reportsFile.getString(reportsPath + reportproblem + "." + resultstring) != null)
		            								{
		            									reportsFile.set(reportsPath + reportsolved + "." + resultstring, reportsFile.getDouble(reportsPath + reportproblem + "." + resultstring));
		            								}
		                        				}
		            							if(reportsFile.getString(reportsPath + reportproblem + ".Pos-World") != null)
		    									{
		            								reportsFile.set(reportsPath + reportsolved + ".Pos-World", reportsFile.getString(reportsPath + reportproblem + ".Pos-World"));
		    									}
		            							reportsFile.set(reportsPath + reportproblem, null);
		            							editing++;
		            						}
		            					}            						
		            					// The file is saved once, after all the moves, so a
		            					// failure part-way leaves only the in-memory config
		            					// changed.
		            					sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Report-removed")) + ChatColor.GOLD + args[1]);
		                   				 try {
		       							    reportsFile.save(reports);
		       							    } catch (IOException e) {
		       							    e.printStackTrace();
		       							   }
		            				}
		            				else
		            				{
				            			sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Invalid-report")));
		            				}
			            		}
			            		else if (args.length == 1)
			            		{
			            			sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + "/ReportZ Remove (Report-number)");
			            		}
			            		else if (args.length > 2)
			            		{
			            			sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + "/ReportZ Remove (Report-number)");
			            		}
		            		}
		            		else
		            		{
		            			sender.sendMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "No-permissions")));
		            		}
		            	}
		            	else if (args[0].equals("info"))
		            	{
		            		if(sender.hasPermission("ReportZ.Info"))
		        			{
		            			if (args.length == 2)
			            		{
			            			// Shows the player, the reporter, the reason wrapped at four
			            			// words per chat line, and whether all six position keys are
			            			// present.
			            			if(reportsFile.getString(reportsPath + args[1]) != null)
			            			{
			            				//If the report is valid
				            			sender.sendMessage(ChatColor.BLUE + "<" + ChatColor.GREEN + "------------------------------------" + ChatColor.BLUE + ">");
				            			sender.sendMessage(ChatColor.GREEN + " |    ");
				            			sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.GOLD + "Player: " + ChatColor.GREEN + reportsFile.getString(reportsPath + args[1] + ".Player"));
				            			sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.GOLD + "Reporter: " + ChatColor.GREEN + reportsFile.getString(reportsPath + args[1] + ".Reporter"));
				            			sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.GOLD + "Reason: ");
				            			final String[] words = reportsFile.getString(reportsPath + args[1] + ".Reason").split(" ");
				            			String message;
				            			// As in the menu lore, each pass sends up to four words
				            			// and then skips three extra; for example, five words give
				            			// two lines, "w1 w2 w3 w4 " and "w5 ".
				            			for (int i = 0; i < words.length; i++)
				            			{
				            			    message = ChatColor.GREEN + " |        " + words[i] + " ";
				            			    if (i + 1 < words.length)
				            			    {
				            			        message += words[i + 1] + " ";
				            			    }
				            			    if (i + 2 < words.length)
				            			    {
				            			        message += words[i + 2] + " ";
				            			    }
				            			    if (i + 3 < words.length)
				            			    {
				            			        message += words[i + 3] + " ";
				            			    }
				            			    sender.sendMessage(message);
				            			    i += 3;
				            			}
				            			final String[] result = {"Pos-X", "Pos-Y", "Pos-Z", "Pos-Pitch", "Pos-Yaw", "Pos-World"};
				            			final List<String> Checking = new ArrayList<String>();
				            			for(String resultstring : result)
				            			{
				            				if(reportsFile.getString(reportsPath + args[1] + "." + resultstring) == null)
				            				{
				            					Checking.add("Yes");
				            				}
				            			}
				            			String coordinates = "No";
			            				if(Checking.size() == 0)
			            				{
			            					coordinates = "Yes";
			            				}
			            				sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.GOLD + "Coordenates: " + ChatColor.GREEN + coordinates);
				            			sender.sendMessage(ChatColor.GREEN + " |    ");
				            			sender.sendMessage(ChatColor.BLUE + "<" + ChatColor.GREEN + "------------------------------------" + ChatColor.BLUE + ">");
			            			}
			            			else
			            			{
			            				sender.sendMessage(ChatColor.DARK_BLUE + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Invalid-report")));
			            			}
			            		}
			            		else if (args.length == 1)
			            		{
			            			sender.sendMessage(ChatColor.DARK_BLUE + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GREEN + "/ReportZ Info (Report-number)");
			            		}
			            		else if (args.length > 2)
			            		{
			            			sender.sendMessage(ChatColor.DARK_BLUE + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GREEN + "/ReportZ Info (Report-number)");
			            		}
		        			}
		            		else
		            		{
		            			sender.sendMessage(ChatColor.DARK_BLUE + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "No-permissions")));
		            		}
		            	}
		            	else if (args[0].equalsIgnoreCase("list"))
		            	{            		
		        			if(sender.hasPermission("ReportZ.list"))
		        			{
		        				// Maps list positions 1, 2, 3 and so on to reported names in
		        				// section key order. Positions therefore match report numbers only
		        				// while the keys run 1 to n in that order.
		        				HashMap<Integer, String> reportedPlayers = new HashMap<Integer, String>();
			        			int num = 1;
		    					for(String report : reportsFile.getConfigurationSection("Reports").getKeys(false))
		    					{
		    						reportedPlayers.put(num, reportsFile.getString(reportsPath + report + ".Player"));
		        					num++;
		        				}
		        				// Pages hold 6 entries. For example, 7 reports give 7/6 + 0.99 ≈
		        				// 2.16, so 2 pages, while 0 reports give 0, which is answered with
		        				// No-reports.
		        				double ipp = reportedPlayers.size() / 6.0 + 0.99;
		        				int page = (int) ipp;
		        				if(args.length == 1)
			        			{
			        				if(page != 0)
			        				{
			        					sender.sendMessage(ChatColor.BLUE + "<" + ChatColor.GREEN + "----------------1/" + page + "-----------------" + ChatColor.BLUE + ">");
				        				sender.sendMessage(ChatColor.GREEN + " |");
				        				if(reportedPlayers.containsKey(1))
				        				{
				        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + "1" + " ----> " + reportedPlayers.get(1));
				        				}
				        				if(reportedPlayers.containsKey(2))
				        				{
				        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + "2" + " ----> " + reportedPlayers.get(2));
				        				}
				        				if(reportedPlayers.containsKey(3))
				        				{
				        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + "3" + " ----> " + reportedPlayers.get(3));
				        				}
				        				if(reportedPlayers.containsKey(4))
				        				{
				        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + "4" + " ----> " + reportedPlayers.get(4));
				        				}
				        				if(reportedPlayers.containsKey(5))
				        				{
				        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + "5" + " ----> " + reportedPlayers.get(5));
				        				}
				        				if(reportedPlayers.containsKey(6))
				        				{
				        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + "6" + " ----> " + reportedPlayers.get(6));
				        				}
				        				sender.sendMessage(ChatColor.GREEN + " |");
				        				sender.sendMessage(ChatColor.BLUE + "<" + ChatColor.GREEN + "------------------------------------" + ChatColor.BLUE + ">");
			        				}
			        				else
			        				{
			        					sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "No-reports")));
			        				}
			        			}
		        				if(args.length == 2)
			        			{
			        				if(isInt(args[1]))
			        				{
			        					// The page number must be between 1 and the page count;
			        					// otherwise the No-page message is sent.
			        					if(Integer.parseInt(args[1]) <= page && Integer.parseInt(args[1]) > 0)
			        					{
			        						sender.sendMessage(ChatColor.BLUE + "<" + ChatColor.GREEN + "----------------" + args[1] + "/" + page + "-----------------" + ChatColor.BLUE + ">");
					        				// Page p lists positions 6*(p-1)+1 to 6*p; page 2, for
					        				// example, shows 7 to 12. Positions past the last
					        				// report are skipped.
					        				int number = 6 * (Integer.parseInt(args[1]) - 1);
					        				sender.sendMessage(ChatColor.GREEN + " |");
					        				if(reportedPlayers.containsKey(1 + number))
					        				{
					        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + (1 + number) + " ----> " + reportedPlayers.get(1 + number));
					        				}
					        				if(reportedPlayers.containsKey(2 +number))
					        				{
					        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + (2 + number) + " ----> " + reportedPlayers.get(2 + number));
					        				}
					        				if(reportedPlayers.containsKey(3 +number))
					        				{
					        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + (3 + number) + " ----> " + reportedPlayers.get(3 + number));
					        				}
					        				if(reportedPlayers.containsKey(4 + number))
					        				{
					        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + (4 + number) + " ----> " + reportedPlayers.get(4 + number));
					        				}
					        				if(reportedPlayers.containsKey(5 + number))
					        				{
					        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + (5 + number) + " ----> " + reportedPlayers.get(5 + number));
					        				}
					        				if(reportedPlayers.containsKey(6 + number))
					        				{
					        					sender.sendMessage(ChatColor.GREEN + " |    " + ChatColor.RED + "-" + ChatColor.GOLD + (6 + number) + " ----> " + reportedPlayers.get(6 + number));
					        				}
					        				sender.sendMessage(ChatColor.GREEN + " |");
					        				sender.sendMessage(ChatColor.BLUE + "<" + ChatColor.GREEN + "------------------------------------" + ChatColor.BLUE + ">");
			        					}
			        					else
			        					{
				        					sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "No-page")));
			        					}
			        				}
			        				else
			        				{
			        					sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + "/ReportZ list <page>");
			        				}
			        			}
		        				else if (args.length > 2)
		        				{
		        					sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + "/ReportZ list <page>");
		        				}
		        			}
		        			else
		        			{
		        				sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "No-permissions")));
		        			}
		            	}
		            	else
		            	{
		            		// Prints the help lines, with the plugin version taken from its
		            		// description.
		            		sender.sendMessage(ChatColor.YELLOW + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + ChatColor.RED + " [" + ChatColor.GREEN + this.getDescription().getVersion() + ChatColor.RED + "]");
		                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "Report (Player)" + ChatColor.GREEN + ": Report a player");
		                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ list <Page>" + ChatColor.GREEN + ": Get a list of all reports");
		                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ reload" + ChatColor.GREEN + ": Reload the plugin");
		                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ remove (Report-number)" + ChatColor.GREEN + ": Remove a Report");
		                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ info (Report-number)" + ChatColor.GREEN + ": Get the Report's info");
		                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ management" + ChatColor.GREEN + ": Manage all the reports");
		            	}
	            	}
	            	else
	            	{
	            		sender.sendMessage(ChatColor.YELLOW + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + ChatColor.RED + " [" + ChatColor.GREEN + this.getDescription().getVersion() + ChatColor.RED + "]");
	                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "Report (Player)" + ChatColor.GREEN + ": Report a player");
	                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ list <Page>" + ChatColor.GREEN + ": Get a list of all reports");
	                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ reload" + ChatColor.GREEN + ": Reload the plugin");
	                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ remove (Report-number)" + ChatColor.GREEN + ": Remove a Report");
	                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ info (Report-number)" + ChatColor.GREEN + ": Get the Report's info");
	                    sender.sendMessage(ChatColor.BLACK + "/" + ChatColor.BLUE + "ReportZ management" + ChatColor.GREEN + ": Manage all the reports");
	            	}
	            }
	            
	            // /Report Command
	            
	            if(cmd.getName().equalsIgnoreCase("report"))
	            { 
	            	 // /report with exactly one name checks the sender's report limit and then
	            	 // opens the 54-slot reasons menu titled with that name; consoles are refused.
	            	 Player p;  
	            	 if(sender instanceof Player)
	            		{
	            		 p = (Player) sender;
	            	
	            	    	if(args.length == 1 && sender.hasPermission("ReportZ.report"))
	            	    	{
	               		    	List<String> userList = new ArrayList<String>();
	               		      	// Counts how many stored reports name this sender as Reporter.
	               		      	// Reaching config Max blocks new reports unless ReportZ.BypassMax
	               		      	// is held. With Max 3 and three reports by this sender, for
	               		      	// example, Max-reached is sent.
	               		      	for(String Users: reportsFile.getConfigurationSection("Reports").getKeys(false))
	               		      	{
	               		      		if(reportsFile.getString(reportsPath + Users + ".Reporter").equals(p.getName()))
	               		      		{
	               		      			userList.add(reportsFile.getString(reportsPath + Users + ".Reporter"));
	               		      		}
	               		      	}
	               		      	
	               		      	if(userList.size() >= getConfig().getInt("Max") && !sender.hasPermission("ReportZ.BypassMax"))
	               		      	{
	               		      		sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Max-reached")));
	               		      	}
	               		      	else
	               		      	{
	               		      		// The target name is used as typed and is not checked against
	               		      		// online players. It goes into the title, from which the click
	               		      		// handler reads it back.
	               		      		Inventory Reasons = Bukkit.createInventory(null, 54, "Reporting: " + args[0]);
	               		      		final ItemStack O = new ItemStack(Material.BOOK, 1);
	               		      		final ItemMeta OMeta = O.getItemMeta();
	               		      		OMeta.setDisplayName(langFile.getString(itemPath + "Other"));
	               		      		O.setItemMeta(OMeta);

	               		      		final ItemStack C = new ItemStack(Material.ARROW, 1);
	               		      		final ItemMeta CMeta = C.getItemMeta();
	               		      		CMeta.setDisplayName(langFile.getString(itemPath + "Cancel"));
	               		      		C.setItemMeta(CMeta);
	               		      		
	               		      		// Other in slot 53 and Cancel in slot 45 match the slot cases
	               		      		// in onInventoryClickReporting.
	               		      		Reasons.setItem(53, O);
	               		      		Reasons.setItem(45, C);
	               		      		
	               		      		int num = 0;
	               		      		// Reasons fill slots 0 to 44 in section order, and num stops
	               		      		// at 45 so the bottom row with the two fixed buttons is never
	               		      		// overwritten.
	               		      		for(String reason : reasonsFile.getConfigurationSection("Reasons").getKeys(false))
	               		      		{
	               		      			if(num != 45)
	               		      			{
	               		      				// & color codes in a reason's Name are translated for
	               		      				// the item's display name, which becomes the stored
	               		      				// reason when clicked.
	               		      				String name = ChatColor.translateAlternateColorCodes('&', reasonsFile.getString(reasonsPath + reason + ".Name"));
	               		      				final ItemStack R = new ItemStack(Material.PAPER, 1);
	               		      				final ItemMeta RMeta = R.getItemMeta();
	               		      				RMeta.setDisplayName(name);
	               		      				R.setItemMeta(RMeta);
	               		      				Reasons.setItem(num, R);
	               		      				num++;	
	               		      			}
	               		      		}
	               		    	    p.openInventory(Reasons);
	               		      	}	
	            	    	}
	            	    	// No name, or two arguments, only prints the usage line.
	            	    	if(args.length == 0)
	    					{    		 
	    						
	    						sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + "/Report (Player)");		    						
	    					}
	            	    	else if(args.length == 2)
	            	    	{
	            	    		sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + "/Report (Player)");
	            	    	}
	            		}
	            	 else
	            	 {
	            		 sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', langFile.getString(messagePath + "Console-denied")));
	            	 }   		
	            }
		return false;
	}
}
