// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit;

public enum DyeColor
{
	LIME((short) 5), RED((short) 14);

	private final short woolData;

	DyeColor(short woolData)
	{
		this.woolData = woolData;
	}

	public short getWoolData()
	{
		return woolData;
	}
}
