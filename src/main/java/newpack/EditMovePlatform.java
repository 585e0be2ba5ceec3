/*
 * Small always-on-top window with a single spinner that sets a move platform's path size. tick
 * shows it only while a TileMovePlatform is being edited, and each call writes the spinner value
 * into that platform's pathX.
 */
package newpack;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class EditMovePlatform extends JFrame {

	public static JSpinner spinner;
	
	
	public EditMovePlatform() {
		this.setSize(new Dimension(250, 100));
		// 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so closing the window does nothing and tick
		// alone controls whether it is visible.
		this.setDefaultCloseOperation(0);
		this.setTitle("Edit Properties");
		this.setAlwaysOnTop(true);
		this.getContentPane().setLayout(null);
		
		spinner = new JSpinner();
		// Starts at 128 and allows 128 to 992 in steps of 32.
		spinner.setModel(new SpinnerNumberModel(128, 128, 992, 32));
		spinner.setBounds(111, 27, 50, 20);
		getContentPane().add(spinner);
		
		JLabel lblPathSize = new JLabel("Path Size:");
		lblPathSize.setBounds(51, 30, 50, 14);
		getContentPane().add(lblPathSize);
	}
	
	public void tick() {
		if (!(PixelBuilder.editTile instanceof TileMovePlatform)) {
			this.setVisible(false);
		} else {
			this.setVisible(true);
			((TileMovePlatform)PixelBuilder.editTile).pathX = (Integer)spinner.getValue();
		}
	}
}
