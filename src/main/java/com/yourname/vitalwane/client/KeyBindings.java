/*
 * Holds the one key mapping, V by default, that the client events register and poll.
 */
package com.yourname.vitalwane.client;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    public static final KeyMapping OPEN_VITALS = new KeyMapping("key.vitalwane.open_vitals",
            GLFW.GLFW_KEY_V, "key.categories.vitalwane");
}
