// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

// The stand-in server's console: 20 ticks a second, each typed line run between ticks, until
// "stop" or the end of input. Usage: java standin.Console <server folder>
public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "run"), out);
        server.loadPlugin();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace(out);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        out.println("Ready. Lines: join|quit|op NAME, NAME /command, NAME tab /command, NAME give MATERIAL [AMOUNT], "
                + "NAME hold SLOT, NAME drink, NAME hit OTHER, NAME die, NAME tp X Y Z [WORLD], NAME show, "
                + "weather rain|clear, wait TICKS, stop");
        long waitTicks = 0;
        long next = System.nanoTime();
        while (true) {
            server.tick();
            waitTicks = Math.max(0, waitTicks - 1);
            for (String line; waitTicks == 0 && (line = lines.poll()) != null; ) {
                String[] w = line.trim().split(" +");
                if (w[0].equals("stop")) {
                    server.stop();
                    System.exit(0);
                } else if (w[0].equals("wait") && w.length == 2) {
                    waitTicks = Long.parseLong(w[1]);
                } else if (!w[0].isEmpty()) {
                    try {
                        run(server, out, line.trim(), w);
                    } catch (RuntimeException e) {
                        out.println("Could not run \"" + line.trim() + "\": " + e);
                    }
                }
            }
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) {
                Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
            }
        }
    }

    private static void run(StandInServer server, PrintStream out, String line, String[] w) {
        if (w[0].equals("join")) {
            server.join(w[1]);
            return;
        }
        if (w[0].equals("weather")) {
            server.getWorld("world").setStorm(w[1].equals("rain"));
            return;
        }
        boolean hostLine = w[0].equals("quit") || w[0].equals("op");
        StandInPlayer p = server.getOnlinePlayers().stream()
                .filter(o -> o.getName().equalsIgnoreCase(hostLine ? w[1] : w[0])).findFirst().orElse(null);
        if (p == null) {
            out.println("No player " + (hostLine ? w[1] : w[0]) + " is online");
        } else if (w[0].equals("quit")) {
            server.quit(p);
        } else if (w[0].equals("op")) {
            p.setOp(true);
            out.println("Made " + p.getName() + " a server operator");
        } else if (w[1].startsWith("/")) {
            server.dispatchCommand(p, line.substring(line.indexOf('/')));
        } else if (w[1].equals("tab")) {
            out.println(server.tabComplete(p, line.substring(line.indexOf('/'))));
        } else if (w[1].equals("give")) {
            p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
        } else if (w[1].equals("hold")) {
            p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
        } else if (w[1].equals("drink")) {
            p.drink();
        } else if (w[1].equals("hit")) {
            StandInPlayer victim = server.getOnlinePlayers().stream()
                    .filter(o -> o.getName().equalsIgnoreCase(w[2])).findFirst().orElseThrow();
            p.hit(victim);
        } else if (w[1].equals("die")) {
            p.die();
        } else if (w[1].equals("tp")) {
            p.teleport(new Location(server.getWorld(w.length > 5 ? w[5] : p.getWorld().getName()), Double.parseDouble(w[2]),
                    Double.parseDouble(w[3]), Double.parseDouble(w[4])));
        } else if (w[1].equals("show")) {
            out.println(p.show());
        } else {
            out.println("Unknown line: " + line);
        }
    }
}
