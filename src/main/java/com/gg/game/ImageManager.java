/*
 * Static forwards from the game side to the registered ImagePickerPlugin for photo picking, camera
 * capture, head images and uploads. Every call looks the plugin up again and passes its arguments
 * through unchanged, in the same order.
 */
package com.gg.game;

import com.gg.game.plugins.PluginsManager;
import com.gg.game.plugins.impl.ImagePickerPlugin;

public class ImageManager {
    public static void openPhoto(int level) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).openPhoto(level);
    }

    public static void openCamera(int level) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).openCamera(level);
    }

    /**
     * The level, path, id and size arguments reach the plugin exactly as given. No checks on them
     * happen here.
     */
    public static void customHead(int level, String imagePath, String id, int size) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).customHead(level, imagePath, id, size);
    }

    /**
     * Upload endpoint, file path and id are forwarded in the same order they arrive.
     */
    public static void upload(String uploadApi, String filePath, String id) {
        PluginsManager.getInstance().getPlugin(ImagePickerPlugin.class).upload(uploadApi,filePath,id);
    }
}
