// Stand-in of Bukkit's Sound: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_LAND, BLOCK_NOTE_BLOCK_BASS
}
