package me.BriteNia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each command and rule through the stand-in server's console, with the plug-in enabled from
 * plugin.yml.
 */
class BriteNiaTest {

    /**
     * JUnit gives each test a new empty folder, so each start copies the default config.yml afresh
     * and no edit carries over to the next test.
     */
    @TempDir
    File root;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    @BeforeEach
    void start() throws Exception {
        // This must happen before start, because the plug-in's logger and every player print
        // through System.out; autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        StandInServer.start(root);
        // Bob is never made op, so his hasPermission is false and he drives the permission-denied
        // cases.
        run("join Alice", "op Alice", "join Bob");
    }

    @AfterEach
    void stop() {
        StandInServer.stop();
        System.setOut(stdout);
    }

    /**
     * Types the lines into the console and gives back what they printed.
     */
    private String run(String... lines) throws InterruptedException {
        // Clearing first means the result holds only the output of these lines, not that of setup
        // or earlier calls.
        out.reset();
        for (String line : lines) {
            StandInServer.line(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private void editConfig(String from, String to) throws Exception {
        Path config = root.toPath().resolve("plugins/BriteNia/config.yml");
        // This is a plain text replace, so if the from text is not in the file exactly, nothing
        // changes and the test fails later on its own check. The reload is sent from the console,
        // which has every permission.
        Files.writeString(config, Files.readString(config).replace(from, to));
        run("britenia reload");
    }

    @Test
    void enablesFromPluginYmlAndDisables() throws Exception {
        assertTrue(new File(root, "plugins/BriteNia/config.yml").isFile());
        String answers = run("check", "uncheck", "britenia");
        assertTrue(answers.contains("Usage: /check") && answers.contains("Usage: /uncheck") && answers.contains("Available Commands"));
        out.reset();
        StandInServer.stop();
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("[BriteNia] BriteNia отключен!"));
    }

    @Test
    void helpNeedsNoPermission() throws Exception {
        String help = run("Bob: /britenia", "Bob: /britenia HELP");
        // Splitting on the header gives one more piece than there are matches, so subtracting one
        // counts the help blocks. The count is two: one for the bare command and one for
        // upper-case HELP.
        assertEquals(2, help.split("\\[Bob] §fAvailable Commands:").length - 1);
    }

    @Test
    void reloadAppliesEditsAndNeedsPermission() throws Exception {
        editConfig("Конфигурация перезагружена.", "Reloaded!");
        assertTrue(run("Alice: /britenia reload").contains("[Alice] §aReloaded!"));
        assertTrue(run("Bob: /britenia reload").contains("[Bob] §cУ вас нет прав."));
    }

    @Test
    void unknownSubcommandGetsPrefixedReply() throws Exception {
        assertTrue(run("britenia foo").contains("[Console] §8[§fRZCheck§8] §cНеизвестная подкоманда"));
    }

    @Test
    void checkFreezesPlayer() throws Exception {
        String lines = run("Alice: /check Bob cheats");
        assertTrue(lines.contains("[Alice] §aИгрок вызван на проверку."));
        assertTrue(lines.contains("[Bob] §c⏳ Вы вызваны на проверку: cheats"));
    }

    @Test
    void checkErrorPaths() throws Exception {
        assertTrue(run("Bob: /check Alice cheats").contains("[Bob] §cУ вас нет прав."));
        assertTrue(run("check Bob").contains("§cUsage: /check <player> <category>"));
        assertTrue(run("check Nobody cheats").contains("§cИгрок не найден."));
        // Categories match case and all: Cheats is refused, although cheats passes in the next
        // line.
        assertTrue(run("check Bob Cheats").contains("§cInvalid category! Available: cheats, xray, griefing"));
        // The second check fails because the first one has already frozen Bob.
        assertTrue(run("check Bob cheats", "check Bob xray").contains("§cИгрок уже на проверке."));
    }

    @Test
    void uncheckReleasesPlayer() throws Exception {
        String lines = run("check Bob cheats", "Alice: /uncheck Bob");
        assertTrue(lines.contains("[Alice] §aИгрок снят с проверки.") && lines.contains("[Bob] §aВы сняты с проверки."));
        assertTrue(run("break Bob").contains("break cancelled: false"));
    }

    @Test
    void uncheckErrorPaths() throws Exception {
        assertTrue(run("Bob: /uncheck Alice").contains("[Bob] §cУ вас нет прав."));
        // Text with no match splits into one piece, so three pieces mean two usage lines: both the
        // bare uncheck and uncheck with an extra argument get one.
        assertEquals(3, run("uncheck", "uncheck Bob cheats").split("Usage: /uncheck <player>").length);
        assertTrue(run("uncheck Nobody").contains("§cИгрок не найден."));
        assertTrue(run("uncheck Bob").contains("§cИгрок не на проверке."));
    }

    @Test
    void tabCompletesNamesThenCategoriesForCheckOnly() throws Exception {
        // The trailing space makes the last argument empty, which asks for a new word. Names come
        // first, then categories, but only for check; uncheck offers nothing after the name.
        assertEquals("[Alice, Bob]\n[cheats, xray, griefing]\n[Alice, Bob]\n[]\n",
                run("tab Alice check ", "tab Alice check Bob ", "tab Alice uncheck ", "tab Alice uncheck Bob "));
    }

    @Test
    void frozenMoveIsPutBackWithMessageCooldown() throws Exception {
        String lines = run("check Bob cheats", "move Bob 1 0 0", "move Bob 0 1 0");
        assertTrue(lines.contains("Bob is at 0.0 0.0 0.0"));
        // Two moves are refused but only one warning appears, so the warning has a cooldown.
        assertEquals(1, lines.split("§cВы не можете двигаться").length - 1);
        assertTrue(run("move Bob 0.3 0 0").contains("Bob is at 0.3 0.0 0.0"));
        // Bob is let through at 0.3 from the origin but refused at 0.6 from it, although both
        // steps are 0.3 long.
        assertTrue(run("move Bob 0.6 0 0").contains("Bob is at 0.3 0.0 0.0"));
    }

    @Test
    void frozenCommandsBlockedUnlessTurnedOff() throws Exception {
        assertTrue(run("check Bob cheats", "Bob: /britenia").contains("[Bob] §cКоманды недоступны во время проверки."));
        editConfig("block-commands: true", "block-commands: false");
        assertTrue(run("Bob: /britenia").contains("[Bob] §fAvailable Commands:"));
    }

    @Test
    void frozenChatBlockedOnlyWhenTurnedOn() throws Exception {
        assertTrue(run("check Bob cheats", "Bob: hi").contains("[Alice] <Bob> hi"));
        editConfig("block-chat: false", "block-chat: true");
        // The block notice shows that Bob is still frozen after the reload, and no one sees his
        // line.
        String lines = run("Bob: hi");
        assertTrue(lines.contains("[Bob] §cЧат недоступен во время проверки.") && !lines.contains("<Bob> hi"));
    }

    @Test
    void onlyFrozenPlayersCannotBuild() throws Exception {
        run("check Bob cheats");
        // Alice is online but not frozen, so her break and place are not cancelled.
        assertEquals("break cancelled: true\nplace cancelled: true\nbreak cancelled: false\nplace cancelled: false\n",
                run("break Bob", "place Bob", "break Alice", "place Alice"));
    }

    @Test
    void quitDropsFreeze() throws Exception {
        // Joining again creates a new Player with the same name-based UUID. Because uncheck then
        // finds no freeze, the freeze was dropped when Bob quit.
        assertTrue(run("check Bob cheats", "quit Bob", "join Bob", "uncheck Bob").contains("§cИгрок не на проверке."));
    }

    @Test
    void frozenPlayersSeeTitleAndActionBar() throws Exception {
        // "wait 1" runs 20 ticks of the scheduled tasks, and those tasks send the title and action
        // bar.
        String lines = run("check Bob xray", "wait 1");
        assertTrue(lines.contains("[Bob title] §cПроверка / §fКатегория: §exray"));
        assertTrue(lines.contains("[Bob action bar] §eВы на проверке (xray). Не выходите с сервера!"));
        assertFalse(lines.contains("[Alice title]"));
    }

    @Test
    void timeoutBansOnceAndOthersKeepTheirTitle() throws Exception {
        editConfig("freeze_timeout_seconds: 300", "freeze_timeout_seconds: 1");
        editConfig("debug: false", "debug: true");
        // Bob times out first while Alice is still frozen: the run goes on to Alice's title.
        String lines = run("check Bob cheats", "wait 1", "check Alice xray", "wait 1");
        assertTrue(lines.contains("Dispatched, not carried out here: ban Bob 7d Failed to respond to check"));
        assertTrue(lines.contains("[BriteNia] Игрок Bob забанен за игнорирование проверки."));
        // A task that throws is logged as a warning containing "exception", so the absence of that
        // word shows the tick ran without error.
        assertTrue(lines.contains("[Alice title]") && !lines.contains("exception"));
        // One more second brings no second ban, and uncheck finds Bob no longer frozen, so the
        // timeout also released him.
        lines = run("wait 1", "uncheck Bob");
        assertFalse(lines.contains("ban Bob"));
        assertTrue(lines.contains("§cИгрок не на проверке."));
    }
}
