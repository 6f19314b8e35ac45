/*
 * Drives the whole program through its main entry point and checks the menus, the voice lookup,
 * the view sizes, the saved scale and the secondary windows. Helpers start the program with a
 * chosen settings file, find the windows that are showing, gather their visible text, click menu
 * items and buttons on the Swing event thread, and poll browsed.txt for an address. Each test must
 * leave no windows behind, and closeAll sees to this after every test, because open() and the
 * aktiv flags would otherwise still see the previous test's windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * The program's jobs, on a real XGrun as main() starts it. The browser is the stand-in in
 * stubs/, which writes each address it is given to browsed.txt in the working folder.
 */
public class XGrunTest{
    /**
     * Where the program keeps its scale; start(scale) rewrites or removes it so each test begins
     * from a known setting.
     */
    static File ini = new File(System.getProperty("user.home"), "Application Data/jososoft/VoiceFinder.ini");
    /**
     * Tests that check an address delete this file first, so lines left by an earlier run cannot
     * satisfy the check.
     */
    static File browsed = new File("browsed.txt");
    static String www = "http://www.vendor.example/yamaha/software/xgvoice";

    /** Writes VoiceFinder.ini, or deletes it for null, then starts the program. */
    static XGrun start(String scale) throws Exception{
        ini.getParentFile().mkdirs();
        ini.delete();
        if(scale != null) {
            FileWriter w = new FileWriter(ini);
            w.write(scale);
            w.close();
        }
        return start();
    }

    static XGrun start(){
        XGrun.main(new String[0]);
        // Takes the first showing XGrun; if none is showing when main returns, get(0) throws and
        // the test fails there.
        return (XGrun) open(XGrun.class).get(0);
    }

    /** The windows of class c that are showing. */
    static List<Window> open(Class<?> c){
        List<Window> list = new ArrayList<>();
        // Window.getWindows also lists hidden and disposed windows, so isShowing filters them out.
        for(Window w : Window.getWindows()) if(c.isInstance(w) && w.isShowing()) list.add(w);
        return list;
    }

    static String text(Container c){
        String s = "";
        for(Component k : c.getComponents()) {
            // Labels add their text plus "\n", text components add their text alone, and any other
            // container is searched recursively in layout order.
            if(k instanceof JLabel) s = s + ((JLabel) k).getText() + "\n";
            else if(k instanceof JTextComponent) s = s + ((JTextComponent) k).getText();
            else if(k instanceof Container) s = s + text((Container) k);
        }
        return s;
    }

    static void click(XGrun x, String text) throws Exception{
        for(int i=0; i<x.getJMenuBar().getMenuCount(); i++) {
            for(Component k : x.getJMenuBar().getMenu(i).getMenuComponents()) {
                // Only the direct items of each menu are searched, and every match is clicked, so
                // the same text in two menus clicks both; a menu's own title is not one of its
                // items.
                if(k instanceof JMenuItem && ((JMenuItem) k).getText().equals(text)) click((JMenuItem) k);
            }
        }
    }

    static void click(AbstractButton b) throws Exception{
        // invokeAndWait runs the click on the event thread and returns after its listeners finish,
        // so the next assertion sees their effects.
        SwingUtilities.invokeAndWait(() -> b.doClick());
    }

    static boolean browsed(String url) throws Exception{
        // Polls every 100 ms up to 100 times, about ten seconds, because the browser writes
        // browsed.txt some time after the launch call returns.
        for(int i=0; i<100; i++) {
            if(browsed.exists() && Files.readAllLines(browsed.toPath()).contains(url)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    static double field(XGrun x, String name) throws Exception{
        // getDeclaredField reaches a private field, and setAccessible lifts the access check for
        // getDouble.
        Field f = XGrun.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getDouble(x);
    }

    static void choose(XGrun x, String program, String msb, String lsb, String model) throws Exception{
        // All four selections run in one event-thread task, in this order, and the test resumes
        // only after that task has finished.
        SwingUtilities.invokeAndWait(() -> {
            x.p.setSelectedItem(program);
            x.m.setSelectedItem(msb);
            x.l.setSelectedItem(lsb);
            x.mo.setSelectedItem(model);
        });
    }

    @After
    public void closeAll(){
        // Disposing each window also fires its windowClosed handler, which lowers Help.aktiv and
        // Regis.aktiv before the next test.
        for(Window w : Window.getWindows()) w.dispose();
    }

    @Test
    public void startShowsTheMainWindow() throws Exception{
        XGrun x = start(null);
        assertEquals("File", x.getJMenuBar().getMenu(0).getText());
        assertEquals("View", x.getJMenuBar().getMenu(1).getText());
        assertEquals("Help", x.getJMenuBar().getMenu(2).getText());
        // The trailing "\n\n" is the voice line's newline followed by the empty remark label.
        assertEquals("Program\nMSB\nLSB\nModel\nVoice: \nAcoustic Grand Piano\n\n", text(x.getContentPane()));
        assertEquals("XG", x.mo.getItemAt(0));
        assertEquals("GM2", x.mo.getItemAt(1));
        assertEquals("Exit", x.close.getText());
    }

    @Test
    public void voiceLineAndMark() throws Exception{
        XGrun x = start(null);
        // The cases are an exact voice with a blank remark, a non-zero LSB giving parentheses and
        // "= Default voice", a GM2 bank under XG giving "-", and the same bank resolving under
        // GM2.
        choose(x, "10", "0", "0", "XG");
        assertEquals("Music Box", x.v.getText());
        assertEquals("", x.remark.getText());
        choose(x, "8", "127", "3", "XG");
        assertEquals("(Room Kit)", x.v.getText());
        assertEquals("= Default voice", x.remark.getText());
        choose(x, "48", "120", "0", "XG");
        assertEquals("-", x.v.getText());
        assertEquals("= No voice", x.remark.getText());
        choose(x, "48", "120", "0", "GM2");
        assertEquals("Orchestra Set", x.v.getText());
        assertEquals("", x.remark.getText());
    }

    @Test
    public void viewSizesAreAbsolute() throws Exception{
        XGrun x = start(null);
        int normal = x.v.getFont().getSize();
        int width = x.getWidth();
        double step = field(x, "step");
        assertTrue(step > 1);
        // The sizes are clicked out of order, so each result proves that a size is set from the
        // normal size: XL right after XXXXL must still give normal times step squared.
        String[] sizes = {"XXL", "Large", "XXXXL", "XL", "XXXL"};
        int[] power = {3, 1, 5, 2, 4};
        for(int i=0; i<sizes.length; i++) {
            click(x, sizes[i]);
            // The tolerance of 1 allows for the font size being rounded to a whole point.
            assertEquals(sizes[i], normal * Math.pow(step, power[i]), x.v.getFont().getSize(), 1);
        }
        assertTrue(x.getWidth() > width);
        click(x, "Normal");
        assertEquals(normal, x.v.getFont().getSize());
        // Normal must restore both the font size and the window width exactly.
        assertEquals(width, x.getWidth());
    }

    @Test
    public void sizeKeptBetweenRuns() throws Exception{
        int normal = start(null).v.getFont().getSize();
        closeAll();
        // an unreadable VoiceFinder.ini leaves the normal size
        assertEquals(normal, start("big").v.getFont().getSize());
        closeAll();
        // A readable scale multiplies the normal size: with a normal size of 12, "1.5" gives 18.
        XGrun x = start("1.5");
        assertEquals(Math.round(normal * 1.5), x.v.getFont().getSize());

        // Exit saves the scale in use, then calls System.exit: the save is called here by itself
        click(x, "XL");
        int xl = x.v.getFont().getSize();
        Method save = XGrun.class.getDeclaredMethod("save");
        save.setAccessible(true);
        save.invoke(x);
        // The file must hold exactly the view field's value as Java prints a double, with no
        // newline.
        assertEquals("" + field(x, "view"), new String(Files.readAllBytes(ini.toPath())));
        closeAll();
        // start() without a scale leaves the saved file in place, so the new run must come up at
        // the XL size.
        assertEquals(xl, start().v.getFont().getSize(), 1);
    }

    @Test
    public void onlineHelpOpensInTheBrowser() throws Exception{
        browsed.delete();
        click(start(null), "Online Help");
        assertTrue(browsed(www + "/help.htm"));
    }

    @Test
    public void helpShowsReadmeOnce() throws Exception{
        XGrun x = start(null);
        click(x, "Help");
        // Help appends "\n" after every line, so this equality needs readme.txt to use \n line
        // endings and to end with a newline.
        String readme = new String(Files.readAllBytes(new File("readme.txt").toPath()));
        Help help = (Help) open(Help.class).get(0);
        assertEquals(readme, text(help));
        // A second click while the window is showing must not open another one.
        click(x, "Help");
        assertEquals(1, open(Help.class).size());
        // Closing with the button disposes the window; the next click must open Help again.
        click(help.close);
        assertEquals(0, open(Help.class).size());
        click(x, "Help");
        assertEquals(1, open(Help.class).size());
    }

    @Test
    public void helpWithoutItsFileOpensTheOnlineHelp() throws Exception{
        browsed.delete();
        // The missing file makes the constructor open the address and return before showing
        // anything or raising aktiv.
        SwingUtilities.invokeAndWait(() -> new Help("no such file.txt", www + "/help.htm"));
        assertEquals(0, open(Help.class).size());
        assertFalse(Help.aktiv);
        assertTrue(browsed(www + "/help.htm"));
    }

    @Test
    public void registrationOpensOnceAtATime() throws Exception{
        XGrun x = start(null);
        click(x, "Registration");
        Window regis = open(Regis.class).get(0);
        assertTrue(text(regis).contains("author@vendor.example"));
        click(x, "Registration");
        assertEquals(1, open(Regis.class).size());
        // Closes through the title bar rather than the button: DISPOSE_ON_CLOSE disposes the
        // window, and windowClosed lowers Regis.aktiv so the next click opens it again.
        SwingUtilities.invokeAndWait(() -> regis.dispatchEvent(new WindowEvent(regis, WindowEvent.WINDOW_CLOSING)));
        assertEquals(0, open(Regis.class).size());
        click(x, "Registration");
        assertEquals(1, open(Regis.class).size());
    }

    @Test
    public void aboutShowsVersionAndAddress() throws Exception{
        click(start(null), "About");
        // Gathers the label text of the first About window found showing after the click.
        String about = text(open(About.class).get(0));
        assertTrue(about.contains("Voice Finder 1.45"));
        assertTrue(about.contains("author@vendor.example"));
    }
}
