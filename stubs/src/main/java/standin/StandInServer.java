// Stand-in server program (see README): not a game server. It loads the plugin jars in plugins/,
// enables them, runs the scheduler at 20 ticks a second on its main thread and reads lines from
// standard input: a plain line is a console command, a line starting with "@" acts as a player.
// Every message sent to a player, broadcast or dispatched command is printed.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketEvent;
import com.earth2me.essentials.Essentials;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class StandInServer implements Server, PluginManager, BukkitScheduler, HelpMap, ConsoleCommandSender {
    /** The commands the stand-in server and its stand-in plugins answer to (beside those in each plugin.yml). */
    private static final Set<String> COMMANDS = Set.of(("ban banip pardon pardon-ip kick op deop say stop whitelist help"
            + " plugins pl reload rl save-all gamemode kill mute tempban unban unbanip kickall broadcast bc nick spawn"
            + " heal msg tell r me warp tpo tpohere smite seen whois ehelp eban ebanip etempban ekick emute eunban rg"
            + " manuadd manudel mangprefix").split(" "));

    private record Input(String line, CompletableFuture<Void> done) { }

    private record Handler(Listener listener, Method method) { }

    private static final class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    /** A plugin jar's class loader; like the host's, it also finds the classes of the other plugin jars. */
    private final class PluginClassLoader extends URLClassLoader {
        final File jar;

        PluginClassLoader(File jar) throws IOException {
            super(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            this.jar = jar;
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return findOwn(name);
            } catch (ClassNotFoundException e) {
                for (PluginClassLoader other : loaders) {
                    try {
                        return other.findOwn(name);
                    } catch (ClassNotFoundException notThere) {
                        // not in that jar either
                    }
                }
                throw e;
            }
        }

        /** A class of this jar only. */
        Class<?> findOwn(String name) throws ClassNotFoundException {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : super.findClass(name);
            }
        }
    }

    /** A player who has joined once: name, UUID and last address. */
    private final class Known implements OfflinePlayer {
        final String name;
        final UUID uuid;
        final String ip;

        Known(String name, String ip) {
            this.name = name;
            this.uuid = offlineUuid(name);
            this.ip = ip;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isBanned() {
            return StandInServer.this.isBanned(name);
        }

        @Override
        public boolean hasPlayedBefore() {
            return played.containsKey(name.toLowerCase());
        }
    }

    private final File dir;
    private final Properties settings = new Properties();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<PluginClassLoader> loaders = new ArrayList<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, StandInPlayer> online = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Known> played = new ConcurrentHashMap<>();
    private final Set<String> banned = ConcurrentHashMap.newKeySet();
    private final Set<String> bannedIps = ConcurrentHashMap.newKeySet();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final List<Task> tasks = new ArrayList<>();
    private final BlockingQueue<Input> inputs = new LinkedBlockingQueue<>();
    private final ExecutorService chatThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Chat Thread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final Logger logger = Logger.getLogger("Minecraft");
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final World world = () -> "world";
    private final Essentials essentials = new Essentials();
    private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
    private final GroupManager groupManager = new GroupManager();
    private boolean whitelist;
    private volatile boolean running;
    private volatile long tick;
    private volatile long ticksDone;
    private int taskIds;

    /** A server in the folder dir; its settings are read from dir/server.properties. */
    public StandInServer(File dir) throws IOException {
        this.dir = dir;
        File properties = new File(dir, "server.properties");
        if (properties.isFile()) {
            try (InputStream in = new java.io.FileInputStream(properties)) {
                settings.load(in);
            }
        }
        whitelist = Boolean.parseBoolean(setting("white-list", "false"));
        System.setOut(new PrintStream(new Tee(System.out), true, StandardCharsets.UTF_8));
        logger.setUseParentHandlers(false);
        logger.addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        addStandIn(essentials, "Essentials");
        addStandIn(worldGuard, "WorldGuard");
        addStandIn(groupManager, "GroupManager");
        addStandIn(new ProtocolLibrary(), "ProtocolLib");
    }

    /** Copies every line printed on standard output into the output list. */
    private final class Tee extends OutputStream {
        private final PrintStream out;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        Tee(PrintStream out) {
            this.out = out;
        }

        @Override
        public synchronized void write(int b) {
            out.write(b);
            if (b == '\n') {
                out.flush();
                output.add(line.toString(StandardCharsets.UTF_8).replace("\r", ""));
                line.reset();
            } else {
                line.write(b);
            }
        }
    }

    private void addStandIn(JavaPlugin plugin, String name) {
        plugin.init(new PluginDescriptionFile(name, "stand-in", plugin.getClass().getName()), file("plugins/" + name), null);
        plugins.put(name, plugin);
        plugin.setEnabled(true);
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String setting(String key, String fallback) {
        return settings.getProperty(key, fallback);
    }

    /** A path inside the server's folder. */
    public File file(String path) {
        return new File(dir, path);
    }

    /** Loads the plugin whose plugin.yml is given, with its classes from the class loader. */
    public JavaPlugin loadPlugin(InputStream pluginYml, ClassLoader loader, File jar) throws ReflectiveOperationException {
        return loadPlugin(new PluginDescriptionFile(pluginYml), loader, jar);
    }

    private JavaPlugin loadPlugin(PluginDescriptionFile description, ClassLoader loader, File jar) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, file("plugins/" + description.getName()), jar);
        plugins.put(description.getName(), plugin);
        return plugin;
    }

    /** Loads every jar in plugins/ by name, each after the plugins named in its depend, so they are enabled in that order. */
    public void loadPlugins() throws IOException, ReflectiveOperationException {
        File[] jars = file("plugins").listFiles((d, name) -> name.endsWith(".jar"));
        jars = jars == null ? new File[0] : jars;
        Arrays.sort(jars);
        Map<PluginDescriptionFile, PluginClassLoader> waiting = new LinkedHashMap<>();
        for (File jar : jars) {
            try (JarFile jarFile = new JarFile(jar)) {
                PluginClassLoader loader = new PluginClassLoader(jar);
                loaders.add(loader);
                waiting.put(new PluginDescriptionFile(jarFile.getInputStream(jarFile.getEntry("plugin.yml"))), loader);
            }
        }
        while (!waiting.isEmpty()) {
            // Only depend orders the loading here; Bukkit also honours softdepend and loadbefore.
            PluginDescriptionFile next = waiting.keySet().stream()
                    .filter(description -> plugins.keySet().containsAll(description.getDepend())).findFirst().orElse(null);
            if (next == null) {
                System.out.println("Could not load " + waiting.keySet().stream().map(PluginDescriptionFile::getName).toList()
                        + ": a plugin named in depend is missing");
                return;
            }
            PluginClassLoader loader = waiting.remove(next);
            loadPlugin(next, loader, loader.jar);
        }
    }

    /** Enables the loaded plugins and starts the main thread. */
    public void start() {
        for (JavaPlugin plugin : new ArrayList<>(plugins.values())) {
            try {
                plugin.setEnabled(true);
            } catch (RuntimeException e) {
                System.out.println("Error enabling " + plugin.getDescription().getName() + ": " + e);
                e.printStackTrace(System.out);
            }
        }
        running = true;
        new Thread(this::loop, "Server thread").start();
    }

    private void loop() {
        while (running) {
            long start = System.nanoTime();
            tick++;
            for (Input input; (input = inputs.poll()) != null; ) {
                handle(input);
            }
            runTasks();
            ticksDone = tick;
            long sleep = 50 - (System.nanoTime() - start) / 1_000_000;
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    running = false;
                }
            }
        }
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        for (JavaPlugin plugin : enabled) {
            try {
                plugin.setEnabled(false);
            } catch (RuntimeException e) {
                System.out.println("Error disabling " + plugin.getDescription().getName() + ": " + e);
            }
        }
        System.out.println("Server stopped");
        for (Input input; (input = inputs.poll()) != null; ) {
            input.done().complete(null);
        }
        stopped.countDown();
    }

    private void runTasks() {
        List<Task> due = new ArrayList<>();
        synchronized (tasks) {
            for (Task task : tasks) {
                if (task.next <= tick) {
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.out.println("Task " + task.runnable.getClass().getName() + " threw " + e
                        + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
            }
            synchronized (tasks) {
                if (task.period > 0) {
                    task.next = tick + task.period;
                } else {
                    tasks.remove(task);
                }
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Hands a line to the main thread and returns when it has been handled. */
    public void run(String line) throws InterruptedException {
        CompletableFuture<Void> done = submit(line);
        while (!done.isDone() && !stopped.await(10, TimeUnit.MILLISECONDS)) {
            Thread.onSpinWait();
        }
    }

    /** Hands a line to the main thread; it is handled at the start of the next tick. */
    public CompletableFuture<Void> submit(String line) {
        Input input = new Input(line, new CompletableFuture<>());
        inputs.add(input);
        return input.done();
    }

    /** Waits until n more ticks have run (or the server stopped). */
    public void waitTicks(int n) throws InterruptedException {
        long target = ticksDone + n;
        while (ticksDone < target && !stopped.await(5, TimeUnit.MILLISECONDS)) {
            Thread.onSpinWait();
        }
    }

    public void awaitStop() throws InterruptedException {
        stopped.await();
    }

    /** Every line printed so far. */
    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    private void handle(Input input) {
        String line = input.line().trim();
        String[] words = line.split(" +");
        try {
            if (!line.startsWith("@")) {
                ServerCommandEvent event = call(new ServerCommandEvent(line));
                if (event.isCancelled()) {
                    System.out.println("(console command cancelled: " + event.getCommand() + ")");
                } else {
                    dispatchCommand(this, event.getCommand());
                }
            } else if (words[0].equals("@join")) {
                join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
            } else if (words[0].equals("@ping")) {
                // The motd is fixed here and the motd in server.properties is ignored; Bukkit uses
                // that setting.
                ServerListPingEvent event = call(new ServerListPingEvent(address(words[1]), "A Minecraft Server", getMaxPlayers()));
                System.out.println("Server list for " + words[1] + ": " + event.getMotd() + " [" + online.size() + "/"
                        + event.getMaxPlayers() + "]");
            } else {
                StandInPlayer player = online.get(words[1].toLowerCase());
                String text = line.split(" ", 3).length > 2 ? line.split(" ", 3)[2] : "";
                if (player == null) {
                    System.out.println("No player " + words[1] + " is online");
                } else if (words[0].equals("@chat") && !text.startsWith("/")) {
                    chatThread.execute(() -> {
                        try {
                            chat(player, text);
                        } finally {
                            input.done().complete(null);
                        }
                    });
                    return;
                } else {
                    act(player, words, text);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot handle '" + line + "': " + e);
        }
        input.done().complete(null);
    }

    private void chat(StandInPlayer player, String text) {
        AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(player, text));
        if (event.isCancelled()) {
            System.out.println("(chat of " + player.getName() + " cancelled)");
        } else {
            // This event has no format or recipients; Bukkit builds the line from the event's
            // format and sends it only to the recipients.
            broadcastMessage("<" + player.getName() + "> " + event.getMessage());
        }
    }

    private void act(StandInPlayer player, String[] words, String text) {
        switch (words[0]) {
            case "@chat" -> {
                // The command is only printed and never run; Bukkit dispatches it after the event
                // unless it is cancelled.
                PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(player, text));
                System.out.println(event.isCancelled() ? "(command of " + player.getName() + " cancelled: " + event.getMessage() + ")"
                        : player.getName() + " issued server command: " + event.getMessage());
            }
            case "@quit" -> disconnect(player, null);
            case "@move" -> {
                player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4])));
                System.out.println(player.getName() + " moved to " + words[2] + " " + words[3] + " " + words[4]);
            }
            case "@place", "@break" -> {
                Material type = Material.getMaterial(Integer.parseInt(words[2]));
                if (type == null) {
                    System.out.println("The stand-in knows no block id " + words[2]);
                    return;
                }
                Cancellable event = words[0].equals("@place") ? call(new BlockPlaceEvent(player, block(type)))
                        : call(new BlockBreakEvent(player, block(type)));
                System.out.println(player.getName() + (event.isCancelled() ? " could not " : " did ") + words[0].substring(1) + " " + type);
            }
            case "@sign" -> {
                call(new SignChangeEvent(player, block(Material.SIGN_POST), text.split("\\|")));
                System.out.println(player.getName() + " wrote a sign: " + text);
            }
            case "@tab" -> {
                PacketEvent event = ProtocolLibrary.getProtocolManager().receive(new PacketEvent(player, PacketType.TAB_COMPLETE, text));
                System.out.println("Tab-complete of '" + text + "' by " + player.getName() + (event.isCancelled() ? " refused" : " allowed"));
            }
            default -> System.out.println("Unknown verb " + words[0]);
        }
    }

    private Block block(Material type) {
        return new Block() {
            @Override
            public Material getType() {
                return type;
            }

            @Override
            public boolean breakNaturally() {
                System.out.println("The " + type + " block broke");
                return true;
            }
        };
    }

    private static InetAddress address(String ip) {
        if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            throw new IllegalArgumentException("not an IPv4 address: " + ip);
        }
        try {
            return InetAddress.getByName(ip);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void join(String name, String ip) {
        PlayerPreLoginEvent login = call(new PlayerPreLoginEvent(name, address(ip), offlineUuid(name)));
        if (login.getResult() != PlayerPreLoginEvent.Result.ALLOWED) {
            System.out.println(name + " was refused: " + login.getKickMessage());
            return;
        }
        // Only bans refuse a join here: unlike Bukkit, neither the whitelist nor max-players is
        // checked, and no PlayerLoginEvent is fired.
        if (banned.contains(name.toLowerCase()) || bannedIps.contains(ip)) {
            System.out.println(name + " was refused: You are banned from this server");
            return;
        }
        StandInPlayer old = online.get(name.toLowerCase());
        if (old != null) {
            disconnect(old, "You logged in from another location");
        }
        played.put(name.toLowerCase(), new Known(name, ip));
        StandInPlayer player = new StandInPlayer(this, name, offlineUuid(name), ip, new Location(world, 0, 64, 0));
        online.put(name.toLowerCase(), player);
        System.out.println(name + " joined from " + ip + " (uuid " + player.getUniqueId() + ")");
        PlayerJoinEvent event = call(new PlayerJoinEvent(player, name + " joined the game"));
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    /**
     * A kick fires no PlayerKickEvent here, so no listener can cancel or reword it as in Bukkit.
     */
    private void disconnect(StandInPlayer player, String kickReason) {
        online.remove(player.getName().toLowerCase());
        System.out.println(player.getName() + " left" + (kickReason == null ? "" : " (kicked: " + kickReason + ")"));
        PlayerQuitEvent event = call(new PlayerQuitEvent(player, player.getName() + " left the game"));
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** Hands the event to every handler registered for its type, then returns it. */
    public <T extends Event> T call(T event) {
        // Handlers run in registration order, with no priorities or ignoreCancelled as in Bukkit,
        // and a handler gets every event its parameter type accepts.
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException e) {
                    // Bukkit logs such a failure at SEVERE with the stack trace; this prints only
                    // the cause.
                    System.out.println("Could not pass " + event.getClass().getSimpleName() + " to "
                            + handler.listener().getClass().getSimpleName() + ": " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored and only public methods are found; Bukkit also registers
        // non-public handler methods of the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Returns true even for an unknown command and ignores the sender; Bukkit returns false
        // when no command of that name is registered.
        System.out.println("> " + commandLine);
        String[] words = commandLine.replaceFirst("^/", "").trim().split(" +");
        String name = words.length > 1 ? words[1] : "";
        String rest = String.join(" ", Arrays.asList(words).subList(Math.min(2, words.length), words.length));
        switch (words[0].toLowerCase()) {
            case "ban", "eban", "tempban", "etempban" -> {
                banned.add(name.toLowerCase());
                kick(name, "Banned: " + rest);
            }
            case "banip", "ebanip" -> {
                bannedIps.add(ipOf(name));
                kick(name, "Banned: " + rest);
            }
            case "pardon", "unban", "eunban" -> banned.remove(name.toLowerCase());
            case "pardon-ip", "unbanip", "eunbanip" -> bannedIps.remove(ipOf(name));
            case "kick", "ekick" -> kick(name, rest);
            case "kickall" -> {
                for (Player player : getOnlinePlayers()) {
                    disconnect((StandInPlayer) player, String.join(" ", Arrays.asList(words).subList(1, words.length)));
                }
            }
            case "mute", "emute" -> System.out.println(name + (essentials.toggleMute(name) ? " is now muted" : " is now unmuted"));
            case "op" -> setOp(name, true);
            case "deop" -> setOp(name, false);
            case "say" -> broadcastMessage("[Server] " + commandLine.replaceFirst("^/?say ", ""));
            case "broadcast", "bc" -> broadcastMessage("[Broadcast] " + commandLine.replaceFirst("^/?\\w+ ", ""));
            case "whitelist" -> whitelist = name.equalsIgnoreCase("on");
            case "stop" -> running = false;
            case "rg" -> worldGuard.getRegionManager(world).addRegion(new ProtectedRegion(words[2], vector(words, 3), vector(words, 6)));
            case "manuadd" -> groupManager.setGroup(name, words[2]);
            case "manudel" -> groupManager.removeUser(name);
            case "mangprefix" -> groupManager.setGroupPrefix(name, words[2]);
            default -> {
                // printed only: the stand-in has nothing of its own to do for it
            }
        }
        return true;
    }

    private static Vector vector(String[] words, int from) {
        return new Vector(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private String ipOf(String nameOrIp) {
        Known known = played.get(nameOrIp.toLowerCase());
        return known == null ? nameOrIp : known.ip;
    }

    private void kick(String name, String reason) {
        StandInPlayer player = online.get(name.toLowerCase());
        if (player != null) {
            disconnect(player, reason);
        }
    }

    boolean isBanned(String name) {
        Known known = played.get(name.toLowerCase());
        // An IP ban of the last address also counts here; Bukkit's isBanned checks only the name
        // ban list.
        return banned.contains(name.toLowerCase()) || (known != null && bannedIps.contains(known.ip));
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    void setOp(String name, boolean value) {
        if (value ? ops.add(name.toLowerCase()) : ops.remove(name.toLowerCase())) {
            System.out.println(name + (value ? " is now op" : " is no longer op"));
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // The plugin is not checked here; Bukkit refuses a null or disabled plugin.
        Task scheduled = new Task(task, tick + Math.max(1, delay), 0);
        synchronized (tasks) {
            tasks.add(scheduled);
        }
        return scheduled;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        synchronized (tasks) {
            tasks.add(new Task(task, tick + Math.max(1, delay), Math.max(1, period)));
            return ++taskIds;
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (online) {
            // A snapshot copy; Bukkit returns a read-only live view of the online players.
            return new ArrayList<>(online.values());
        }
    }

    /** The online player of that name, or else the first whose name starts with it; null if none. */
    @Override
    public Player getPlayer(String name) {
        Player exact = online.get(name.toLowerCase());
        if (exact != null) {
            return exact;
        }
        // Here the first match in join order wins; Bukkit picks, of the names starting with it,
        // the one closest in length.
        for (Player player : getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Known known = played.get(name.toLowerCase());
        // An unknown name gets the offline-mode UUID even when online-mode is on, and an online
        // player comes back as this record rather than as the Player; Bukkit looks up the profile
        // and returns the online Player.
        return known != null ? known : new Known(name, null);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        // Only players who joined since this server started; Bukkit also lists players saved from
        // earlier runs.
        return played.values().toArray(new OfflinePlayer[0]);
    }

    @Override
    public HelpMap getHelpMap() {
        return this;
    }

    @Override
    public HelpTopic getHelpTopic(String topicName) {
        String name = topicName.replaceFirst("^/", "");
        boolean declared = plugins.values().stream().anyMatch(plugin -> plugin.getDescription().getCommands().containsKey(name));
        // An empty name gives null here where Bukkit returns its index topic, and aliases declared
        // in plugin.yml get no topic, unlike Bukkit.
        return topicName.startsWith("/") && (COMMANDS.contains(name) || declared) ? new HelpTopic() { } : null;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public boolean getOnlineMode() {
        return Boolean.parseBoolean(setting("online-mode", "true"));
    }

    @Override
    public boolean hasWhitelist() {
        return whitelist;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public int broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
        return online.size();
    }

    @Override
    public String getBukkitVersion() {
        // A fixed text; Bukkit reports the version of the running server.
        return "1.8.8-R0.1-SNAPSHOT";
    }

    @Override
    public int getMaxPlayers() {
        return Integer.parseInt(setting("max-players", "20"));
    }

    /** Starts the server in the folder given (or the current one) and reads lines from standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
        server.loadPlugins();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; server.isRunning() && (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !line.startsWith("#")) {
                server.run(line);
            }
        }
        if (server.isRunning()) {
            server.run("stop");
        }
        server.awaitStop();
        System.exit(0);
    }
}
