package me.obmevex.ReportZ;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

// Starts ReportZ in the stand-in server on an empty plugins/ReportZ and types lines into it
abstract class ServerTest
{
	static final File FOLDER = new File("plugins/ReportZ");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;
	StandInServer server;

	@BeforeEach
	void startOnEmptyFolder() throws Exception
	{
		// listFiles gives null while the folder doesn't exist yet; emptying it makes each start
		// write the default files.
		File[] files = FOLDER.listFiles();
		for (File file : files == null ? new File[0] : files)
		{
			file.delete();
		}
		console = System.out;
		// Capture starts before the server does, so the start log is there for printed().
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer();
		server.start();
	}

	@AfterEach
	void stop()
	{
		server.stop();
		System.setOut(console);
	}

	// What the server printed since the last call
	String printed()
	{
		try
		{
			return out.toString("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new AssertionError(e);
		}
		finally
		{
			// Reset even on failure, so the next call sees only newer output.
			out.reset();
		}
	}

	// Types the lines and returns what the server printed meanwhile
	String type(String... lines)
	{
		// Drops what came before, so only the output of these lines is returned.
		printed();
		for (String line : lines)
		{
			server.handle(line);
		}
		return printed();
	}

	// The reporter reports the player with the reason in that slot of the menu
	void report(String reporter, String player, int slot)
	{
		type(reporter + " /report " + player, reporter + " click " + slot);
	}

	static YamlConfiguration file(String name)
	{
		return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
	}
}
