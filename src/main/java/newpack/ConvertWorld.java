/*
 * Strips the four-character extension from name and runs convert.exe with name.txt and name.lvl.
 * It then reports success in a dialog, or shows an error dialog when the process exits non-zero or
 * fails to start.
 */
package newpack;

import javax.swing.JOptionPane;

public class ConvertWorld {
	
	public static void convert(String name){
		// For example, "level.txt" becomes "level". This runs outside the try, so a name shorter
		// than four characters throws before any dialog is shown.
		name = name.substring(0, name.length() - 4);
		
		try {
			// Shown only once the converter has finished without an error.
			if(new ProcessBuilder("convert.exe", name + ".txt", name + ".lvl").inheritIO().start().waitFor() != 0) {
				throw new Exception("convert.exe failed");
			}
			System.out.println(name);
			JOptionPane.showMessageDialog(null, name + " converted!");
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, name + " not converted: " + e.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
		}
		
	}

}
