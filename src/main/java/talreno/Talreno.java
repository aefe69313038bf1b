/*
 * Starts the application. It sends standard output and errors to log.txt, loads the message files
 * and restores saved settings from param.gat, falling back to defaults. It then builds the main
 * window around a tabbed panel. Closing the window stores its bounds in the settings, serializes
 * them to param.gat and exits.
 */
package talreno;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.time.LocalTime;

import javax.swing.JFrame;

public class Talreno {
    
    /**
     * Stamped into the settings and checked by isVersionOK when they are loaded.
     */
    static String version = "0.36";
    static String dateVersion = " beta 1-11-2019";
    /**
     * Static so the close handler and setParam share the object that gets saved.
     */
    static Parametres lesParametres;
    static JFrame frame;
    
	public static void main(String[] args) {
		
		Log.println("Début main()");

		FileOutputStream logStream = null;
    	
    	
    	// On failure logStream stays null and output remains on the console.
    	try {
    		Log.println("main(): ouverture log.txt");
    		logStream = new FileOutputStream("log.txt");
    		} catch(FileNotFoundException fnfe1) {
    			Log.println("log: ClassNotFoundException");
    		}

		// From here on, standard output and errors go to log.txt. Autoflush keeps the file current
		// if the program stops abruptly. Without log.txt they stay on the console.
		if (logStream != null) {
			PrintStream logPrintStream = new PrintStream(logStream, true);
			System.setOut(logPrintStream);
			System.setErr(logPrintStream);
		}

		// Built from six local message files; the instance itself is not kept.
		new Mess("local.fi", "local.fh", "local.fm", "local.fp", "local.fs", "local.fx");
		
	    // Settings are deserialized from param.gat, which is closed after. Any read failure falls
	    // back to defaults.
	    try (FileInputStream in = new FileInputStream("param.gat")) {
		ObjectInputStream sin = new ObjectInputStream(in);
		lesParametres = (Parametres)sin.readObject();
		} catch(ClassNotFoundException cnfe) {
			Log.println("ClassNotFoundException");
			lesParametres = new Parametres();
			lesParametres.version = version;
		} catch(FileNotFoundException fnfe) {
			Log.println("FileNotFoundException");
			lesParametres = new Parametres();
			lesParametres.version = version;
		} catch(IOException ioe) {
			Log.println("FileNotFoundException");
			lesParametres = new Parametres();
			lesParametres.version = version;
		}
	    
	    // Settings saved by another version are replaced by defaults. The current version is
	    // stamped either way, so the next save carries it.
	    if(! lesParametres.isVersionOK(version)) lesParametres = new Parametres();
	    lesParametres.version = version;
	    
		frame = new JFrame("GénàToile " + version+ dateVersion);
		Log.println("GénàToile " + version);
		Log.println("Début : " + LocalTime.now().toString());
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage("talreno.gif"));
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new GridLayout(1,1));
		contentPane.add(new GedatoileOnglets(frame, lesParametres));
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Saving the bounds lets the next launch reopen the window in place through
				// setBounds below.
				lesParametres.position = frame.getBounds();
				try {
					FileOutputStream out = new FileOutputStream("param.gat");
					ObjectOutputStream s = new ObjectOutputStream(out);
					s.writeObject(lesParametres);
					s.flush();
					s.close();
				} catch(IOException exc) {
					Log.println("IOException");
				}
				// Exits whether or not the save succeeded.
				System.exit(0);
			}
			});

		frame.setBounds(lesParametres.position);
		frame.setVisible(true);

	}
	public static void setParam(Parametres p) {
		// A null argument is ignored and the current settings are kept.
		if(p != null) lesParametres = p;
	}
	
}
