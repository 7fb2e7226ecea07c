package com.zenratra.storage;

/**
 * Storage sync settings.
 */
public class StorageConfig {
    /**
     * Minutes between two syncs of a storage slot.
     */
    public static int syncIntervalMinutes = 5;
}
