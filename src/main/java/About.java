import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * About window: the program's name and version, copyright, e-mail and web address.
 */
public class About extends JFrame implements ActionListener{
    JButton close;

    About(String copyright, String email, String www, String ver, String app_name){
        super("About");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Five rows of equal height: the four labels in the order they are added, then the button.
        setLayout(new GridLayout(5,1));
        add(new JLabel(app_name + " " + ver, SwingConstants.CENTER));
        add(new JLabel(copyright, SwingConstants.CENTER));
        add(new JLabel(email, SwingConstants.CENTER));
        add(new JLabel(www, SwingConstants.CENTER));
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
