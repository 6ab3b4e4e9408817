// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.util;

/**
 * Vector arithmetic that changes this vector in place, except clone; unlike Bukkit's Vector, this
 * stub defines no equals or hashCode, so two vectors with the same components are not equal.
 */
public class Vector implements Cloneable {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vector normalize() {
        return multiply(1 / length());
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Vector crossProduct(Vector o) {
        double newX = y * o.z - o.y * z;
        double newY = z * o.x - o.z * x;
        double newZ = x * o.y - o.x * y;
        x = newX;
        y = newY;
        z = newZ;
        return this;
    }

    public Vector rotateAroundY(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double newX = cos * x + sin * z;
        double newZ = -sin * x + cos * z;
        x = newX;
        z = newZ;
        return this;
    }

    // Rodrigues' rotation about the normalised axis.
    public Vector rotateAroundAxis(Vector axis, double angle) {
        Vector k = axis.clone().normalize();
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double dot = k.x * x + k.y * y + k.z * z;
        double newX = x * cos + (k.y * z - k.z * y) * sin + k.x * dot * (1 - cos);
        double newY = y * cos + (k.z * x - k.x * z) * sin + k.y * dot * (1 - cos);
        double newZ = z * cos + (k.x * y - k.y * x) * sin + k.z * dot * (1 - cos);
        x = newX;
        y = newY;
        z = newZ;
        return this;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
