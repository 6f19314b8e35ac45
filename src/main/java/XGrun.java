/*
 * Builds a fixed-size Swing window in which the user picks a program number, an MSB value, an LSB
 * value and a model from four drop-down lists, and shows the voice name returned by XG.getVoice
 * for that choice. Any change in a list calls update, which refreshes the voice label and a remark
 * derived from the text's first character. The window's scale factor is read from VoiceFinder.ini
 * at start, applied through resizeUI, changed from the View menu and written back by save before
 * the program exits.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class XGrun extends JFrame implements ActionListener,ItemListener{
    public static void main(String[] args){
        new XGrun();
    }    
    private String copyright = "\u00a9 2002-2024 Example Author";
    private String email = "author@vendor.example";
    private String www = "http://www.vendor.example/yamaha/software/xgvoice";
    private String ver = "1.45";
    private String app_name = "Voice Finder";
    
    protected static String sep = System.getProperty("file.separator");    
    /**
     * mkdir creates only the last level, so the parent folder is created first, before settingsDir.
     */
    private static File appDataDir = new File(System.getProperty("user.home"),"Application Data");
    private static File settingsDir = new File(System.getProperty("user.home"),"Application Data" + XGrun.sep + "jososoft");
    
    /**
     * Scale currently applied relative to the packed layout; resizeUI multiplies it by each factor
     * it receives, so it always holds the product of all resizes so far.
     */
    private double view=1;
    /**
     * Scale read from the first line of the ini file, or 1 when the file is missing or unreadable.
     */
    private double view_ini=1;
    /**
     * Ratio between neighbouring View sizes: size n of the View menu is step to the power n.
     */
    private double step;
    /**
     * When true, resizeUI skips font scaling and only resizes components; the View handlers clear
     * it so each menu choice rescales fonts exactly once.
     */
    private boolean set_once = false;
    /**
     * Screen size, used both to derive step and to centre the window.
     */
    private Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    private JMenuBar bar;
    private JMenu fileMenu, viewMenu, helpMenu;
    private JMenuItem exit, w0, w1, w2, w3, w4, w5;
    private JMenuItem onlineHelp, help, tech_help, regis, about, checkNew;
    
    JComboBox<String> p, m, l,mo;
    
    JButton close;
    JLabel prog, msb, lsb, model, voice, v, remark;
    
    XGrun(){
        super("Voice Finder");

        // Closing the window saves the current scale first, so the next start reopens at the same
        // size.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                save();
                System.exit(0);
            }});

        try{
            if(!appDataDir.exists()) appDataDir.mkdir();
            if(!settingsDir.exists()) settingsDir.mkdir();            
            File ini = new File(settingsDir,"VoiceFinder.ini");
            
            BufferedReader br = new BufferedReader(new FileReader(ini.getAbsolutePath()));
            int i = 0;
            String temps;
            // Only the first line is used as the stored scale; later lines are read and ignored,
            // and a non-numeric first line aborts the read through the catch, leaving view_ini at
            // 1.
            do{
                temps = br.readLine();
                if(temps == null) break;
                if(i==0) view_ini = Double.parseDouble(temps);
                i++;
            }while(temps != null);
            br.close();
        }
        catch (Exception e){}
        
        bar = new JMenuBar();
        setJMenuBar(bar);

        fileMenu = new JMenu("File");
        exit = new JMenuItem("Exit");
        exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        exit.addActionListener(this);
        fileMenu.add(exit);
        bar.add(fileMenu);

        viewMenu = new JMenu("View");
        w0 = new JMenuItem("Normal");
        w0.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, ActionEvent.CTRL_MASK));
        w0.addActionListener(this);
        viewMenu.add(w0);
        w1 = new JMenuItem("Large");
        w1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.CTRL_MASK));
        w1.addActionListener(this);
        viewMenu.add(w1);
        w2 = new JMenuItem("XL");
        w2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.CTRL_MASK));
        w2.addActionListener(this);
        viewMenu.add(w2);
        w3 = new JMenuItem("XXL");
        w3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.CTRL_MASK));
        w3.addActionListener(this);
        viewMenu.add(w3);
        w4 = new JMenuItem("XXXL");
        w4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, ActionEvent.CTRL_MASK));
        w4.addActionListener(this);
        viewMenu.add(w4);
        w5 = new JMenuItem("XXXXL");
        w5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, ActionEvent.CTRL_MASK));
        w5.addActionListener(this);
        viewMenu.add(w5);
        bar.add(viewMenu);

        helpMenu = new JMenu("Help");
        onlineHelp = new JMenuItem("Online Help");
        onlineHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        onlineHelp.addActionListener(this);
        helpMenu.add(onlineHelp);
        help = new JMenuItem("Help");
        help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
        help.addActionListener(this);
        helpMenu.add(help);
        tech_help = new JMenuItem("Technical Help");
        tech_help.addActionListener(this);
        helpMenu.add(tech_help);
        helpMenu.addSeparator();
        checkNew = new JMenuItem("Check for new Version");
        checkNew.addActionListener(this);
        helpMenu.add(checkNew);
        regis = new JMenuItem("Registration");
        regis.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        regis.addActionListener(this);
        helpMenu.add(regis);
        about = new JMenuItem("About");
        about.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        about.addActionListener(this);
        helpMenu.add(about);                
        bar.add(helpMenu);

        // Three rows of four cells, filled row by row in add order: the four captions, the four
        // lists, then voice caption, voice name, remark and Exit button.
        setLayout(new GridLayout(3,4));
        prog = new JLabel("Program");
        msb = new JLabel("MSB");
        lsb = new JLabel("LSB");
        model = new JLabel("Model");
        
        p = new JComboBox<>();
        for(int i=0; i<128; i++) p.addItem("" + i);
        // Each list gets its listener only after its items are added, so filling the lists does
        // not fire update before v and remark exist.
        p.addItemListener(this);
        
        // Only these listed MSB values can be chosen; update parses the selected text back into an
        // int.
        m = new JComboBox<>();
        m.addItem("0");
        m.addItem("8");
        m.addItem("9");
        m.addItem("10");
        m.addItem("64");
        m.addItem("104");
        m.addItem("109");
        m.addItem("120");
        m.addItem("121");
        m.addItem("126");
        m.addItem("127");
        
        m.addItemListener(this);
        
        l = new JComboBox<>();
        for(int i=0; i<128; i++) l.addItem("" + i);
        l.addItemListener(this);
        
        mo = new JComboBox<>();
        // Lists every entry of XG.models in array order; its selected text is passed to
        // XG.getVoice.
        for(int i=0; i<XG.models.length; i++) mo.addItem(XG.models[i]);
        mo.addItemListener(this);
        
        voice = new JLabel("Voice: ", SwingConstants.RIGHT);
        v = new JLabel("");
        remark = new JLabel("");
        close = new JButton("Exit");
        close.addActionListener(this);
        add(prog); add(msb); add(lsb); add(model);
        add(p); add(m); add(l); add(mo);
        add(voice); add(v); add(remark);
        add(close);
        
        // Fills the voice label once for the initial selections, before pack sizes the window to
        // its content.
        update();
        
        setBackground(Color.lightGray);
        setResizable(false);
        pack();
        
        Image im = Toolkit.getDefaultToolkit().getImage("icon.gif");
        setIconImage(im);

        // Autosize in proportion to the resolution
        
        double s1 = Math.pow((double)d.width/getWidth(),0.2);
        // Each ratio is the fifth root of screen size over packed window size, and the smaller one
        // wins, so XXXXL (step to the fifth) roughly fills the tighter screen dimension. Example:
        // 1920/600 gives 1.262 and 1080/300 gives 1.292, so step is 1.262, then capped to 1.148,
        // making XXXXL about 1.994.
        double s2 = Math.pow((double)d.height/getHeight(),0.2);
        
        if(s1>s2) step=s2;
        else step=s1;
        if(step>1.148) step=1.148;
        // view starts at 1, so this call leaves view equal to the stored scale.
        resizeUI(view_ini,this);
            
        setVisible(true);
    }

    /**
     * Scales the whole window by factor f: on the first call since set_once was cleared it
     * rescales menu and component fonts, then it recursively multiplies the size of c and every
     * descendant by f, rounding to the nearest pixel, and finally recentres the frame on the
     * screen.
     */
    public void resizeUI(double f, Container c) {
        if (!set_once) {
            Font font=null;
            view = view*f;
            // Menu
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                for (int j = 0; j < menu.getMenuComponentCount(); j++) {
                    JMenuItem item = menu.getItem(j);
                    try {
                        font = item.getFont();
                        int size = font.getSize();
                        int style = font.getStyle();
                        // Adding 0.5 before the int cast rounds to nearest; for example size 12 at
                        // f 1.148 gives 13.776 + 0.5, which becomes 14.
                        font = new Font(null, style, (int) (f * size + 0.5));
                        item.setFont(font);
                    }
                    catch (Exception ex){}
                }
            }
            
            // font still holds the value computed for the last menu item in the loop, and that one
            // font is applied to the menus and to every component below.
            fileMenu.setFont(font);
            viewMenu.setFont(font);
            helpMenu.setFont(font);
            
            // Components
            p.setFont(font);
            m.setFont(font);
            l.setFont(font);
            mo.setFont(font);
            close.setFont(font);
            prog.setFont(font);
            msb.setFont(font);
            lsb.setFont(font);
            model.setFont(font);
            voice.setFont(font);
            v.setFont(font);
            remark.setFont(font);

            set_once = true;
        }
        // Containers
        Component[] r = c.getComponents();
        // Scaling is relative to the current size, so repeated calls compound; the View handlers
        // pass target/view to end up at an absolute scale.
        Dimension size = c.getSize();
        size.height = (int) (f * size.height + 0.5);
        size.width = (int) (f * size.width + 0.5);
        c.setSize(size);
        // Containers recurse instead of being resized here, and the recursive call resizes them
        // itself; set_once is already true by then, so fonts are not scaled again.
        for (int i = 0; i < r.length; i++) {
            if (r[i] instanceof Container)
                resizeUI(f, (Container) r[i]);
            else {
                Dimension size2 = r[i].getSize();
                size2.height = (int) (f * size2.height + 0.5);
                size2.width = (int) (f * size2.width + 0.5);
                r[i].setSize(size2);
            }
        }
        
        // Runs at every recursion level; the outermost call runs last, so the final position uses
        // the frame's new size.
        setLocation(d.width/2-getWidth()/2, d.height/2-getHeight()/2);
    }
    
    /**
     * Overwrites the ini file with the current view scale as a single line; write errors are
     * ignored and the old file may remain.
     */
    private void save(){
        try{
            File ini = new File(settingsDir,"VoiceFinder.ini");
            BufferedWriter bw = new BufferedWriter(new FileWriter(ini.getAbsolutePath(),false));
            bw.write(""+view);
            bw.close();
        }catch(IOException e){}
    }
    
    public void actionPerformed(ActionEvent e){
        if(e.getSource() == close || e.getSource() == exit) {
            save();
            System.exit(0);
        }
        else if(e.getSource() == w0) {
            // Dividing by view turns an absolute target scale into the relative factor resizeUI
            // expects. Example: with step 1.1 and view 1.21 (XL), choosing Large passes 1.1/1.21,
            // about 0.909, and view becomes 1.1.
            set_once = false;
            resizeUI(1/view,this);
        }
        else if(e.getSource() == w1) {
            set_once = false;
            resizeUI(1*step/view,this);
        }
        else if(e.getSource() == w2) {
            set_once = false;
            resizeUI(1*step*step/view,this);
        }
        else if(e.getSource() == w3) {
            set_once = false;
            resizeUI(1*step*step*step/view,this);
        }
        else if(e.getSource() == w4) {
            set_once = false;
            resizeUI(1*step*step*step*step/view,this);
        }
        else if(e.getSource() == w5) {
            set_once = false;
            resizeUI(1*step*step*step*step*step/view,this);
        }
        else if(e.getSource() == onlineHelp) new Browse(www+"/help.htm");
        else if(e.getSource() == checkNew) new Browse(www+"/index.htm#"+ver);
        else if(e.getSource() == help) {
            // Opens a Help window only while Help.aktiv is false, so repeated clicks do not stack
            // windows.
            if(!Help.aktiv) new Help("readme.txt",www+"/help.htm");
        }
        else if(e.getSource() == tech_help) new Browse("http://www.vendor.example/yamaha/articles/software_5.htm");
        else if(e.getSource() == regis) {
            // Same guard as for Help: a new Regis window only when Regis.aktiv is false.
            if(!Regis.aktiv) new Regis();
        }
        else if(e.getSource() == about) new About(copyright,email,www,ver,app_name);
    }
    /**
     * All four lists route here, and any selection change recomputes the voice.
     */
    public void itemStateChanged(ItemEvent e){
        if(e.getSource() == p || e.getSource() == l || e.getSource() == mo || e.getSource() == m) update();
    }
    /**
     * Program and LSB use the selected index, which equals the value because their items run 0 to
     * 127 in order; MSB is parsed from the item text, since its values are not consecutive.
     */
    public void update(){
        v.setText(XG.getVoice((String)(mo.getSelectedItem()),
                              Integer.parseInt((String)m.getSelectedItem()),
                              p.getSelectedIndex(),
                              l.getSelectedIndex()));
        // The remark depends only on the first character of the returned text: an opening
        // parenthesis gives the default-voice note, a dash gives the no-voice note, anything else
        // clears it.
        if(v.getText().substring(0,1).equals("(")) remark.setText("= Default voice");
        else if(v.getText().substring(0,1).equals("-")) remark.setText("= No voice");
        else remark.setText("");
    }
}
