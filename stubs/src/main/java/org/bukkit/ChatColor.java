// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit;

public enum ChatColor
{
	BLACK('0'), DARK_BLUE('1'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), BOLD('l');

	private static final String CODES = "[0-9a-fk-orA-FK-OR]";
	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}

	public static String stripColor(String text)
	{
		return text == null ? null : text.replaceAll("\u00A7" + CODES, "");
	}

	public static String translateAlternateColorCodes(char alternate, String text)
	{
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alternate)) + "(?=" + CODES + ")", "\u00A7");
	}
}
