// Stand-in server (see README): a player online on it.
package standin;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final InetSocketAddress address;
    private volatile Location location;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean flying;

    StandInPlayer(StandInServer server, String name, UUID uuid, String ip, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.address = InetSocketAddress.createUnresolved(ip, 25565);
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("to " + name + ": " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void setFlying(boolean value) {
        // Bukkit throws when the player may not fly; this stub just sets the flag.
        flying = value;
    }

    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public void setOp(boolean value) {
        server.setOp(name, value);
    }

    @Override
    public boolean isBanned() {
        return server.isBanned(name);
    }

    @Override
    public boolean hasPlayedBefore() {
        // Fixed true here; Bukkit gives false on a player's first join.
        return true;
    }
}
