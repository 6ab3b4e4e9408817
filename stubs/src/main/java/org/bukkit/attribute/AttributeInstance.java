// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.attribute;

public interface AttributeInstance {
    double getBaseValue();

    void setBaseValue(double value);

    double getValue();
}
