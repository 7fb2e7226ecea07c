package com.zenratra.storage.a;

/**
 * Storage sync settings.
 */
public class c {
    /**
     * Minutes between two syncs of a storage slot.
     */
    public static int a = 5;
}
