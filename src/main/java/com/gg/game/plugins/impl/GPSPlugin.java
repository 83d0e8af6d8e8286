/*
 * Plugin whose initActivity is empty, so it sets nothing up.
 */
package com.gg.game.plugins.impl;

import com.gg.game.plugins.AbstractActivityPlugin;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GPSPlugin extends AbstractActivityPlugin {

	@Override
	public void initActivity(Cocos2dxActivity ctx) {
	}
}
