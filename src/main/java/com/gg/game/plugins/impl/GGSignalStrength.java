package com.gg.game.plugins.impl;

import android.telephony.SignalStrength;

/**
 * A mobile signal reading as the game sees it: a level from 0 to 4.
 */
public class GGSignalStrength
{
    private final SignalStrength signalStrength;

    public GGSignalStrength(SignalStrength signalStrength)
    {
        this.signalStrength = signalStrength;
    }

    public int getLevel()
    {
        return signalStrength.getLevel();
    }
}
