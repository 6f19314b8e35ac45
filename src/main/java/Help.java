/*
 * Reads a text file into a read-only, scrollable area with a Close button beneath it, or, when
 * reading fails, passes the given address to Browse and shows nothing. The static flag aktiv is
 * raised once a window is built and lowered when that window closes, so other code can tell
 * whether a Help window is open.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Help window: shows the text of a file from the working folder. When the file can't be read,
 * the online help page opens in the browser instead.
 */
public class Help extends JFrame implements ActionListener{
    /**
     * Static, so one flag is shared by every Help instance; it is true only between a successful
     * read and the window's closing.
     */
    static boolean aktiv = false;

    JButton close;

    Help(String file, String url){
        super("Help");
        String text = "";
        try{
            // readLine drops each line ending and the loop appends "\n" instead, so "a\r\nb" is
            // shown as "a\nb\n", always with a final newline.
            BufferedReader br = new BufferedReader(new FileReader(file));
            String temps;
            while((temps = br.readLine()) != null) text = text + temps + "\n";
            br.close();
        }
        catch (IOException e){
            // Any IOException, a missing file included, sends the user to the online page instead.
            new Browse(url);
            // Returning here skips aktiv, the listener and setVisible, so no window shows and the
            // flag stays false.
            return;
        }
        aktiv = true;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // windowClosed follows dispose whether it comes from the Close button or the title bar, so
        // the flag is lowered on both paths.
        addWindowListener(new WindowAdapter(){
            public void windowClosed(WindowEvent e){
                aktiv = false;
            }});

        // 25 rows by 70 columns sets the preferred size that pack uses, and longer text scrolls.
        JTextArea area = new JTextArea(text, 25, 70);
        area.setEditable(false);
        close = new JButton("Close");
        close.addActionListener(this);
        add(new JScrollPane(area), BorderLayout.CENTER);
        add(close, BorderLayout.SOUTH);

        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e){
        if(e.getSource() == close) dispose();
    }
}
