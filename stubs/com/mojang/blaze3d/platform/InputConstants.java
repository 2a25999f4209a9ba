// Stand-in for Minecraft's InputConstants: GLFW key codes, where a letter's code is its capital.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_J = 'J';

    public enum Type { KEYSYM }

    private InputConstants() {
    }
}
