/*
 * Checks the recommended memory for a game folder built in a temporary directory: each jar under
 * mods and its subfolders, plus two named extras, raises a base value, which is rounded up to
 * whole gigabytes and kept between 4096 and 12288 MB.
 */
package de.allaza.dragonpath.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MemoryRecommendationTest {
    @TempDir
    Path game;

    /**
     * Creates count empty files named prefix0.jar, prefix1.jar and so on in folder.
     */
    private void jars(String folder, String prefix, int count) throws IOException {
        Files.createDirectories(game.resolve(folder));
        for (int i = 0; i < count; i++) Files.createFile(game.resolve(folder).resolve(prefix + i + ".jar"));
    }

    @Test
    void recommendationGrowsWithTheJarsRoundsUpToWholeGigabytesAndIsClamped() throws IOException {
        // With no jars the base 3072 is already whole gigabytes, so 4096 is the lower bound.
        assertEquals(4096, MemoryRecommendation.calculateRecommendedMemoryMb(game.toFile()));
        jars("mods", "mod", 15);
        jars("mods/1.12.2", "old", 5);
        Files.createFile(game.resolve("mods/readme.txt"));
        // Neither the text file nor a folder named like a jar counts, as the 20-jar sum below
        // shows.
        Files.createDirectories(game.resolve("mods/folder.jar"));
        // 3072 + 20 * 96 = 4992, rounded up to 5120.
        assertEquals(5120, MemoryRecommendation.calculateRecommendedMemoryMb(game.toFile()));
        jars("mods", "MCEF-", 1);
        // 4992 + 96 + 1024 = 6112, rounded up to 6144.
        assertEquals(6144, MemoryRecommendation.calculateRecommendedMemoryMb(game.toFile()));
        jars("mods/1.12.2", "buildcraft-core-", 1);
        // 6112 + 96 + 512 = 6720, rounded up to 7168.
        assertEquals(7168, MemoryRecommendation.calculateRecommendedMemoryMb(game.toFile()));
        jars("mods", "more", 100);
        // 122 jars plus both extras give 3072 + 11712 + 1536 = 16320, rounded to 16384 and held at
        // 12288.
        assertEquals(12288, MemoryRecommendation.calculateRecommendedMemoryMb(game.toFile()));
    }
}
