// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit;

public enum ChatColor {
    /**
     * Only RED here; Bukkit defines every colour and format.
     */
    RED('c');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns each altColorChar followed by a colour or format code into the section sign form. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        return String.valueOf(COLOR_CHAR) + code;
    }
}
