/*
 * Shows a fixed registration notice with a Close button. It raises the shared flag aktiv while the
 * window exists and lowers it once the window is closed by either the button or the title bar.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Registration window: tells how to register the program.
 */
public class Regis extends JFrame implements ActionListener{
    /**
     * Static and shared by all instances; other code can read it to avoid opening a second
     * registration window.
     */
    static boolean aktiv = false;

    JButton close;

    Regis(){
        super("Registration");
        aktiv = true;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // With DISPOSE_ON_CLOSE, both closing paths end in windowClosed, which resets the flag.
        addWindowListener(new WindowAdapter(){
            public void windowClosed(WindowEvent e){
                aktiv = false;
            }});

        setLayout(new GridLayout(3,1));
        add(new JLabel("To register Voice Finder, send an e-mail to the author:", SwingConstants.CENTER));
        add(new JLabel("author@vendor.example", SwingConstants.CENTER));
        close = new JButton("Close");
        close.addActionListener(this);
        add(close);

        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e){
        if(e.getSource() == close) dispose();
    }
}
