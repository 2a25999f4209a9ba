// Stand-in for Minecraft's chat colours.
package net.minecraft;

public enum ChatFormatting { GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW }
