// Stand-in for the Bukkit API: colour code translation.
package org.bukkit;

public final class ChatColor {
	/** The given char before a colour or format code (0-9, a-f, k-o, r) becomes § and the code, lower case. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(c[i + 1])) >= 0) {
				c[i] = '§';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
