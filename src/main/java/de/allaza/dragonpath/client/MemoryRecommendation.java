/*
 * Builds a status line with the JVM's maximum heap in whole megabytes next to a fixed recommended
 * range.
 */
package de.allaza.dragonpath.client;

public final class MemoryRecommendation {
    private MemoryRecommendation() {
    }

    public static String text() {
        final long allocated = Runtime.getRuntime().maxMemory() / 1024L / 1024L;
        return "RAM: " + allocated + " MB zugewiesen · empfohlen für ein normales Modpack: 4096–6144 MB";
    }
}
