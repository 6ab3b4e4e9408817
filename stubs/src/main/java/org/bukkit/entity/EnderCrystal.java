// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface EnderCrystal extends Entity {
    Location getBeamTarget();

    void setBeamTarget(Location location);
}
