/*
 * Tests each job of the plug-in end to end. Each test starts a StandInServer on a temporary
 * plugins folder, feeds it console lines through run and checks the lines it printed. All server
 * output goes into the shared out buffer, and run clears that buffer first, so each call returns
 * only its own batch. edit rewrites a file under plugins/Join and then sends join reload, so later
 * lines see the change.
 */
package join;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each job of the plug-in, enabled on the stand-in server and driven as its console and players do.
 */
class JoinTest {

    /**
     * JUnit gives each test a new empty folder, so the plug-in copies its default files afresh on
     * the first start of every test.
     */
    @TempDir
    File plugins;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    private void start(boolean placeholderAPI) throws Exception {
        server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8), placeholderAPI);
        // Loading enables the plug-in, which writes its default files. The enable line also lands
        // in out, but run clears it before reading.
        server.load(getClass().getClassLoader(), plugins);
    }

    // Runs console lines and returns what the server printed.
    private List<String> run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.line(line);
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    // Edits one of the plug-in's files, then reloads them.
    private void edit(String file, String from, String to) throws Exception {
        // The folder is named Join because the server names each data folder after the name in
        // plugin.yml.
        Path path = plugins.toPath().resolve("Join/" + file);
        Files.writeString(path, Files.readString(path).replace(from, to));
        run("join reload");
    }

    @Test
    void consoleCommands() throws Exception {
        start(false);
        assertTrue(run("join").contains("[to console] §b§l/join reload"));
        assertTrue(run("join help").contains("[to console] §b§l/setspawn"));
        assertEquals(List.of("[console runs] join version", "[to console] §b§lThe plugin version: §3§l1.0"), run("join version"));
        // An unknown subcommand gets no reply, only the server's echo of the command line.
        assertEquals(List.of("[console runs] join foo"), run("join foo"));
        Path folder = plugins.toPath().resolve("Join");
        // messages.yml is replaced outright by a file holding only the reload text, while
        // config.yml gets a single text change.
        Files.writeString(folder.resolve("messages.yml"), "Messages:\n  reload: Done\n");
        Files.writeString(folder.resolve("config.yml"), Files.readString(folder.resolve("config.yml")).replace("Have fun", "Enjoy"));
        // The confirmation comes from the messages as they were before the reload.
        assertEquals(List.of("[console runs] join reload", "[to console] §aJoin reloaded."), run("join reload"));
        // The second reload prints the new text, which shows that the first reload did read the
        // rewritten messages.yml.
        assertEquals(List.of("[console runs] join reload", "[to console] Done"), run("join reload"));
        // The edited subtitle shows that the reload also reread config.yml.
        assertTrue(run("connect Steve").contains("[title to Steve] §6Hello Steve | §7Enjoy"));
    }

    @Test
    void playerSubcommandsNeedTheirPermission() throws Exception {
        String[] commands = {"join", "join help", "join version", "join reload"};
        // Reply j is a line that only command j prints. Each permission name is the command with
        // its spaces turned into dots.
        String[] replies = {"§b§l/join version", "§b§l/lobby", "§b§lThe plugin version: §3§l1.0", "§aJoin reloaded."};
        start(false);
        run("connect All join.*", "connect None");
        for (int i = 0; i < commands.length; i++) {
            // Player Pi holds only the permission for command i; for example, P1 gets join.help.
            // The inner loop therefore expects reply j exactly when j equals i.
            run("connect P" + i + " " + commands[i].replace(' ', '.'));
            for (int j = 0; j < commands.length; j++) {
                assertEquals(i == j, run("as P" + i + " " + commands[j]).contains("[to P" + i + "] " + replies[j]));
            }
            assertTrue(run("as All " + commands[i]).contains("[to All] " + replies[i]));
            // None holds no permission, so its only output is the echo of its command.
            assertEquals(List.of("[None runs] " + commands[i]), run("as None " + commands[i]));
        }
        assertEquals(List.of("[All runs] join foo"), run("as All join foo"));
    }

    @Test
    void rankJoinAndLeaveMessages() throws Exception {
        start(false);
        assertTrue(run("connect Steve join.vip", "disconnect Steve").contains("[broadcast] §e[VIP] Steve §eleft"));
        // This is the second connect, so the rank message is not replaced by the first-time
        // message, as it was on the first join above.
        assertTrue(run("connect Steve join.vip").contains("[broadcast] §e[VIP] Steve §ejoined"));
    }

    @Test
    void rankRules() throws Exception {
        start(false);
        // Each name joins once beforehand, so the first-time message cannot take the place of the
        // rank message below.
        run("connect Steve", "disconnect Steve", "connect Alex", "disconnect Alex", "connect Bob", "disconnect Bob");
        // The last matching permission wins; a player matching none joins silently.
        assertTrue(run("connect Steve join.vip join.admin").contains("[broadcast] §c[Admin] Steve §cjoined"));
        assertFalse(run("connect Alex").toString().contains("[broadcast]"));
        // Lists of different lengths leave no join message.
        edit("config.yml", "  - '&c[Admin] %player% &cjoined'\n", "");
        // Bob has joined before and holds join.vip, which would otherwise give the VIP line.
        assertFalse(run("connect Bob join.vip").toString().contains("[broadcast]"));
    }

    @Test
    void featuresNotActivatedLeaveTheJoinAsItWas() throws Exception {
        start(false);
        run("connect Steve join.vip", "disconnect Steve");
        // Turns every true in config.yml to false.
        edit("config.yml", "true", "false");
        // Only the server's default message is printed: no rank line, title, welcome text or
        // command.
        assertEquals(List.of("[broadcast] Steve joined the game"), run("connect Steve join.vip"));
    }

    @Test
    void joinCommandsRunInOrder() throws Exception {
        start(false);
        // assertLinesMatch reads >> >> as any run of lines. The four commands must therefore
        // appear in this order, with anything allowed between them.
        assertLinesMatch(List.of(">> >>", "[console runs] say Steve joined", ">> >>", "[console runs] join version",
                ">> >>", "[Steve runs] join help", ">> >>", "[Steve runs] spawn Steve", ">> >>"), run("connect Steve"));
    }

    @Test
    void firstTimeMessageOnFirstJoinOnly() throws Exception {
        start(false);
        assertTrue(run("connect Steve").contains("[broadcast] §aWelcome Steve to the server!"));
        // On the second connect hasPlayedBefore is true, so no line mentions the server welcome.
        assertFalse(run("disconnect Steve", "connect Steve").toString().contains("to the server"));
    }

    @Test
    void titleNamesThePlayer() throws Exception {
        for (boolean placeholderAPI : new boolean[] {false, true}) {
            // start builds a new server each pass but reuses the same temporary folder, so the
            // second pass keeps the files the first one wrote.
            start(placeholderAPI);
            List<String> titles = run("connect Steve").stream().filter(line -> line.startsWith("[title")).toList();
            // Only the last title line is checked, so earlier titles in the same batch are
            // allowed.
            assertEquals("[title to Steve] §6Hello Steve | §7Have fun", titles.get(titles.size() - 1));
        }
    }

    @Test
    void welcomeMessages() throws Exception {
        start(false);
        // The two welcome lines must come one right after the other, with any lines allowed before
        // and after them.
        assertLinesMatch(List.of(">> >>", "[to Steve] §bWelcome, Steve!", "[to Steve] §7Type /join help for help.", ">> >>"), run("connect Steve"));
    }

    @Test
    void flaggedDropsAreUndoneAndClicksCancelled() throws Exception {
        start(false);
        run("connect Steve");
        assertEquals(List.of("[Steve drops] DIRT from slot 0"), run("drop Steve DIRT"));
        // With HIDE_UNBREAKABLE set, the dropped item is removed from the world at once.
        assertEquals(List.of("[Steve drops] STONE from slot 0", "[world] dropped STONE removed"), run("drop Steve STONE HIDE_UNBREAKABLE"));
        // Each empty line advances the clock one tick and prints nothing, so the stone is not yet
        // back.
        assertEquals(List.of(), run("", "", "", "", "", "", "", ""));
        // The stone returns to slot 0 on the tenth line after the drop. That fits a delay of 10
        // ticks: if the drop line starts at tick t, the eight empty lines end at t+9 and this line
        // ends at t+10.
        assertEquals(List.of("[Steve slot 0] STONE"), run(""));
        assertEquals(List.of("[Steve clicks] cancelled"), run("click Steve"));
        // Turning every true in items.yml to false makes the next click go through uncancelled.
        edit("items.yml", "true", "false");
        assertEquals(List.of("[Steve clicks] not cancelled"), run("click Steve"));
    }

    @Test
    void placeholderAPIResolvesJoinMessages() throws Exception {
        start(true);
        // The server reports PlaceholderAPI as present, and its setPlaceholders replaces
        // %player_name% with the name. The lines read Steve only if the plug-in passes them
        // through it.
        edit("config.yml", "%player%", "%player_name%");
        assertTrue(run("connect Steve join.vip").contains("[broadcast] §aWelcome Steve to the server!"));
        assertTrue(run("disconnect Steve", "connect Steve join.vip").contains("[broadcast] §e[VIP] Steve §ejoined"));
    }
}
