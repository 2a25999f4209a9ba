/*
 * Estimates a RAM recommendation from the jar files in the game's mods folders and turns it into a
 * label string. The label is built once, when the class initialises, from the working directory.
 * getMemoryLabel therefore keeps returning that first result, and later changes to the mods
 * folders are not seen.
 */
package de.allaza.dragonpath.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Bewertet aktive Mods und baut den statischen Anzeigetext mit passender RAM-Empfehlung. */
public final class MemoryRecommendation {
    private static final int MINIMUM_MB = 4096;
    private static final int MAXIMUM_MB = 12288;
    private static final String LABEL = buildLabel();

    private MemoryRecommendation() {}

    public static String getMemoryLabel() {
        return LABEL;
    }

    static int calculateRecommendedMemoryMb(File gameDirectory) {
        List<String> modNames = new ArrayList<String>();
        collectActiveJars(new File(gameDirectory, "mods"), modNames);
        collectActiveJars(new File(new File(gameDirectory, "mods"), "1.12.2"), modNames);

        // Base of 3072 MB plus 96 MB per jar; a jar name found in both folders counts twice. For
        // example, 20 jars including one BuildCraft jar give 3072 + 1920 + 512 = 5504.
        int recommendation = 3 * 1024 + modNames.size() * 96;
        boolean hasMcef = false;
        boolean hasBuildCraft = false;
        for (String name : modNames) {
            String normalized = name.toLowerCase(Locale.ROOT);
            if (normalized.contains("mcef") || normalized.contains("chromium")) {
                hasMcef = true;
            }
            if (normalized.contains("buildcraft")) {
                hasBuildCraft = true;
            }
        }
        if (hasMcef) {
            recommendation += 1024;
        }
        if (hasBuildCraft) {
            recommendation += 512;
        }

        // Rounds up to a whole gigabyte, then clamps to 4096..12288. The 5504 above becomes 6144,
        // shown as 6 GB, while no jars gives 3072, which is raised to 4096.
        recommendation = ((recommendation + 1023) / 1024) * 1024;
        return Math.max(MINIMUM_MB, Math.min(MAXIMUM_MB, recommendation));
    }

    private static String buildLabel() {
        File gameDirectory = new File(System.getProperty("user.dir", "."));
        int recommendedMb = calculateRecommendedMemoryMb(gameDirectory);
        return "Memory Used / Total | Recommended: " + (recommendedMb / 1024) + " GB";
    }

    private static void collectActiveJars(File directory, List<String> result) {
        if (!directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".jar")) {
                result.add(file.getName());
            }
        }
    }
}
