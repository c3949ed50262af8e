/*
 * Turns '&' colour codes in a string into Minecraft's section-sign codes.
 */
package ua.welnevan.BrokenArms;

import org.bukkit.ChatColor;

public class Utils
{
    public static String ColorCodes(String line)
    {
        return ChatColor.translateAlternateColorCodes('&', line);
    }
}
