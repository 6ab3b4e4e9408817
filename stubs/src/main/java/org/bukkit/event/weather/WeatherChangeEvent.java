// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event implements Cancellable {
    private final boolean to;

    public WeatherChangeEvent(World world, boolean to) {
        this.to = to;
    }

    public boolean toWeatherState() {
        return to;
    }
}
