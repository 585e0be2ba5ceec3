package newpack;

import javax.swing.JOptionPane;

public class ConvertWorld {
	
	public static void convert(String name){
		// Drops the last four characters, so "level.txt" becomes "level". A shorter name throws
		// here, outside the try.
		name = name.substring(0, name.length() - 4);
		
		try {
			new ProcessBuilder("convert.exe", name + ".txt", name + ".lvl").start();
			System.out.println(name);
			// Shown once the process starts, without waiting for it to finish.
			JOptionPane.showMessageDialog(null, name + " converted!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
