package com.gg.game.plugins;

/**
 * Standard Base64 on one line, as the game's script decodes it.
 */
public class Base64
{
    public static String encodeBytes(byte[] source)
    {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
