package com.gg.game;

import com.gg.game.plugins.PluginsManager;
import com.gg.game.plugins.impl.ImagePickerPlugin;

/**
 * Thin forwarding layer. Each call looks up ImagePickerPlugin again, so it has to be registered
 * before the first call.
 */
public class ImageManager {
    public static void openPhoto(int level) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).openPhoto(level);
    }

    public static void openCamera(int level) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).openCamera(level);
    }

    public static void customHead(int level, String hander, String url, int playerID) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).customHead(level, hander, url, playerID);
    }

    public static void upload(String uploadApi, String filePath, String params) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).upload(uploadApi,filePath,params);
    }
}
