/*
 * Draws flat particle rings around a player, level with their feet, one static method per ability
 * look; the tick task in AbilityManager calls the regen and invis rings while those abilities are
 * active. Each ring walks theta from 0 to 4π in steps of 0.5, giving 26 points that circle the
 * player twice. Every point is an offset of sin and cos times the radius from the player's current
 * location. The constructor keeps no state.
 */
package dijon.infuserevamp.itemsparticles;

import dijon.infuserevamp.InfuseRevamp;

import java.util.ArrayList;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Particle.DustOptions;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class ParticleSummons {

    public ParticleSummons(InfuseRevamp plugin) {

    }


    public static void regenParticles(Player p) {
        World world = p.getWorld();

        int radius = 16;
        // Theta takes the values 0, 0.5, … 12.5, so there are 26 points. At radius 16 the points
        // sit about 8 blocks apart along the ring, and the second lap falls near but not on the
        // first.
        for(double theta = 0;theta <= 4*Math.PI;theta += .5){
            double x = Math.sin(theta) * radius; double z = Math.cos(theta) * radius;
            // floor(random*40) is 0..39, so randomVal is 30..69. Green and blue stay low, which
            // keeps every point a slightly varied deep red.
            int randomVal = (int) (Math.floor(Math.random() * 40) + 30);
            Particle.DustOptions red = new Particle.DustOptions(Color.fromRGB(255, randomVal, randomVal), 2);
            Location circleLoc = new Location(world, p.getLocation().getX() + x, p.getLocation().getY(), p.getLocation().getZ() + z);
            world.spawnParticle(Particle.DUST, circleLoc,1, red);

        }

    }

    public static void thunderParticles(Player p) {
        World world = p.getWorld();

        int radius = 10;
        for(double theta = 0;theta <= 4*Math.PI;theta += .5){
            double x = Math.sin(theta) * radius; double z = Math.cos(theta) * radius;
            // randomVal is 0..3, which is exactly the index range of the four dust options added
            // below, so each point gets one colour picked at random.
            int randomVal = (int) Math.floor(Math.random() * 4);
            DustOptions yellow = new DustOptions(Color.fromRGB(255, 231, 25), 3);
            DustOptions brightYellow = new DustOptions(Color.fromRGB(255, 225, 25), 2);
            DustOptions lightGrey = new DustOptions(Color.fromRGB(171, 171, 171), 2);
            DustOptions darkGrey = new DustOptions(Color.fromRGB(53, 53, 53), 2);
            ArrayList<DustOptions> dustOptions = new ArrayList<>();
            dustOptions.add(yellow);
            dustOptions.add(brightYellow);
            dustOptions.add(lightGrey);
            dustOptions.add(darkGrey);
            Location circleLoc = new Location(world, p.getLocation().getX() + x, p.getLocation().getY(), p.getLocation().getZ() + z);
            world.spawnParticle(Particle.DUST, circleLoc, 5, dustOptions.get(randomVal));
        }

    }

    public static void invisParticles(Player p) {
        World world = p.getWorld();

        int radius = 16;
        for(double theta = 0;theta <= 4*Math.PI;theta += .5){
            double x = Math.sin(theta) * radius; double z = Math.cos(theta) * radius;
            // The same 30..69 range is used for all three channels here, giving dark greys.
            int randomVal = (int) (Math.floor(Math.random() * 40) + 30);
            DustOptions grey = new DustOptions(Color.fromRGB(randomVal, randomVal, randomVal), 2);
            Location circleLoc = new Location(world, p.getLocation().getX() + x, p.getLocation().getY(), p.getLocation().getZ() + z);
            world.spawnParticle(Particle.DUST, circleLoc,1, grey);
        }
    }

    public static void featherPoundParticles(Player p) {
        World world = p.getWorld();

        int radius = 5;
        for(double theta = 0;theta <= 4*Math.PI;theta += .5){
            double x = Math.sin(theta) * radius; double z = Math.cos(theta) * radius;
            Location circleLoc = new Location(world, p.getLocation().getX() + x, p.getLocation().getY(), p.getLocation().getZ() + z);
            world.spawnParticle(Particle.POOF, circleLoc,3);
        }
        // One extra burst at the player's own position marks the centre of the ring.
        world.spawnParticle(Particle.POOF, p.getLocation(),3);
    }

    public static void fireParticles(Player p) {
        World world = p.getWorld();

        int radius = 5;
        for(double theta = 0;theta <= 4*Math.PI;theta += .5){
            double x = Math.sin(theta) * radius; double z = Math.cos(theta) * radius;
            Location circleLoc = new Location(world, p.getLocation().getX() + x, p.getLocation().getY(), p.getLocation().getZ() + z);
            world.spawnParticle(Particle.LAVA, circleLoc,5);
        }
    }

}
